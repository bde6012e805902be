/*
 * Shows the qualification details fragment in its own activity. launch starts it from a page with
 * the brief house info and a static URL as extras and does not wait for a result. initData does
 * nothing, and createPage builds a new fragment on each call and stores it in the inherited page
 * field.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import unnamed.BasePage;
import com.syvero.house.publish.post.v.fragment.HouseQDetailsFragment;

public class HouseQDetailsActivity extends DecorActivity {

    @Override
    public BasePage buildPage(Bundle bundle) {
        return createPage(bundle);
    }

    @Override
    public void initData() {
    }

    protected HouseQDetailsFragment createPage(Bundle savedInstanceState) {
        page = HouseQDetailsFragment.newInstance();
        return (HouseQDetailsFragment) page;
    }

    public static void launch(BasePage pageContext, HouseBrifeInfo base_in_data, String in_data_static_url) {
        pageContext.startActivity(new Intent(pageContext.getActivity(), HouseQDetailsActivity.class).putExtra("base_in_data", base_in_data).putExtra("in_data_static_url", in_data_static_url));
    }


}
