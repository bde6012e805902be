/*
 * One gallery entry: a unit id with its title, picture and price.
 */
package com.syvero.hotel.model;

public class PromotionGalleryItem {

    static final long serialVersionUID = -867526873245643543L;

    public long unitID;

    public String title;

    public String pic;

    public float price;
}
