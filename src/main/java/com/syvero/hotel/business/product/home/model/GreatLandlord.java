/*
 * A landlord banner: an overseas flag, a city, a list of landlord details and one link.
 */
package com.syvero.hotel.business.product.home.model;

import java.util.List;

public class GreatLandlord {
    public String banner;
    public boolean overseas;
    public int cityId;
    public List<LandlordDetail> greatLandlords;
    public Link link;
    static final long serialVersionUID = 6714063159708460910L;
    /**
     * Link is a non-static inner class, so creating one with new needs an enclosing GreatLandlord
     * instance.
     */
    public class Link{
        public String title;
        public String text;
        public String navigateUrl;
        public boolean enabled;
        static final long serialVersionUID = -4933376070564370796L;
    }
}
