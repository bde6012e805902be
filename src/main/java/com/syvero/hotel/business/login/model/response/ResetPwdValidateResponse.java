/*
 * Response model for validating a password reset: getContent returns content that carries a single
 * resetPasswordToken string.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ResetPwdValidateResponse extends AbsSyveRoResponse<ResetPwdValidateResponse.ResetPwdValidateContent> {
    static final long serialVersionUID = 3501011931579269243L;
    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ResetPwdValidateResponse.
     */
    public class ResetPwdValidateContent implements Serializable {
        static final long serialVersionUID = -2773919455910078361L;
        public String resetPasswordToken;
    }
    @Override
    public ResetPwdValidateResponse.ResetPwdValidateContent getContent() {
        return content;
    }

    private ResetPwdValidateResponse.ResetPwdValidateContent content;
}
