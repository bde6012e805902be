/*
 * Holds two lists for the booking page, rules as TextLink items and guides as OrderGuidesResponse
 * items, each null until its setter runs.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.business.order.model.TextLink;

import java.util.List;

/**
 * 下单页面，预定规则
 */
public class OrderBookingRuleResponse {
    static final long serialVersionUID = -5918325432494159763L;
    private List<TextLink> rules;
    private List<OrderGuidesResponse> guides;

    public List<OrderGuidesResponse> getGuides() {
        return guides;
    }

    public void setGuides(List<OrderGuidesResponse> guides) {
        this.guides = guides;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<TextLink> getRules() {
        return rules;
    }

    public void setRules(List<TextLink> rules) {
        this.rules = rules;
    }
}
