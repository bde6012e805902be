/*
 * Serializable pair of a city and a search keyword, both set by the constructor and kept in public
 * fields.
 */
package com.syvero.publishhouse.model.request;

import java.io.Serializable;

/**
 * <p> 用户输入结果查询目标结构
 */

public class TextSearchParam implements Serializable {
    static final long serialVersionUID = -21561849185442400L;
    public String city;
    public String keyword;

    public TextSearchParam(String city, String keyword) {
        this.city = city;
        this.keyword = keyword;
    }
}
