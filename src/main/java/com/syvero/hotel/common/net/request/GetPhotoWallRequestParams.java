/*
 * Requests a page of photo wall items, reported as GetPhotoWall, for an id and an optional list of
 * condition strings.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetPhotoWallRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -3200125087048768948L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetPhotoWall;
    }

    public static class GetPhotoWallParams {
        static final long serialVersionUID = 7397859754032112024L;
        public int pageIndex;
        public int pageSize;
        public int id;
        /**
         * Null until assigned. The final parameter field fixes only the holder object, not this
         * list.
         */
        public List<String> conditions;
    }

    public final GetPhotoWallParams parameter = new GetPhotoWallParams();
}
