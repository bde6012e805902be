package com.raltalia.common.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * The screen that shows one fragment, named by class in the extra "fragment" (see
 * SNavigation); the other extras are the fragment's arguments. Key presses go to an SBaseFragment
 * first.
 */
public class SFragmentActivity extends FragmentActivity {

    public static final String EXTRA_FRAGMENT = "fragment";

    private static final int CONTAINER_ID = android.R.id.content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            if (name == null) {
                finish();
                return;
            }
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (fragment instanceof SBaseFragment && ((SBaseFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
