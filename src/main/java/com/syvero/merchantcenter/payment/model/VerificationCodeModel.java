package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;

/** The answer to an SMS code request: the number the code went to and the token of the code. */
public class VerificationCodeModel implements Serializable {
    public String mobile;
    public String captchaToken;
}
