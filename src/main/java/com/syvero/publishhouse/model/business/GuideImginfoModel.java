/*
 * Serializable holder for an untyped list named urls, with a fixed serialVersionUID.
 */
package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p> Guide信息
 */

public class GuideImginfoModel implements Serializable {
    static final long serialVersionUID = -1324843188567366486L;
    public ArrayList urls;
}
