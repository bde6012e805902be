/*
 * Response wrapper whose getContent returns a MobileSearchHouseDataBase that is created with the
 * object, so the content starts non-null.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.find.m.model.MobileSearchHouseDataBase;

public class ArticleSearchHouseResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = -8051240622500982640L;

    MobileSearchHouseDataBase content = new MobileSearchHouseDataBase();

    @Override
    public Object getContent() {
        return content;
    }
}
