/*
 * Request whose constructor sets the GetConfigInfo type and creates an empty parameter object,
 * which callers fill with version items.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.VersionItem;

import java.util.List;

public class GetConfigInfoRequest extends request {

    static final long serialVersionUID = -476476942475107872L;
    public GetConfigInfoParameter parameter;

    public GetConfigInfoRequest() {
        super();
        this.type = EnumRequestType.GetConfigInfo;
        this.parameter = new GetConfigInfoParameter();
    }

    class GetConfigInfoParameter {

        static final long serialVersionUID = -6533341857507728855L;
        /**
         * The constructor leaves this null, so callers must assign the list of version items
         * themselves.
         */
        public List<VersionItem> list;
    }
}
