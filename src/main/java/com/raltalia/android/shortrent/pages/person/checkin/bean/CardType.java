package com.raltalia.android.shortrent.pages.person.checkin.bean;

/**
 * The kinds of identity papers a guest may check in with, each under the id the server uses for
 * it (the national code of the paper) and the name shown to the user.
 */
public enum CardType {
    CardType111("111", "身份证"),
    CardType516("516", "港澳通行证"),
    CardType511("511", "台胞证"),
    CardType233("233", "军官证"),
    CardType414("414", "护照");

    private final String id;
    private final String typeName;

    CardType(String id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
