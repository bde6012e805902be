/*
 * Drives MainTabManager on a bare FragmentActivity whose content is a FrameLayout with a generated
 * id. It selects tabs by index and reads the resulting fragments back, using each index as the
 * fragment's tag. The first test checks that each selection hides the previous fragment rather
 * than removing it, and that tab 4 shows NoPermissionFragment. The second test saves the activity
 * state with the profile tab shown and rebuilds the activity from that bundle over a container
 * with the same id. It then checks that the profile fragment and its single menu child come back.
 */
package com.syvero.merchantcenter.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.syvero.merchantcenter.main.fragment.MerchantProfileFragment;
import com.syvero.merchantcenter.main.fragment.MessageCenterFragment;
import com.syvero.merchantcenter.main.fragment.NoPermissionFragment;
import com.syvero.merchantcenter.main.fragment.ProfileMenuFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.config.StoreHomeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The merchant home's tabs: one shown at a time, the calendar only with its right. */
@RunWith(RobolectricTestRunner.class)
public class MainTabManagerTest {

    @Test
    public void showsOneTabAtATimeAndTheCalendarOnlyWithItsRight() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        MainTabManager tabs = new MainTabManager();
        // attach takes the activity and the container id, and selectTab relies on both. The looper
        // is idled after each selection so the transaction has run before fragments are looked up.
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
        // isInForeground is a static flag that is true while the message tab shows, and it is
        // asserted false once tab 4 takes over.
        assertTrue(RecentContactsFragment.isInForeground);
        assertTrue(texts(container).contains("暂无会话"));

        tabs.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("4") instanceof NoPermissionFragment);
        assertTrue(texts(container).contains("您的账号无查看日历权限"));
        assertTrue(messages.isHidden());
        assertFalse(RecentContactsFragment.isInForeground);
        // Three fragments for the three tabs visited: earlier tabs stay in the manager, hidden,
        // and no tab is added twice.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theProfileTabAndItsMenuComeBackWhenTheScreenIsRecreated() {
        // The stored store home, with one custom module, gives the profile tab data for its menu,
        // so it is saved before any tab is built.
        AppConfigCleaner.saveStoreHomeInfo(new Gson().fromJson(
                "{\"storeName\":\"海边小店\",\"customModules\":[{\"type\":11,\"name\":\"订单管理\"}]}", StoreHomeInfo.class));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The id is generated once and given to both containers, because restored fragments look
        // up their container by this id.
        int containerId = View.generateViewId();
        FrameLayout container = new FrameLayout(controller.get());
        container.setId(containerId);
        controller.get().setContentView(container);
        MainTabManager tabs = new MainTabManager();
        tabs.attach(controller.get(), containerId);
        tabs.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();

        // the screen is re-created (e.g. turned): the fragment manager brings the tabs back
        Bundle state = new Bundle();
        // Runs the lifecycle in order up to destroy; saveInstanceState fills state with the
        // fragment manager's saved fragments.
        controller.pause().stop().saveInstanceState(state).destroy();
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class).create(state);
        FrameLayout restored = new FrameLayout(again.get());
        restored.setId(containerId);
        // The container is set before start, when the restored fragments get their views placed
        // into it.
        again.get().setContentView(restored);
        again.start().restoreInstanceState(state).postCreate(state).resume().visible();
        // A fresh manager is only attached and selects no tab, so the profile fragment found below
        // can only come from the saved state.
        new MainTabManager().attach(again.get(), containerId);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment profile = again.get().getSupportFragmentManager().findFragmentByTag("3");
        assertTrue(profile instanceof MerchantProfileFragment);
        // Exactly one child fragment: the restored menu, not a second copy added on top of it.
        assertEquals(1, profile.getChildFragmentManager().getFragments().size());
        Fragment menu = profile.getChildFragmentManager().getFragments().get(0);
        assertTrue(menu instanceof ProfileMenuFragment);
        assertTrue(menu.getView() != null && menu.getView().getParent() != null);
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Skips every view that is not VISIBLE, together with its whole subtree. A hidden fragment's
     * view is GONE, so the texts of hidden tabs are left out.
     */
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
