package com.raltalia.android.shortrent.modules.beans;

/**
 * A city of the bundled database (mayi.db, table "city") as DBManager lists it: its id, its short
 * name and its pinyin.
 */
public class City extends BaseInfo {

    private static final long serialVersionUID = 1L;

    private int id;
    private String city_name;
    private String spell;

    public void setId(int id) {
        this.id = id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
