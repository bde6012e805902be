package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.MobileNavigationModel;
import java.util.List;

/**
 * The user centre's config: its menu and its two banner rows.
 */
public class GetUserCenterConfigResponse extends AbsSyveRoResponse<GetUserCenterConfigResponse.UserCenterConfig> {

    public GetUserCenterConfigResponse.UserCenterConfig content;

    @Override
    public GetUserCenterConfigResponse.UserCenterConfig getContent() {
        return content;
    }

    public static class UserCenterConfig implements java.io.Serializable {
        static final long serialVersionUID = 1L;

        public List<MenuItem> menuItems;
        public List<MobileNavigationModel> middleBanner;
        public List<MobileNavigationModel> bottomBanner;

        /** One entry of the menu ("1" as centerMenuItemType: a wide entry with a description). */
        public static class MenuItem implements java.io.Serializable {
            static final long serialVersionUID = 1L;

            public String name;
            public String icon;
            public String descrtiption;
            public String centerMenuItemType;
            public String navigateUrl;
        }
    }
}
