/*
 * Serializable brief introduction: a title, a list of tips, a description and an icon string.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class BriefIntroductionModel implements Serializable {

    static final long serialVersionUID = -6318221581715390087L;
    public String title;
    public List<String> tips;
    public String description;
    public String icon;
}
