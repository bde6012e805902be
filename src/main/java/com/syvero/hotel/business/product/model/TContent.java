/*
 * Response payload whose content field carries one Theme: its ids, name, pictures, summary texts,
 * order, active flag, share settings and list of ThemeDetailElement entries.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.dal.response;

import java.io.Serializable;
import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;

public class TContent extends response implements Serializable {
    public TContent.Theme content;

    static final long serialVersionUID = 3446322427592803197L;

    /**
     * Non-static, so each Theme holds a hidden reference to its TContent, and Java serialization
     * writes that outer object as well.
     */
    public class Theme implements Serializable {
        static final long serialVersionUID = -4529684293880795713L;
        public int id;
        public int groupId;
        public String name;
        public String largePictureURL;
        public String smallPictureURL;
        public String summary;
        public String introduction;
        public int order;
        public boolean isActive;
        public ShareSettingInfo shareSetting;
        public List<ThemeDetailElement> elements;
    }

}
