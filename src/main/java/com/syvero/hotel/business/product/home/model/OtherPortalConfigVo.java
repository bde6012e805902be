/*
 * Serializable holder for the portal's overseas icon settings.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

public class OtherPortalConfigVo implements Serializable {
    public OverseaIcon overseaIcon;

    static final long serialVersionUID = -3931636947057894155L;
}
