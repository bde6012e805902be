package com.syvero.house.publish.post.v.activity;

/**
 * The house position screen of route posthouse_new_position_oversea: the same city and
 * address form as HouseLocationActivity, for houses abroad (no map SDK is drawn either way).
 */
public class HouseLocationGoogleActivity extends HouseLocationActivity {
}
