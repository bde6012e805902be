package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * The facilities the room offers: free ones by id, paid ones with their price in fen, services
 * with the landlord's note, and free text for more services.
 */
public class LRoomFacilitiesInfo implements Serializable {
    /** 免费设施id */
    private int[] listFacilities;

    /** 付费设施 */
    private Info[] listCostFacilities;

    /** 服务 */
    private Info1[] listServices;

    /** 更多服务 */
    private String moreService;

    /** A paid facility: its id and price in fen. */
    public class Info implements Serializable {
        private int id;
        private long value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }

    /** A service: its id and the landlord's text for it. */
    public class Info1 implements Serializable {
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public int[] getListFacilities() {
        return listFacilities;
    }

    public void setListFacilities(int[] listFacilities) {
        this.listFacilities = listFacilities;
    }

    public Info[] getListCostFacilities() {
        return listCostFacilities;
    }

    public void setListCostFacilities(Info[] listCostFacilities) {
        this.listCostFacilities = listCostFacilities;
    }

    public Info1[] getListServices() {
        return listServices;
    }

    public void setListServices(Info1[] listServices) {
        this.listServices = listServices;
    }

    public String getMoreService() {
        return moreService;
    }

    public void setMoreService(String moreService) {
        this.moreService = moreService;
    }
}
