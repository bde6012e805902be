package com.raltalia.landlord.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.ShellTabs;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.setting.smartlock.activity.SmartLockListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The landlord's "mine" tab shows the signed-in landlord (the name the server approved,
 * the mobile with its area code), offers the tools the server switches on (smart locks here, not
 * cleaning) and leads to the settings and the tools.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class MineActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/MineActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3001);
        account.setTicket("T-3001");
        account.setNickName("旧昵称");
        account.setMobile("13800000000");
        account.setAreaCode("+86");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        MayiApplication.getInstance().setLandlordInfoResponse(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheLandlordAndOpensTheSettingsAndTheLocks() throws Exception {
        // The tab host starts the page as its "mine" tab, and once the server has approved the
        // landlord's name and icon it tells the page to show them (TabHostActivity).
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class,
                new Intent(MayiApplication.getInstance(), TabHostActivity.class)).setup().get();
        MineActivity mine = ShellTabs.open(host, "tab5");
        ScreenTexts.awaitRequest(backend, "/api/quickbook/refreshQuickBookState");
        MayiApplication.getInstance().setApprovedObj(new Gson().fromJson(
                "{\"auditState\": 0, \"userName\": \"张房东\"}", ApprovedRespone.class));
        mine.sendBroadcast(new Intent("com.raltalia.shortrent.audit.information.refresh"));
        ScreenTexts.settle();

        List<String> texts = ScreenTexts.texts(mine.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("张房东"));
        assertTrue(texts.toString(), texts.contains("+86 13800000000"));
        assertTrue(texts.toString(), texts.contains("智能门锁"));
        assertFalse(texts.toString(), texts.contains("保洁服务"));

        assertTrue(ScreenTexts.tap(mine.getWindow().getDecorView(), "设置"));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // A second tap within half a second of the first is dropped as a double tap.
        Thread.sleep(600);
        assertTrue(ScreenTexts.tap(mine.getWindow().getDecorView(), "智能门锁"));
        assertEquals(SmartLockListActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
