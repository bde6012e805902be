/*
 * Minimal id-and-name record for a product package, with no behaviour.
 */
package com.syvero.hotel.business.order.model;

public class ProductPackage {
    static final long serialVersionUID = -2684310023591683716L;
    public int ID;
    public String Name;
}
