/*
 * Serializable container for three arrays of id/name Info entries: room facilities, charged
 * facilities and service items. The arrays are stored and returned by reference, with no copying
 * and no null handling.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LGetFacilitiesInfo implements Serializable {
    /** 房间设施 */
    private Info[] listFacilitieItems;
    /** 收费设施 */
    private Info[] listCostFacilitieItems;
    /** 服务项目 */
    private Info[] listServiceItems;
    
    /**
     * Info is an inner class, not a static one, so code that creates an Info needs an enclosing
     * LGetFacilitiesInfo instance (outer.new Info()). Each entry holds only an int id and a name.
     */
    public class Info implements Serializable {
        // id
        private int id;
        // name
        private String name;
        
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

    public Info[] getListFacilitieItems() {
        return listFacilitieItems;
    }

    public void setListFacilitieItems(Info[] listFacilitieItems) {
        this.listFacilitieItems = listFacilitieItems;
    }

    public Info[] getListCostFacilitieItems() {
        return listCostFacilitieItems;
    }

    public void setListCostFacilitieItems(Info[] listCostFacilitieItems) {
        this.listCostFacilitieItems = listCostFacilitieItems;
    }

    public Info[] getListServiceItems() {
        return listServiceItems;
    }

    public void setListServiceItems(Info[] listServiceItems) {
        this.listServiceItems = listServiceItems;
    }
}
