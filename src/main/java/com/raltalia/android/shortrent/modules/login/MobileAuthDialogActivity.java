package com.raltalia.android.shortrent.modules.login;

/**
 * Mobile number check shown over the booking page (a dialog-themed window, see the manifest): the
 * same steps and result as MobileAuthActivity, for the booking page's request code.
 */
public class MobileAuthDialogActivity extends MobileAuthActivity {
}
