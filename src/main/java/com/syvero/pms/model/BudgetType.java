package com.syvero.pms.model;

import java.io.Serializable;

/** A budget item of the PMS accounts (room charge, deposit ...); the pickers show its name. */
public class BudgetType implements Serializable {

    static final long serialVersionUID = 1L;

    public int id;
    public String name;
    /** An {@link EnumBudgetCategory} value. */
    public int budgetCategory;

    @Override
    public String toString() {
        return name;
    }
}
