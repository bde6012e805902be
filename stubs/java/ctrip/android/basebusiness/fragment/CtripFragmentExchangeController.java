/*
 * Stand-in for the ctrip base-business fragment controller (outside code): the fragments that a
 * screen holds now.
 */
package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class CtripFragmentExchangeController {

    public static List<Fragment> getAllFragments(FragmentActivity activity) {
        return activity == null ? null : activity.getSupportFragmentManager().getFragments();
    }
}
