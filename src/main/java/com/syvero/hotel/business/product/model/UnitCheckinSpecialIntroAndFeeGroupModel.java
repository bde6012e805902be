/*
 * Serializable titled group of UnitCheckInIntroModel entries for special check-in notes and fees,
 * read and written through plain getters and setters.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class UnitCheckinSpecialIntroAndFeeGroupModel implements Serializable {
    static final long serialVersionUID = -5100459974237960198L;

    private String title;

    private List<UnitCheckInIntroModel> unitCheckInSpecialIntroAndFees;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UnitCheckInIntroModel> getUnitCheckInSpecialIntroAndFees() {
        return unitCheckInSpecialIntroAndFees;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter.
     */
    public void setUnitCheckInSpecialIntroAndFees(List<UnitCheckInIntroModel> unitCheckInSpecialIntroAndFees) {
        this.unitCheckInSpecialIntroAndFees = unitCheckInSpecialIntroAndFees;
    }
}
