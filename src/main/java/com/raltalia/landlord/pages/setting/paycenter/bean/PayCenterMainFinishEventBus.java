/*
 * Marker type with no state, so an instance carries nothing but its class.
 */
package com.raltalia.landlord.pages.setting.paycenter.bean;

public class PayCenterMainFinishEventBus {

    public PayCenterMainFinishEventBus(){

    }
}
