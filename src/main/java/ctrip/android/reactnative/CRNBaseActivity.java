// ctrip.android.reactnative.CRNBaseActivity: part of the project's CRN layer. It hosts the CRN page
// of the CRNURL that it was given (extra "ComponentName") in a CRNBaseFragment.
package ctrip.android.reactnative;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class CRNBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page goes straight into the window's content, whose id is the same after a
        // re-creation, so the fragment manager puts a restored page back by itself.
        if (savedInstanceState == null) {
            CRNBaseFragment page = new CRNBaseFragment();
            Bundle args = new Bundle();
            args.putString("CRNURLKey", crnUrl());
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }

    /** The CRN URL of the page that this screen shows. */
    protected String crnUrl() {
        CRNURL url = (CRNURL) getIntent().getSerializableExtra("ComponentName");
        return url == null ? "" : url.getUrl();
    }
}
