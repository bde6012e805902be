/*
 * Response model for sending an SMS code: getContent returns a SendSMSCodeContent whose only field
 * is the smsToken string.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class SendSMSCodeResponse extends AbsSyveRoResponse<SendSMSCodeResponse.SendSMSCodeContent> {
    static final long serialVersionUID = -1284987246564968269L;

    @Override
    public SendSMSCodeContent getContent() {
        return content;
    }

    private SendSMSCodeContent content;

    /**
     * This class is inner rather than static, so each instance needs an enclosing
     * SendSMSCodeResponse.
     */
    public class SendSMSCodeContent implements Serializable {
        static final long serialVersionUID = -8667897548021894534L;

        public String smsToken;
    }
}
