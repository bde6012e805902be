/*
 * Request tagged AddLike. The caller sets likeKey on the Params object created with the request;
 * Params is a non-static inner class, so a new instance needs an enclosing request.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class AddLikeRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();
    static final long serialVersionUID = -3859622596777740371L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.AddLike;
    }

    public class Params {
        public String likeKey;
        static final long serialVersionUID = -8108357884307228699L;

    }


}
