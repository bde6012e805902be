/*
 * Drives the mutual-aid screen against a BackendStub started from this class's resource folder,
 * then checks both the request the screen sent and what it shows afterwards. Each step waits for
 * the named request to reach the backend before reading the screen, so the assertions see the
 * state after the answer has been handled on the paused looper.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The landlord's own help requests: cancelling one asks first, tells the server which
 * request, and the row then shows the state the server answers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class SendSeekHelpFragmentTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // A new backend is started for each test from the folder named after this class, and it
        // answers from that folder. The seekId 9101 expected below is the one the screen receives
        // in the list answer it loads from there.
        backend = BackendStub.start(new File(getClass().getResource("/backend/SendSeekHelpFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the backend is stopped before the next test starts its
        // own.
        backend.stop();
    }

    @Test
    public void cancelsARequestAfterAsking() throws Exception {
        LandlordMutualAidActivity activity = Robolectric.buildActivity(LandlordMutualAidActivity.class,
                new Intent(MayiApplication.getInstance(), LandlordMutualAidActivity.class).putExtra("type", 2)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/sendSeekHelp");
        View screen = activity.getWindow().getDecorView();
        assertTrue(ScreenTexts.texts(screen).toString(), ScreenTexts.texts(screen).contains("等待帮助"));

        assertTrue(ScreenTexts.click(screen, "取消求助"));
        // Cancelling must open a confirmation dialog first. Reading the latest dialog assumes no
        // other dialog opened after the tap.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The message carries a trailing newline, and contains on the list compares whole texts,
        // so the newline must be part of the expected string.
        assertTrue(ScreenTexts.texts(dialog).toString(), ScreenTexts.texts(dialog).contains("您确定取消求助?\n"));
        assertTrue(ScreenTexts.click(dialog, "确定"));
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/cancelSeekHelp");

        // Only the first recorded cancel request is read. The seekId in it is sent as a JSON
        // string, not a number.
        String body = backend.requests("/api/seekHelp/cancelSeekHelp").get(0).body;
        assertTrue(body, body.contains("\"seekId\":\"9101\""));
        List<String> texts = ScreenTexts.texts(screen);
        // The row is redrawn from the cancel answer: it shows the cancelled state, and the cancel
        // button is gone from it.
        assertTrue(texts.toString(), texts.contains("已取消"));
        assertFalse(texts.toString(), texts.contains("取消求助"));
    }
}
