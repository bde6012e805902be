/*
 * Each test serves one data case from the stub, then opens the edit page the way the host does: it
 * builds the house's details page from a brief house info and taps "修改资质". Edits happen through
 * taps on labels found by their text and through the dialogs those taps show. Saving, leaving and
 * uploading are then checked against the stub's recorded requests and the page's finishing state.
 * Drafts are kept per house while the app runs, so each test that changes entries uses a different
 * unit guid and is not affected by the others.
 */
package com.syvero.house.publish.post.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The qualification page of a house, opened from the house's qualification details page
 * ("修改资质"): it loads the house's served qualification entries,
 * shows them, and saving sends the entries of the house back for review; the screen then closes
 * with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseQualificationActivityTest {

    /**
     * Null until `serve` runs, which is why `tearDown` checks for null.
     */
    private BackendStub backend;

    /** Serves the data of one case (a folder under backend/HouseQualificationActivityTest). */
    private void serve(String dataCase) throws Exception {
        // `dataCase` names the folder to serve. A name with no folder makes `getResource` return
        // null, and `toURI` then throws.
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseQualificationActivityTest/" + dataCase).toURI()));
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** The edit page of house unit-42, opened from its qualification details page. */
    private static HouseQualificationActivity openEditPage() {
        return openEditPageController("unit-42").get();
    }

    private static ActivityController<HouseQualificationActivity> openEditPageController(String unitGuid) {
        HouseBrifeInfo house = new HouseBrifeInfo();
        house.unitGuid = unitGuid;
        house.name = "将台两居";
        // The brief info goes in as `base_in_data`. The edit page's intent then comes from the
        // details page's own tap, so the edit page receives the extras that the details page
        // builds.
        HouseQDetailsActivity details = Robolectric.buildActivity(HouseQDetailsActivity.class,
                new Intent().putExtra("base_in_data", house)).setup().get();
        // If no label "修改资质" is found, `findByText` returns null and this line throws.
        findByText(details.findViewById(android.R.id.content), "修改资质").performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(HouseQualificationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HouseQualificationActivity.class, intent).setup();
    }

    /** Adds a picture to the first entry as the host does: "+ 添加图片", the album, one photo. */
    private static void pickPhotoFromAlbum(HouseQualificationActivity screen) throws Exception {
        findByText(screen.findViewById(android.R.id.content), "+ 添加图片").performClick();
        // The latest dialog could be an old one, so the wait also requires it to be showing and to
        // offer "从相册选择".
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择") != null);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        // An empty temp file is enough as the picked photo. It is deleted when the JVM exits.
        File photo = File.createTempFile("contract", ".jpg");
        photo.deleteOnExit();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Taking the album intent removes it from the record. The result is delivered against that
        // intent with the paths under `dataList`.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("dataList", picked));
    }

    /**
     * Polls for up to 10 seconds, idling the paused main looper and then sleeping 10 ms on each
     * pass. The closing check re-reads the condition.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns the first exact text match, searching depth first. Unlike a visibility check, it
     * also matches hidden views, and it returns null when nothing matches.
     */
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
    public void loadsTheServedQualificationAndSavesIt() throws Exception {
        serve("served");
        HouseQualificationActivity screen = openEditPage();
        final View root = screen.findViewById(android.R.id.content);

        // The entry's type label appears only once the load has been answered.
        waitFor(() -> findByText(root, "资质类型：租赁合同") != null);
        BackendStub.Request load = backend.requests("queryhousequalification").get(0);
        // The unit guid is accepted in either the query or the body, because the test does not
        // depend on how the request carries it.
        assertTrue((load.query + " " + load.body).contains("unit-42"));
        assertNotNull(findByText(root, "房间：主卧"));
        assertNotNull(findByText(root, "有效期至：2027-06-30"));

        findByText(root, "保存").performClick();

        waitFor(() -> !backend.requests("savehousequalification").isEmpty());
        String body = backend.requests("savehousequalification").get(0).body;
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
        // Unlike the step screens' requests, the guid sits at the top level of the body, with no
        // `parameter` wrapper.
        assertEquals("unit-42", sent.get("unitGuid").getAsString());
        JsonArray entries = sent.getAsJsonArray("houseQualificationVoList");
        assertEquals(1, entries.size());
        // The single served entry goes back unchanged: the same type, and the first picture's url
        // as served.
        assertEquals(2, entries.get(0).getAsJsonObject().get("qualificationType").getAsInt());
        assertEquals("/qualification/rent-7.jpg", entries.get(0).getAsJsonObject()
                .getAsJsonArray("qualificationPictures").get(0).getAsJsonObject().get("url").getAsString());
        waitFor(screen::isFinishing);
        // The details page can read the result code to learn that a save went through.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A refused review keeps the page open and shows the server's reason. */
    @Test
    public void aRefusedSaveShowsTheReason() throws Exception {
        // The "refused" case serves the same entry, but the stub refuses the save.
        serve("refused");
        HouseQualificationActivity screen = openEditPage();
        final View root = screen.findViewById(android.R.id.content);
        waitFor(() -> findByText(root, "资质类型：租赁合同") != null);

        findByText(root, "保存").performClick();

        // The reason is the server's text, shown in an alert dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房产证地址与房源地址不一致") != null);
        // Exactly one save request is made, and the page does not retry on its own.
        assertEquals(1, backend.requests("savehousequalification").size());
        assertFalse(screen.isFinishing());
    }

    /** Entries not yet submitted stay as a draft when the page closes and come back when it opens again. */
    @Test
    public void anUnsubmittedChangeIsKeptForTheNextVisit() throws Exception {
        serve("served");
        // A house of its own: drafts are kept per house while the app runs.
        ActivityController<HouseQualificationActivity> first = openEditPageController("unit-43");
        final View root = first.get().findViewById(android.R.id.content);
        waitFor(() -> findByText(root, "资质类型：租赁合同") != null);

        // Tapping the type label opens a choice dialog, and its first item is "房产证".
        findByText(root, "资质类型：租赁合同").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> findByText(root, "资质类型：房产证") != null);
        // Destroying the page closes it before the change is submitted.
        first.pause().stop().destroy();

        // The served type is "租赁合同". Seeing "房产证" after reopening the same unit therefore shows
        // that the kept draft won over the served data.
        HouseQualificationActivity second = openEditPageController("unit-43").get();
        final View again = second.findViewById(android.R.id.content);
        waitFor(() -> findByText(again, "资质类型：房产证") != null);
    }

    /** Going back before submitting asks first; the page closes only once the host confirms. */
    @Test
    public void leavingUnsubmittedAsksFirst() throws Exception {
        serve("served");
        // A unit guid of its own, so that no other test's draft can affect this page.
        HouseQualificationActivity screen = openEditPageController("unit-44").get();
        final View root = screen.findViewById(android.R.id.content);
        waitFor(() -> findByText(root, "资质类型：租赁合同") != null);

        findByText(root, "返回").performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "内容未提交，是否确认离开？") != null);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // While the question is showing, the page stays open.
        assertFalse(screen.isFinishing());
        findByText(ask.getWindow().getDecorView(), "确认离开").performClick();
        waitFor(screen::isFinishing);
        // Leaving this way sends nothing.
        assertTrue(backend.requests("savehousequalification").isEmpty());
    }

    /** A picture picked from the album is uploaded at once and saved with its entry under the served url. */
    @Test
    public void aPickedPictureIsUploadedAndSaved() throws Exception {
        serve("served");
        HouseQualificationActivity screen = openEditPageController("unit-45").get();
        final View root = screen.findViewById(android.R.id.content);
        waitFor(() -> findByText(root, "资质类型：租赁合同") != null);

        pickPhotoFromAlbum(screen);

        // Once its upload is answered, the picked picture's row shows the url the stub returned.
        waitFor(() -> findByText(root, "图片 /qualification/rent-7-2.jpg") != null);
        // Exactly one upload is made, as soon as the picture is picked.
        assertEquals(1, backend.requests("/MobileFileUpload.ashx").size());
        findByText(root, "保存").performClick();

        waitFor(() -> !backend.requests("savehousequalification").isEmpty());
        JsonArray pictures = JsonParser.parseString(backend.requests("savehousequalification").get(0).body).getAsJsonObject()
                .getAsJsonArray("houseQualificationVoList").get(0).getAsJsonObject().getAsJsonArray("qualificationPictures");
        // The new picture is placed after the served one, so the entry now holds two pictures.
        assertEquals(2, pictures.size());
        assertEquals("/qualification/rent-7-2.jpg", pictures.get(1).getAsJsonObject().get("url").getAsString());
    }

    /** A picture whose upload fails makes the page offer a retry; dropping it removes it from the entry. */
    @Test
    public void aFailedUploadCanBeDropped() throws Exception {
        // In the "refused" case the upload fails too.
        serve("refused");
        HouseQualificationActivity screen = openEditPageController("unit-46").get();
        final View root = screen.findViewById(android.R.id.content);
        waitFor(() -> findByText(root, "资质类型：租赁合同") != null);

        pickPhotoFromAlbum(screen);

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存在上传失败图片，是否重新上传") != null);
        // The failed picture's row offers a retry while the dialog is up.
        assertNotNull(findByText(root, "图片上传失败，点击重试"));
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        // Choosing "取消" drops the failed picture instead of retrying it. Only its row goes; the
        // served picture stays.
        waitFor(() -> findByText(root, "图片上传失败，点击重试") == null);
        assertNotNull(findByText(root, "图片 /qualification/rent-7.jpg"));
    }
}
