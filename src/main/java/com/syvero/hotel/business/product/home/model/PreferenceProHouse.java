/*
 * One preferred house: ids, name, comment score, default picture, city name, preload detail and
 * tags.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.product.model.PreloadDetailModel;

import java.io.Serializable;
import java.util.List;

public class PreferenceProHouse implements Serializable {
    /**
     * unitId and cityId are boxed and may be null, unlike the primitive commentScore.
     */
    public Long unitId;

    public Integer cityId;

    public String houseName;

    public float commentScore;

    public String defaultPicture;

    public String cityName;

    public PreloadDetailModel preloadDetailVo;

    public List<TagItemVo> houseTags;

    static final long serialVersionUID = -456843316810428417L;
}
