/*
 * Serializable wrapper for a list of GreatHouse items used as recommended landmark data.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.business.product.home.model.GreatHouse;

import java.io.Serializable;
import java.util.List;

public class RecommendLandmarkData implements Serializable {
    static final long serialVersionUID = 2319558799827559487L;
    public List<GreatHouse> items;
}
