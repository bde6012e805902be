/*
 * Hosts PrepayCardListFragment, built from this activity's intent, as the whole content view.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;

import com.syvero.hotel.base.BaseLoginRequiredActivity;

import unnamed.PrepayCardListFragment;

public class PrepayCardList4BookingActivity extends BaseLoginRequiredActivity {

    static final long serialVersionUID = 4119568286483451559L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation, so a recreated activity does not stack a
        // second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, PrepayCardListFragment.newInstance(getIntent()))
                    .commit();
        }
    }
}
