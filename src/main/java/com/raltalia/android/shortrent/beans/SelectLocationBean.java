/*
 * Holds a location catalogue as a tree of up to three levels: top categories in listCategory, each
 * with SecondInfo children, each of which can hold ThridInfo children. The nested classes are
 * inner (non-static) classes, so code must create them through an enclosing instance, and each one
 * holds a reference to its parent. isChange and version are plain public fields. The outer class
 * also exposes them through getters and setters.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.List;

public class SelectLocationBean implements Serializable {
    /**
     * Public flag, also reachable through isChange() and setChange().
     */
    public boolean isChange;
    public int version;
    /**
     * Top level of the tree; null until it is assigned.
     */
    public List<LocationInfo> listCategory;

    /**
     * Non-static, so each instance is tied to a SelectLocationBean; serializing it also serializes
     * that outer object, which is why the outer class is Serializable too.
     */
    public class LocationInfo implements Serializable {
        private static final long serialVersionUID = 7096116371669135156L;
        public String id;
        public String name;
        /**
         * 二级分类数据
         */
        public List<SecondInfo> listSubType;

        public class SecondInfo implements Serializable {
            private static final long serialVersionUID = -2241352663220440818L;
            public String id;
            public String name;
            public String streetLetter;
            public String type;
            public boolean isHot;
            /**
             * Coordinates are kept as strings and must be parsed before any numeric use.
             */
            public String longitude;
            public String latitude;
            /**
             * Third level of the tree; it can be null when no children are present.
             */
            public List<ThridInfo> listSubType;
            /**
             * Starts at 0 when nothing assigns it.
             */
            public int hotSort = 0;
            public class ThridInfo implements Serializable {
                private static final long serialVersionUID = -1737097409297934951L;
                public String id;
                public String name;
                public String streetLetter;
                public String type;
                public String longitude;
                public String latitude;

            }
        }
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<LocationInfo> getListCategory() {
        return listCategory;
    }

    public void setListCategory(List<LocationInfo> listCategory) {
        this.listCategory = listCategory;
    }
}
