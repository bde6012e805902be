/*
 * Starts the landlord's tab shell against a stub backend and checks its tabs, the receive-order
 * badge, tab choice by intent extra and the start-up prompts. Application-wide state set before
 * the activity is built steers each case: the signed-in account, the landlord info response that
 * feeds the prompts, the receive-order setting, and shared preferences that record prompts already
 * shown. The start helper waits for the demand-list request that drives the badge, so assertions
 * see its answer. Robolectric records started activities instead of launching them, so a test can
 * read them in the order they were started.
 */
package com.raltalia.landlord.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.pages.insurance.KnowledgeCompetitionActivity;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.chat.huanxin.activity.SessionActivity;
import com.raltalia.landlord.pages.receiveorder.activity.TabReceiveOrderManagerActivity;
import com.raltalia.landlord.pages.roomlist.RoomListActivity;
import com.raltalia.landlord.pages.setting.MineActivity;
import com.raltalia.landlord.pages.room.refundrules.activity.RefundRulesDialogAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;

import backend.BackendStub;

/**
 * The landlord's main screen. Its five tabs (orders, receive orders, rooms, messages, mine)
 * host their screens, the receive-order badge counts the open requests the server lists, a push
 * picks the tab, and of the start-up prompts only the first that applies opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TabHostActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/TabHostActivityTest").toURI()));
        // the landlord has signed in (the shell opens after the login)
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // Clears any landlord info response a previous test left on the application, so no
        // start-up prompt applies unless a test sets one.
        MayiApplication.getInstance().setLandlordInfoResponse(null);
        // Turning receiving on is what lets the badge show in the first test.
        MayiApplication.getInstance().getSettingManager().getSetState().setEnableReceivedOrder(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds and resumes the shell, then blocks until the stub has served /api/demand/list/1;
     * without the wait the badge could still be unset when asserted.
     */
    private TabHostActivity start(Intent intent) throws InterruptedException {
        TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/demand/list/1");
        return activity;
    }

    private Intent intent() {
        return new Intent(MayiApplication.getInstance(), TabHostActivity.class);
    }

    @Test
    public void showsTheFiveTabsOnTheOrdersAndCountsTheOpenReceiveOrders() throws Exception {
        TabHostActivity activity = start(intent());

        TabHost tabHost = (TabHost) activity.findViewById(R.id.mytabhost);
        ShadowTabHost tabs = (ShadowTabHost) Shadow.extract(tabHost);
        String[] screens = {TabOrderManagerActivity.class.getName(), TabReceiveOrderManagerActivity.class.getName(),
                RoomListActivity.class.getName(), SessionActivity.class.getName(), MineActivity.class.getName()};
        // Tags and screens are paired by index: tab3 holds the orders screen, tab2 the receive
        // orders, tab1 the rooms, tab4 the sessions and tab5 the mine screen.
        String[] tags = {"tab3", "tab2", "tab1", "tab4", "tab5"};
        for (int i = 0; i < tags.length; i++) {
            Intent screen = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(tags[i]))).getContentAsIntent();
            assertEquals(screens[i], screen.getComponent().getClassName());
        }
        // Index 0 is tab3, so the shell opens on the orders tab.
        assertEquals(0, tabHost.getCurrentTab());
        assertEquals("tab3", tabHost.getCurrentTabTag());
        TextView badge = (TextView) activity.findViewById(R.id.tv_receive_order_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The count shown is the number of open requests in the stub's demand-list answer for this
        // test.
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void aRequestPushedAfterTheShellIsClosedLeavesItsBadgeAlone() throws Exception {
        // receiving orders is off while the shell is open, so its badge stays hidden
        MayiApplication.getInstance().getSettingManager().getSetState().setEnableReceivedOrder(false);
        ActivityController<TabHostActivity> shell = Robolectric.buildActivity(TabHostActivity.class, intent()).setup();
        ScreenTexts.awaitRequest(backend, "/api/demand/list/1");
        // The badge reference is kept after the activity is destroyed, so its state can still be
        // read after the push.
        TextView badge = (TextView) shell.get().findViewById(R.id.tv_receive_order_badge);
        shell.pause().stop().destroy();

        // the landlord turns receiving on, then a push tells of a new request and the count is asked again
        MayiApplication.getInstance().getSettingManager().getSetState().setEnableReceivedOrder(true);
        MayiApplication.getInstance().getReceiveOrderManager().onNewReceiveOrderUpdate();
        // Two requests are awaited, one from the shell's start and one from the push, so the push
        // has asked again before the check.
        ScreenTexts.awaitRequests(backend, "/api/demand/list/1", 2);

        // Receiving is now on and the count was asked again, yet the closed shell's badge keeps
        // the GONE it had.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aPushOpensTheTabItNames() throws Exception {
        // state_flag 3 picks index 3, which in the tag order above is tab4, the sessions screen.
        TabHostActivity activity = start(intent().putExtra("state_flag", 3));

        assertEquals(3, ((TabHost) activity.findViewById(R.id.mytabhost)).getCurrentTab());
    }

    @Test
    public void onlyTheFirstStartUpPromptThatAppliesOpens() throws Exception {
        // both the refund rules and the quiz apply; the refund rules come first
        MayiApplication.getSharedPreferences().edit().putBoolean("knowledge_competition", true).commit();
        // A refund-rule URL and a set knowledgeFlag, together with the knowledge_competition
        // preference, make both the refund-rules prompt and the quiz prompt apply.
        LandlordInfoResponse info = new Gson().fromJson("{\"refundRuleUrl\": \"http://127.0.0.1/rules\","
                + " \"knowledgeCompetition\": {\"knowledgeFlag\": true}, \"landlordInfo\": {}}", LandlordInfoResponse.class);
        MayiApplication.getInstance().setLandlordInfoResponse(info);

        TabHostActivity activity = start(intent());

        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundRulesDialogAcitivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rules", prompt.getStringExtra("refundRuleUrl"));
        // Drains every remaining started activity and fails if any of them is the quiz.
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            assertTrue(!KnowledgeCompetitionActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPromptSeenBeforeThatTheServerNoLongerSendsLetsTheNextOneOpen() throws Exception {
        // the coupon and the advert were shown at an earlier start; the server now sends neither
        MayiApplication.getSharedPreferences().edit().putLong("landlord_cleanCouponId", 5).putLong("landlord_activityId", 7)
                .putBoolean("knowledge_competition", true).commit();
        MayiApplication.getInstance().setLandlordInfoResponse(new Gson().fromJson(
                "{\"knowledgeCompetition\": {\"knowledgeFlag\": true}, \"landlordInfo\": {}}", LandlordInfoResponse.class));

        TabHostActivity activity = start(intent());

        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeCompetitionActivity.class.getName(), prompt.getComponent().getClassName());
    }
}
