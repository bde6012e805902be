package com.syvero.house.publish.post.v.fragment;

import unnamed.BasePage;

/**
 * The merchant's house list. Its flag tells the publish steps whether the qualification step is left
 * out (the publish overview sets it from the house's qualification), so they count 7 steps, not 8.
 */
public class HouseListFragment extends BasePage {

    public static boolean hideQualification;
}
