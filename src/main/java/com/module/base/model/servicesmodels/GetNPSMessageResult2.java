/*
 * Response type that adds no fields or getters to BaseResults.
 */
package com.module.base.model.servicesmodels;

public class GetNPSMessageResult2 extends BaseResults {
}
