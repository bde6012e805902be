package com.syvero.house.publish.post.v.activity;

/**
 * The house position screen of route posthouse_new_position_v2: the same city and
 * address form as HouseLocationActivity.
 */
public class HouseLocationV2Activity extends HouseLocationActivity {
}
