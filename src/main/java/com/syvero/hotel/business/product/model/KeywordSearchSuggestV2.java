/*
 * Holds keyword suggestions split into groups, each with a name; both levels are Serializable with
 * fixed version ids.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * Keyword suggestions, in groups.
 */
public class KeywordSearchSuggestV2 implements Serializable {
    static final long serialVersionUID = 4309213778629568300L;
    public List<SuggestGroup> groups;

    public static class SuggestGroup implements Serializable {
        static final long serialVersionUID = 6020371815736215522L;
        public String name;
    }
}
