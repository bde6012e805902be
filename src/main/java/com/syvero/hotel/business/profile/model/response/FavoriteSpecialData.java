/*
 * Serializable holder for a list of FavoriteSpecialListVo entries; the list is a public field and
 * is null until set.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;

import java.io.Serializable;
import java.util.List;

public class FavoriteSpecialData implements Serializable {
    /** 序列化 ID */
    static final long serialVersionUID = 7643180405079544642L;
    public List<FavoriteSpecialListVo> favoriteSpecialListVos;
}
