/*
 * Serializable list of recommended landmark houses.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.business.product.home.model.GreatHouse;

import java.io.Serializable;
import java.util.List;

public class HomeRecommendLandmarkModel implements Serializable{
    static final long serialVersionUID = -8009539410474408878L;
    public List<GreatHouse> items;
}
