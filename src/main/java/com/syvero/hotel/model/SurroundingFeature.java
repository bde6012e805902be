/*
 * Describes one nearby place: name, coordinates, address, phone, average spend and images, plus
 * descList of KVEntity string pairs. All fields are public and unchecked.
 */
package com.syvero.hotel.model;

import java.util.List;

public class SurroundingFeature {

    static final long serialVersionUID = -9158174308510988731L;

    public String name;

    public double latitude;

    public double longitude;

    public String address;

    public boolean only;

    public String imageUrl;

    public String expenseAvg;

    public String tel;

    public List<KVEntity<String, String>> descList;

    public List<String> thumbnails;

    public List<String> imageList;
}
