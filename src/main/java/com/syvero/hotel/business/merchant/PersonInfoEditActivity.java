package com.syvero.hotel.business.merchant;

import com.syvero.hotel.business.profile.PersonalSettingActivity;

/** The user's personal data (avatar, names, gender, contact): see PersonalSettingActivity. */
public class PersonInfoEditActivity extends PersonalSettingActivity {
}
