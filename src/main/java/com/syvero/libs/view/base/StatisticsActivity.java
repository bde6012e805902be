package com.syvero.libs.view.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import unnamed.EventTracker;

/**
 * The base of the MVP screens: each screen's visits are counted as page statistics under its
 * class name (page start on resume, page end on pause), and it shows toasts.
 */
public abstract class StatisticsActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this, getClass().getSimpleName());
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
