package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * The houses and places of a city an article can be tied to (discoverGetHybrid): the houses of the
 * user's orders, then local life, and the rows the list shows, built from both.
 */
public class FindHouseLocContent implements Serializable {
    static final long serialVersionUID = 3742919864011262069L;

    public HouseLocationWrapper<HouseLocationModel> discoveryHybridHouseData;
    public HouseLocationWrapper<HouseLocationModel> locationFilterData;
    private transient List<BaseHouseLocationModel> localAdapterItems;

    public HouseLocationWrapper<HouseLocationModel> getDiscoveryHybridHouseData() {
        return discoveryHybridHouseData;
    }

    public HouseLocationWrapper<HouseLocationModel> getLocationFilterData() {
        return locationFilterData;
    }

    public List<BaseHouseLocationModel> getLocalAdapterItems() {
        return localAdapterItems;
    }

    public void setLocalAdapterItems(List<BaseHouseLocationModel> localAdapterItems) {
        this.localAdapterItems = localAdapterItems;
    }
}
