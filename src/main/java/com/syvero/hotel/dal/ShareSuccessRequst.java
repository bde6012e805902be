/*
 * Request whose constructor sets the ShareSuccess type and creates a parameter object that callers
 * fill with the shared url and channel.
 */
package com.syvero.hotel.dal;

public class ShareSuccessRequst extends request {

    static final long serialVersionUID = 7809136857572842472L;
    public shareSuccessParameter parameter;

    public ShareSuccessRequst() {
        super();
        this.type = EnumRequestType.ShareSuccess;
        this.parameter = new shareSuccessParameter();
    }

    public class shareSuccessParameter {

        static final long serialVersionUID = -7737333190709944831L;
        public String url;
        /**
         * A plain int channel code that stays 0 until a caller sets it.
         */
        public int shareChannel;
    }
}
