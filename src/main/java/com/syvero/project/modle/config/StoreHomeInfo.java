package com.syvero.project.modle.config;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant's store as its home shows it: ids, name and picture, the modules of its home, the
 * hours without calls, and the rights of the user.
 */
public class StoreHomeInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public long id;
    public String storeGuid;
    public String groupGuid;
    public String storeName;
    public String storeImageUrl;
    public List<StoreHomeItem> customModules;
    public boolean showContactNonTime;
    public String contactNonStartTime;
    public String contactNonEndTime;
    public List<String> permissions;

    public boolean hasPermission(EnumPMSPermission permission) {
        return permissions != null && permissions.contains(permission.name());
    }

    /** One module of the store's home (its type, name, icon, place and whether it is hidden). */
    public class StoreHomeItem implements Serializable {
        static final long serialVersionUID = 1L;

        public int type;
        public int value;
        public int order;
        public String name;
        public String iconUrl;
        public String description;
        public boolean isHide;
    }
}
