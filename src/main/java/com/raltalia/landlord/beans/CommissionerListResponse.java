/*
 * Wraps an array of CommissionerBean that stays null until set, and the getter returns the stored
 * array itself.
 */
package com.raltalia.landlord.beans;

public class CommissionerListResponse {
    private CommissionerBean[] Commissioners = null;

    public CommissionerBean[] getCommissioners() {
        return Commissioners;
    }

    public void setCommissioners(CommissionerBean[] commissioners) {
        Commissioners = commissioners;
    }
}
