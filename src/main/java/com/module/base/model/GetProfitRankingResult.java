/*
 * Response adding nothing to BaseResults; only respCode and respMsg are read.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.BaseResults;

public class GetProfitRankingResult extends BaseResults {
}
