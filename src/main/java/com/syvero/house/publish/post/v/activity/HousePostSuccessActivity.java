package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.project.BaseActivity;

import unnamed.H5Navigator;

/**
 * The house was submitted and the answer names a page that tells the host how it goes on: it opens
 * there. fromList tells whether the overview was opened from the house list.
 */
public class HousePostSuccessActivity extends BaseActivity {

    public static void start(Activity activity, String successUrl, boolean fromList) {
        activity.startActivity(new Intent(activity, HousePostSuccessActivity.class)
                .putExtra("successUrl", successUrl).putExtra("fromList", fromList));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H5Navigator.from(this).open(getIntent().getStringExtra("successUrl"));
        finish();
    }
}
