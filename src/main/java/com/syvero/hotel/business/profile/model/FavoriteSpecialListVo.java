/*
 * Serializable record for one favourite special topic on the home page. It holds an integer id, a
 * title, an introduction, an image reference and a publish status kept as text.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/**
 * 首页-个性收藏专题-收藏模块
 */
public class FavoriteSpecialListVo implements Serializable {

    static final long serialVersionUID = 2589460828879478618L;

    public String introduction;
    public String publishStatus;
    public int specialId;
    public String specialImage;
    public String title;
}
