/*
 * Serializable element of a theme detail page. It holds display and node types, texts, a picture
 * and a link, optional lists of ThemeUnit and ThemeNavigation entries, and a single Navigation
 * target.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class ThemeDetailElement implements Serializable {
    static final long serialVersionUID = -7624627091641208956L;
    public int displayType;
    public String id;
    public String name;
    public String pictureUrl;
    public String introduction;
    public int nodeType;
    public String navigateUrl;// 跳转链接
    public List<ThemeUnit> unitList;
    public List<ThemeNavigation> themeNavigations;
    public Navigation navigation;

    /**
     * Inner rather than static: like Navigation, an instance can only be created from a
     * ThemeDetailElement and keeps a reference to it.
     */
    public class ThemeNavigation implements Serializable {
        static final long serialVersionUID = -8832483181563148187L;
        public int themeId;
        public String name;
        public String picture;
    }

    public class Navigation implements Serializable{
        static final long serialVersionUID = -2471560122014415384L;
        public String id;// 跳转ID
        public int nodeType;// 类型
        public String name;// 跳转名称
        public boolean isWorldwide;// 是否国际
        public int cityId;// 对应城市ID
        public int districtId;// 对应商圈ID
        public String cityName;// 对应城市
        public String districtName;// 对应商圈
        public int areaId;// 大区域ID

    }

}
