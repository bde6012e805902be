/*
 * A count with a list of FilterAreaModel results; nothing here checks one against the other.
 */
package com.syvero.hotel.model;

import java.util.List;

public class SearchLandmarkContent {

    static final long serialVersionUID = 232205415916151498L;

    public int count;

    public List<FilterAreaModel> list;
}
