package com.raltalia.android.shortrent.modules.login.bean;

import java.io.Serializable;

/**
 * A country or region with its telephone area code, as the area-code list sends it.
 */
public class AreaCodeBean implements Serializable {

    private String name;
    private String areaCode;
    private String initialLetter;

    public String getName() {
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getInitialLetter() {
        return initialLetter;
    }
}
