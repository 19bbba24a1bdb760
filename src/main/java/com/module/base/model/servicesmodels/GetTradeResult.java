/*
 * Response type that adds no fields or getters to BaseResults.
 */
package com.module.base.model.servicesmodels;

public class GetTradeResult extends BaseResults {
}
