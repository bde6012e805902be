/*
 * Carries independent boolean switches whose names tie them to lodge units, a calendar button, a
 * cleaning plan, fastpay, a microshop, receive-money settings and IM auto reply. Each switch is
 * read and written through a plain getter and setter. No flag depends on another, and no setter
 * validates, so any combination can be represented. The class is Serializable, so a whole instance
 * can travel through Java serialization.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

public class LandlordControlConfig implements Serializable {
    /**
     * Every flag is a primitive boolean that reads false until a setter or deserializer assigns
     * it, so an unset switch is indistinguishable from one turned off.
     */
    private boolean showOnlineLodgeunit;
    private boolean showIsLandlord;
    private boolean showAddLodgeunit;
    private boolean showOfflineLodgeunit;
    private boolean showRemoveLodgeunit;
    /**
     * This flag and enabledReceiveMoneyConfig use an "enabled" prefix instead of "show", but the
     * class stores and exposes them exactly like the others.
     */
    private boolean enabledEditLodgeunit;
    private boolean showCalendarInnerButton;
    private boolean showMayicleanPlan;
    private boolean showFastpayRecharge;
    private boolean showFastpayApply;
    private boolean showMicroshop;
    private boolean enabledReceiveMoneyConfig;
    /**
     * Its accessor pair, like every other, follows the isX/setX bean naming that reflection-based
     * mappers expect for boolean properties.
     */
    private boolean showImAutoReply;

    public boolean isShowOnlineLodgeunit() {
        return showOnlineLodgeunit;
    }

    public void setShowOnlineLodgeunit(boolean showOnlineLodgeunit) {
        this.showOnlineLodgeunit = showOnlineLodgeunit;
    }

    public boolean isShowIsLandlord() {
        return showIsLandlord;
    }

    public void setShowIsLandlord(boolean showIsLandlord) {
        this.showIsLandlord = showIsLandlord;
    }

    public boolean isShowAddLodgeunit() {
        return showAddLodgeunit;
    }

    public void setShowAddLodgeunit(boolean showAddLodgeunit) {
        this.showAddLodgeunit = showAddLodgeunit;
    }

    public boolean isShowOfflineLodgeunit() {
        return showOfflineLodgeunit;
    }

    public void setShowOfflineLodgeunit(boolean showOfflineLodgeunit) {
        this.showOfflineLodgeunit = showOfflineLodgeunit;
    }

    public boolean isShowRemoveLodgeunit() {
        return showRemoveLodgeunit;
    }

    public void setShowRemoveLodgeunit(boolean showRemoveLodgeunit) {
        this.showRemoveLodgeunit = showRemoveLodgeunit;
    }

    public boolean isEnabledEditLodgeunit() {
        return enabledEditLodgeunit;
    }

    public void setEnabledEditLodgeunit(boolean enabledEditLodgeunit) {
        this.enabledEditLodgeunit = enabledEditLodgeunit;
    }

    public boolean isShowCalendarInnerButton() {
        return showCalendarInnerButton;
    }

    public void setShowCalendarInnerButton(boolean showCalendarInnerButton) {
        this.showCalendarInnerButton = showCalendarInnerButton;
    }

    public boolean isShowMayicleanPlan() {
        return showMayicleanPlan;
    }

    public void setShowMayicleanPlan(boolean showMayicleanPlan) {
        this.showMayicleanPlan = showMayicleanPlan;
    }

    public boolean isShowFastpayRecharge() {
        return showFastpayRecharge;
    }

    public void setShowFastpayRecharge(boolean showFastpayRecharge) {
        this.showFastpayRecharge = showFastpayRecharge;
    }

    public boolean isShowFastpayApply() {
        return showFastpayApply;
    }

    public void setShowFastpayApply(boolean showFastpayApply) {
        this.showFastpayApply = showFastpayApply;
    }

    public boolean isShowMicroshop() {
        return showMicroshop;
    }

    public void setShowMicroshop(boolean showMicroshop) {
        this.showMicroshop = showMicroshop;
    }

    public boolean isEnabledReceiveMoneyConfig() {
        return enabledReceiveMoneyConfig;
    }

    public void setEnabledReceiveMoneyConfig(boolean enabledReceiveMoneyConfig) {
        this.enabledReceiveMoneyConfig = enabledReceiveMoneyConfig;
    }

    public boolean isShowImAutoReply() {
        return showImAutoReply;
    }

    public void setShowImAutoReply(boolean showImAutoReply) {
        this.showImAutoReply = showImAutoReply;
    }
}
