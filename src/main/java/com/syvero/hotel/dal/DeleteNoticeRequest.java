/*
 * Request whose constructor sets the request type and creates an empty parameter object, so
 * callers only need to fill the notice id list.
 */
package com.syvero.hotel.dal;

import java.util.List;

class DeleteNoticeRequest extends request {

    static final long serialVersionUID = -2371007753198641874L;
    public DeleteNoticeParameter parameter;

    public DeleteNoticeRequest() {
        super();
        this.type = EnumRequestType.ReadNotice;
        this.parameter = new DeleteNoticeParameter();
    }

    class DeleteNoticeParameter {

        static final long serialVersionUID = -8630451770099371161L;
        /**
         * Still null after construction, because the constructor creates only the parameter object
         * and not this list.
         */
        public List<Integer> noticeIdList;
    }
}
