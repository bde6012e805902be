/*
 * Stand-in for the ctrip base-business activity (outside code): the base screen of the ctrip
 * components, here a plain FragmentActivity.
 */
package ctrip.android.basebusiness.activity;

import androidx.fragment.app.FragmentActivity;

public class CtripBaseActivity extends FragmentActivity {
}
