/*
 * Holds one navigateUrl string, Java-serializable, with no other state.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class SecurityCenterVo implements Serializable {

    static final long serialVersionUID = 937883098854687745L;

    public String navigateUrl;
}
