/*
 * Response with no fields beyond BaseResults' code and message.
 */
package com.module.base.model.servicesmodels;

public class FindPwdResults extends BaseResults {
}
