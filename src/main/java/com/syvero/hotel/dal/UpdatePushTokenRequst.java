/*
 * Request whose constructor sets the UpdatePushToken type and creates an empty token holder as its
 * parameter.
 */
package com.syvero.hotel.dal;

public class UpdatePushTokenRequst extends request {

    static final long serialVersionUID = 1530144766455999273L;

    public PushToken parameter;

    public UpdatePushTokenRequst() {
        super();
        this.type = EnumRequestType.UpdatePushToken;
        this.parameter = new PushToken();

    }

    public class PushToken {

        static final long serialVersionUID = 1483987657446194016L;
        /**
         * Package-private, so only code in this package can set the token after construction.
         */
        String pushToken;
    }

}
