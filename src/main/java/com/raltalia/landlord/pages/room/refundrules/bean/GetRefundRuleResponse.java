/*
 * Serializable holder for a list of refund rule items; the list stays null until setRefundRules is
 * called.
 */
package com.raltalia.landlord.pages.room.refundrules.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRefundRuleResponse implements Serializable {
    private ArrayList<RefundRuleItem> refundRules;

    public ArrayList<RefundRuleItem> getRefundRules() {
        return refundRules;
    }

    public void setRefundRules(ArrayList<RefundRuleItem> refundRules) {
        this.refundRules = refundRules;
    }
}
