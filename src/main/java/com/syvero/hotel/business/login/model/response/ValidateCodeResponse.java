/*
 * Response model for a code validation: getContent returns a ValidateCodeContent with a token, a
 * boolean isRegistered flag and the user ID.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ValidateCodeResponse extends AbsSyveRoResponse<ValidateCodeResponse.ValidateCodeContent> {
    static final long serialVersionUID = 1481683003187866707L;

    @Override
    public ValidateCodeContent getContent() {
        return content;
    }

    private ValidateCodeContent content;

    public class ValidateCodeContent implements Serializable {
        static final long serialVersionUID = 4897563186114766132L;

        public String token;
        /**
         * This flag defaults to false when it is never set.
         */
        public boolean isRegistered;
        public int userID;
    }
}
