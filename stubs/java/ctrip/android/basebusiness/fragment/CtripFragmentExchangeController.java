/*
 * Stand-in for the ctrip base-business fragment controller (outside code): the fragments that a
 * screen holds now, and showing one over a screen.
 */
package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class CtripFragmentExchangeController {

    public static List<Fragment> getAllFragments(FragmentActivity activity) {
        return activity == null ? null : activity.getSupportFragmentManager().getFragments();
    }

    /** Shows the fragment over the screen's content, tagged, and puts it on the back stack. */
    public static void initFragment(FragmentManager manager, Fragment fragment, String tag) {
        manager.beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }
}
