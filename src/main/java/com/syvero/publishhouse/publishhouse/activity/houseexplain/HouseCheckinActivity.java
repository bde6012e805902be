package com.syvero.publishhouse.publishhouse.activity.houseexplain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.project.BaseActivity;

/**
 * The check-in explanation step of publishing a house (after the facilities): which house it is
 * for. Opened for a result from a step screen or page, with the step's request code.
 */
public class HouseCheckinActivity extends BaseActivity {

    public static void start(Object page, String houseUnitId, int requestCode) {
        if (page instanceof Fragment) {
            Fragment fragment = (Fragment) page;
            fragment.startActivityForResult(new Intent(fragment.getActivity(), HouseCheckinActivity.class)
                    .putExtra("houseUnitId", houseUnitId), requestCode);
        } else if (page instanceof Activity) {
            Activity activity = (Activity) page;
            activity.startActivityForResult(new Intent(activity, HouseCheckinActivity.class)
                    .putExtra("houseUnitId", houseUnitId), requestCode);
        }
    }

    /** The step for a house of the publish overview (its guid, city, draft and oversea state). */
    public static void start(Object page, String unitGuid, String houseUnitId, int cityId, boolean draft, int oversea, int requestCode) {
        start(page, houseUnitId, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("入住说明 · 房屋 " + getIntent().getStringExtra("houseUnitId"));
        setContentView(view);
    }
}
