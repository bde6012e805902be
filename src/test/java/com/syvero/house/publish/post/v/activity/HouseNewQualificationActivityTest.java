package com.syvero.house.publish.post.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import app.fps.FpsMonitor;
import backend.BackendStub;

/**
 * The new qualification page of a house, opened as the house's publish overview opens
 * it (syvero://posthouse/qualification with houseGuid and requestTag 1): it shows the served
 * operator and house credentials, and "完成" submits them; a refused submit shows the reason.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseNewQualificationActivityTest {

    private BackendStub backend;

    private void serve(String dataCase) throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseNewQualificationActivityTest/" + dataCase).toURI()));
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Opens the page through the route and waits for the served data. */
    private static HouseNewQualificationActivity openPage() throws Exception {
        // The app's start may leave the FPS monitor posting a frame callback every frame, which
        // Robolectric's looper would run without end.
        FpsMonitor.getInstance().stop();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, "syvero://posthouse/qualification?houseGuid=h-42&requestTag=1"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HouseNewQualificationActivity.class.getName(), intent.getComponent().getClassName());
        HouseNewQualificationActivity screen = Robolectric.buildActivity(HouseNewQualificationActivity.class, intent).setup().get();
        final View root = screen.findViewById(android.R.id.content);
        waitFor(() -> findByText(root, "第8步/共8步") != null);
        return screen;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheServedQualificationAndSubmitsIt() throws Exception {
        serve("served");
        HouseNewQualificationActivity screen = openPage();
        View root = screen.findViewById(android.R.id.content);
        String load = backend.requests("queryqualificationinfo").get(0).toString();
        assertTrue(load, load.contains("h-42"));
        assertNotNull(findByText(root, "身份证"));
        assertNotNull(findByText(root, "租赁合同"));
        assertNotNull(findByText(root, "2027-06-30"));
        assertNotNull(findByText(root, "将台路5号"));
        View submit = findByText(root, "完成");
        assertTrue(submit.isEnabled());

        submit.performClick();

        waitFor(() -> !backend.requests("savequalificationinfo").isEmpty());
        JsonObject sent = JsonParser.parseString(backend.requests("savequalificationinfo").get(0).body).getAsJsonObject();
        assertFalse(sent.get("isSave").getAsBoolean());
        JsonObject info = sent.getAsJsonObject("qualificationInfo");
        assertEquals("h-42", info.get("houseGuid").getAsString());
        assertEquals(2, info.get("houseQualificationType").getAsInt());
        assertEquals("将台路5号", info.get("houseQualificationAddress").getAsString());
        assertEquals("/qualification/rent-42.jpg", info.getAsJsonArray("qualificationPictures").get(0)
                .getAsJsonObject().get("url").getAsString());
        // Opened from the overview with no next page: back to it with RESULT_OK.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Clearing the house address makes the form incomplete: "完成" is disabled and nothing is sent. */
    @Test
    public void anIncompleteFormCannotBeSubmitted() throws Exception {
        serve("served");
        HouseNewQualificationActivity screen = openPage();
        View root = screen.findViewById(android.R.id.content);
        EditText address = (EditText) findByText(root, "将台路5号");

        address.setText("");

        View submit = findByText(root, "完成");
        assertFalse(submit.isEnabled());
        screen.findViewById(com.syvero.publishhouse.R.id.publish_house_activity_new_qualification_tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findByText(root, "请输入房源地址"));
        assertTrue(backend.requests("savequalificationinfo").isEmpty());
        assertFalse(screen.isFinishing());
    }

    /**
     * Picking another house credential type drops the old type's date and pictures: a title deed
     * has no expiry date, and with no picture left "完成" is disabled.
     */
    @Test
    public void anotherHouseCredentialTypeStartsItsItemsAfresh() throws Exception {
        serve("served");
        HouseNewQualificationActivity screen = openPage();
        final View root = screen.findViewById(android.R.id.content);

        findByText(root, "租赁合同").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> findByText(root, "房产证") != null);

        assertEquals(View.GONE, ((View) findByText(root, "合同有效期至").getParent()).getVisibility());
        assertFalse(findByText(root, "完成").isEnabled());
        // Only the "add" tile is left.
        RecyclerView photos = (RecyclerView) findByText(root, "+ 添加图片").getParent().getParent();
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    /** A house credential type of 0 shows as a title deed, which has no expiry date: the form can be sent without one. */
    @Test
    public void aHouseOfTypeZeroIsSentWithoutAnExpiryDate() throws Exception {
        serve("typeZero");
        HouseNewQualificationActivity screen = openPage();
        View root = screen.findViewById(android.R.id.content);
        assertNotNull(findByText(root, "房产证"));
        View submit = findByText(root, "完成");
        assertTrue(submit.isEnabled());

        submit.performClick();

        waitFor(() -> !backend.requests("savequalificationinfo").isEmpty());
    }

    @Test
    public void aRefusedSubmitShowsTheReason() throws Exception {
        serve("refused");
        HouseNewQualificationActivity screen = openPage();

        findByText(screen.findViewById(android.R.id.content), "完成").performClick();

        waitFor(() -> "房产证地址与房源地址不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests("savequalificationinfo").size());
        assertFalse(screen.isFinishing());
    }
}
