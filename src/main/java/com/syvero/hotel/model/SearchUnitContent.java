/*
 * Unit search result: a list of units and a list of recommended units, with several counts kept as
 * separate ints that nothing here reconciles.
 */
package com.syvero.hotel.model;

import java.util.List;

public class SearchUnitContent {

    static final long serialVersionUID = 3627470279273469771L;
    
    public int count;
    
    public List<unitBrief> list;
    
    public int totalCount;
    
    public List<unitBrief> recommendUnits;

    public int totalInstanceCount;

    public int instanceCount;

    public int totalSweetomeInstanceCount;
}
