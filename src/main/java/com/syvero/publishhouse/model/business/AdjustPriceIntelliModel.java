package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** The smart price adjustment of a house, as the inventory calendar gets it with its products. */
public class AdjustPriceIntelliModel implements Serializable {
    static final long serialVersionUID = 1L;
}
