// ctrip.android.reactnative.CRNBaseActivity: part of the project's CRN layer. It hosts the CRN page
// of the CRNURL that it was given (extra "ComponentName") in a CRNBaseFragment.
package ctrip.android.reactnative;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public class CRNBaseActivity extends FragmentActivity {

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState == null ? View.generateViewId() : savedInstanceState.getInt("container_id");
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            CRNBaseFragment page = new CRNBaseFragment();
            Bundle args = new Bundle();
            args.putString("CRNURLKey", crnUrl());
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), page).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", containerId);
    }

    /** The CRN URL of the page that this screen shows. */
    protected String crnUrl() {
        CRNURL url = (CRNURL) getIntent().getSerializableExtra("ComponentName");
        return url == null ? "" : url.getUrl();
    }
}
