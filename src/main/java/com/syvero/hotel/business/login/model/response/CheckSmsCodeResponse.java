/*
 * Response model for an SMS code check whose content type declares no fields, so the content
 * object holds no data of its own; getContent simply returns the private content field.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class CheckSmsCodeResponse extends AbsSyveRoResponse<CheckSmsCodeResponse.CheckSmsCodeContent> {
    static final long serialVersionUID = -4952700117498259418L;
    @Override
    public CheckSmsCodeContent getContent() {
        return content;
    }

    private CheckSmsCodeContent content;
    public class CheckSmsCodeContent implements Serializable{
        static final long serialVersionUID = 5179902167658926472L;
    }

}
