package com.syvero.hotel.business.profile;

import com.syvero.hotel.business.login.activity.ForgotPwdActivity;

/** Changing the login password: a new password after an SMS code to the number (see ForgotPwdActivity). */
public class ResetPasswordActivity extends ForgotPwdActivity {
}
