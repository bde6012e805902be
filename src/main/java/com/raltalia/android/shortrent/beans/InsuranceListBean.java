/*
 * Wraps the insurance records of an order's guests in one array; the getter returns the field
 * itself, which stays null until something assigns it.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The insurances of an order's guests.
 */
public class InsuranceListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private InsuranceBean[] insuranceList;

    public InsuranceBean[] getInsuranceList() {
        return insuranceList;
    }
}
