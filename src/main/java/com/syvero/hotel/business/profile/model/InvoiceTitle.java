package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/**
 * An invoice title that the user keeps (its id and the name printed on the invoice); two titles
 * are the same when their ids are.
 */
public class InvoiceTitle implements Serializable {
    static final long serialVersionUID = 1L;

    public int id;
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof InvoiceTitle && ((InvoiceTitle) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
