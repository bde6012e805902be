/*
 * A named group of theme entries with a picture URL, built on BaseGetConfigModel and
 * Java-serializable. Its name field carries a CardField annotation with value title.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

import unnamed.CardField;

public class ThemeGroup extends BaseGetConfigModel implements Serializable {
    static final long serialVersionUID = 7754390565563923472L;
    public List<theme> list;
    @CardField(value = "title")
    public String name;
    public String pictureUrl;
}
