package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The insurances of an order's guests.
 */
public class InsuranceListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<InsuranceBean> insuranceList;

    public ArrayList<InsuranceBean> getInsuranceList() {
        return insuranceList;
    }
}
