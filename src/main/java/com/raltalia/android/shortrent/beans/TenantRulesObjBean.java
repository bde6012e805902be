/*
 * Holds a list of house rules for tenants plus free-text extra rules. The fixed serialVersionUID
 * keeps serialized copies readable after changes that leave it unchanged.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class TenantRulesObjBean implements Serializable {

    private static final long serialVersionUID = 7971675095476763257L;
    /**
     * The array is stored and returned by reference, without copying.
     */
    private String[] rulesList;
    private String otherRules;

    public String[] getRulesList() {
        return rulesList;
    }

    public void setRulesList(String[] rulesList) {
        this.rulesList = rulesList;
    }

    public String getOtherRules() {
        return otherRules;
    }

    public void setOtherRules(String otherRules) {
        this.otherRules = otherRules;
    }
}
