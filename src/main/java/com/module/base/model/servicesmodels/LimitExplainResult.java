/*
 * A reply type that adds no fields or methods to BaseResults.
 */
package com.module.base.model.servicesmodels;

public class LimitExplainResult extends BaseResults {
}
