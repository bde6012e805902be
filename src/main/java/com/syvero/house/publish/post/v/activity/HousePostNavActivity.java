package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.house.publish.post.v.fragment.HousePostNavFragment;
import com.syvero.libs.view.base.DecorActivity;

import unnamed.BasePage;

/**
 * The publish overview of one house (route posthouse/nav, whose houseUnitId arrives as
 * base_in_data, or a HouseBrifeInfo from the house list): it shows HousePostNavFragment, the list
 * of the house's parts, each opening its editing screen.
 */
public class HousePostNavActivity extends DecorActivity {

    public static void start(Context context, String houseUnitId) {
        Intent intent = new Intent(context, HousePostNavActivity.class);
        intent.putExtra("base_in_data", houseUnitId);
        context.startActivity(intent);
    }

    @Override
    public BasePage buildPage(Bundle savedInstanceState) {
        return HousePostNavFragment.newInstance();
    }

    /** A share channel answers through a new intent: the overview's share sheet reads it. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        androidx.fragment.app.Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown instanceof HousePostNavFragment) {
            ((HousePostNavFragment) shown).dispatchShareIntent(intent);
        }
    }
}
