package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * Whether the guests of an order can be insured.
 */
public class CheckInsuranceListResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean checkState;
    private String[] allMinorsDesc;

    public boolean isCheckState() {
        return checkState;
    }

    public String[] getAllMinorsDesc() {
        return allMinorsDesc;
    }
}
