package com.syvero.hotel.business.profile;

/**
 * The user's settings (route profileSetting): the personal settings screen, with the profile, the
 * password, the common information and the logout.
 */
public class SettingActivity extends PersonalSettingActivity {
}
