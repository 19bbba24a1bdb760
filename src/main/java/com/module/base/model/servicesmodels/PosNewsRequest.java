/*
 * Declares no fields or methods of its own, adding nothing beyond BaseModel.
 */
package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

public class PosNewsRequest extends BaseModel {
}
