package com.syvero.hotel.business.profile;

import com.syvero.hotel.model.CheckFirstHouseModel;

/**
 * The profile page's shared state: the risk notice that the first-house check found, for the page
 * to pop up.
 */
public class ProfileFragment {

    public static CheckFirstHouseModel.RiskPop riskPop;
}
