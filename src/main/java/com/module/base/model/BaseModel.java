package com.module.base.model;

import java.io.Serializable;

/**
 * Base of the reply models: each subclass holds its own respCode, respMsg and data.
 */
public class BaseModel implements Serializable {
}
