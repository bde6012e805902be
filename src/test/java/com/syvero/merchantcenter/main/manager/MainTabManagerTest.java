package com.syvero.merchantcenter.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.merchantcenter.main.fragment.MerchantProfileFragment;
import com.syvero.merchantcenter.main.fragment.MessageCenterFragment;
import com.syvero.merchantcenter.main.fragment.NoPermissionFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** P15.1: the merchant home's tabs: one shown at a time, the calendar only with its right. */
@RunWith(RobolectricTestRunner.class)
public class MainTabManagerTest {

    @Test
    public void showsOneTabAtATimeAndTheCalendarOnlyWithItsRight() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        MainTabManager tabs = new MainTabManager();
        tabs.attach(activity, container.getId());

        tabs.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = activity.getSupportFragmentManager().findFragmentByTag("3");
        assertTrue(profile instanceof MerchantProfileFragment);

        tabs.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment messages = activity.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(messages instanceof MessageCenterFragment);
        assertTrue(profile.isHidden());
        assertTrue(RecentContactsFragment.isInForeground);
        assertTrue(texts(container).contains("暂无会话"));

        tabs.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("4") instanceof NoPermissionFragment);
        assertTrue(texts(container).contains("您的账号无查看日历权限"));
        assertTrue(messages.isHidden());
        assertFalse(RecentContactsFragment.isInForeground);
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
