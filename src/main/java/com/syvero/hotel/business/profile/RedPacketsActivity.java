package com.syvero.hotel.business.profile;

import com.syvero.hotel.business.profile.mayi.redpackage.MayiRedPackagesActivity;

/**
 * The user's red packets (route redpacketlist, and the register-success page): the red-packet
 * list of the profile.
 */
public class RedPacketsActivity extends MayiRedPackagesActivity {
}
