package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syvero.house.publish.post.v.fragment.HouseAddressSearchFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HousePosition;

/**
 * The address search of the location step (HouseAddressSearchFragment): it searches within the
 * city given as CUR_CITY_NODE_NAME for the position MODEL_SUCCESS, and hands the address picked
 * back to the step (request 1).
 */
public class HouseAddressSearchActivity extends DecorActivity<HouseAddressSearchFragment> {

    public static final int REQUEST_ADDRESS = 1;

    public static void start(Fragment from, String cityName, HousePosition position) {
        Intent intent = buildIntent(from, HouseAddressSearchActivity.class);
        intent.putExtra("CUR_CITY_NODE_NAME", cityName);
        intent.putExtra("MODEL_SUCCESS", position);
        from.startActivityForResult(intent, REQUEST_ADDRESS);
    }

    @Override
    public HouseAddressSearchFragment createContentFragment(Bundle savedInstanceState) {
        return HouseAddressSearchFragment.create();
    }
}
