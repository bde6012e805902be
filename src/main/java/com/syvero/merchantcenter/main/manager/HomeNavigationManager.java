package com.syvero.merchantcenter.main.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.syvero.merchantcenter.widget.bottomTabLayout.MerChantCenterBottomHomeLayout;

/**
 * Joins the merchant home's bottom tab bar to the tab pages of MainTabManager: a tap shows its
 * page, an intent ("tab_index" int or the route's "index" text) switches tab, and the messages tab
 * shows the unread count.
 */
public class HomeNavigationManager {

    private final FragmentActivity activity;
    private final MerChantCenterBottomHomeLayout bottomLayout;
    private final int containerId;
    private final MainTabManager tabManager = new MainTabManager();
    private int currentIndex = 0;

    public HomeNavigationManager(FragmentActivity activity, MerChantCenterBottomHomeLayout bottomLayout,
                                 @IdRes int containerId) {
        this.activity = activity;
        this.bottomLayout = bottomLayout;
        this.containerId = containerId;
    }

    public void initialize() {
        tabManager.attach(activity, containerId);
        tabManager.bindRadioGroup(bottomLayout);
        bottomLayout.setOnTabSelectedListener(new MerChantCenterBottomHomeLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                select(index);
            }
        });
        select(currentIndex);
    }

    /** Shows the current tab again once the store is known (a page without permission is rebuilt). */
    public void refreshData() {
        tabManager.showTab(currentIndex, new Bundle());
    }

    public void handleNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /** Switches to the tab the intent asks for; the request is used up so a later resume keeps the tab. */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int index = intent.getIntExtra("tab_index", -1);
        String text = intent.getStringExtra("index");
        if (index < 0 && !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            index = Integer.parseInt(text);
        }
        if (index < 0 || index >= MerChantCenterBottomHomeLayout.TITLES.length) {
            return;
        }
        intent.removeExtra("tab_index");
        intent.removeExtra("index");
        select(index);
    }

    public void updateMessageCount(int totalCount, int countMessage, int countOrder, int countToPlan) {
        bottomLayout.setMessageCount(countMessage);
    }

    public void release() {
        tabManager.release();
    }

    private void select(int index) {
        currentIndex = index;
        bottomLayout.setSelectedTab(index);
        tabManager.selectTab(index);
    }
}
