package com.syvero.hotel.ctrip.plugin.model;

/** The home pop-up that a CRN page hands over: the pop-up's JSON, kept for the next start. */
public class TJRNHomePopBean {
    public String popupUpJson;
}
