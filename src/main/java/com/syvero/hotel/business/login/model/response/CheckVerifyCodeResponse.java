/*
 * Response model for a verify code check whose content type declares no fields, so the content
 * object holds no data of its own; getContent simply returns the private content field.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class CheckVerifyCodeResponse extends AbsSyveRoResponse<CheckVerifyCodeResponse.CheckVerifyCodeContent> {
    static final long serialVersionUID = -3025517824668256950L;
    @Override
    public CheckVerifyCodeContent getContent() {
        return content;
    }

    private CheckVerifyCodeContent content;
    public class CheckVerifyCodeContent implements Serializable{
        static final long serialVersionUID = 4472365478706303437L;
    }

}
