/*
 * Shows the qualification editing fragment in its own activity, started by launch with the brief
 * house info and a static URL as extras. Unlike the details screen, it is started for a result
 * with request code 3001, so the calling page must match that code in its result handler.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import unnamed.BasePage;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;

public class HouseQualificationActivity extends DecorActivity {

    @Override
    public BasePage buildPage(Bundle bundle) {
        return createPage(bundle);
    }

    @Override
    public void initData() {
    }

    /**
     * Creates a new fragment on every call and stores it in the inherited page field.
     */
    protected HouseQualificationFragment createPage(Bundle savedInstanceState) {
        page = HouseQualificationFragment.newInstance();
        return (HouseQualificationFragment) page;
    }

    public static void launch(BasePage pageContext, HouseBrifeInfo base_in_data, String in_data_static_url) {
        pageContext.startActivityForResult(
                new Intent(pageContext.getActivity(), HouseQualificationActivity.class).putExtra("base_in_data", base_in_data)
                        .putExtra("in_data_static_url", in_data_static_url), 3001);
    }

}
