/*
 * Tests the sound switch against a BackendStub that serves files from a fresh temporary directory.
 * answer rewrites setSoundSwitch.json before each tap, so the same path first refuses and then
 * accepts. The test opens SettingActivity, clicks the sound row to get the intent it starts, and
 * builds SettingSoundActivity from that intent. It then taps the system sound switch twice,
 * checking the toast, the kept setting, the second request's body and the voice row after each
 * answer.
 */
package com.raltalia.landlord.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendStub;

/**
 * The settings: the sound row opens the sound page; a switch there changes only once the
 * server has taken it (the setting is kept and the voice row appears), and stays when the server
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingSoundActivityTest {

    private BackendStub backend;
    /**
     * The stub's root; the answer for /api/device/setSoundSwitch is the file
     * api/device/setSoundSwitch.json beneath it.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("p10sound").toFile();
        // Files.write does not create parent directories, so api/device must exist before answer
        // writes into it.
        new File(data, "api/device").mkdirs();
        backend = BackendStub.start(data);
        // Sound starts off, so the settings row reads "未开启" and the first tap asks to switch it
        // on.
        MayiApplication.getInstance().getSettingManager().getSetState().setEnableSound(false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void answer(String json) throws Exception {
        // Files.write replaces any earlier content, so each call sets the answer to the next
        // request.
        Files.write(new File(data, "api/device/setSoundSwitch.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theSoundSwitchFollowsTheServer() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(MayiApplication.getInstance(), SettingActivity.class)).setup().get();
        assertTrue(ScreenTexts.texts(settings.getWindow().getDecorView()).contains("未开启"));
        assertTrue(ScreenTexts.click(settings.getWindow().getDecorView(), "未开启"));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingSoundActivity.class.getName(), next.getComponent().getClassName());

        SettingSoundActivity sound = Robolectric.buildActivity(SettingSoundActivity.class, next).setup().get();
        // Written before the tap, so the first request gets the refusal.
        answer("{\"status\": false}");
        sound.findViewById(R.id.system_sound).performClick();
        ScreenTexts.awaitRequest(backend, "/api/device/setSoundSwitch");
        assertEquals("操作失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(MayiApplication.getInstance().getSettingManager().getSetState().isEnableSound());

        answer("{\"status\": true}");
        sound.findViewById(R.id.system_sound).performClick();
        // Waits for two requests; get(1) below is the second, the one answered with status true.
        ScreenTexts.awaitRequests(backend, "/api/device/setSoundSwitch", 2);
        String body = backend.requests("/api/device/setSoundSwitch").get(1).body;
        assertTrue(body, body.contains("\"soundSwitch\":\"true\""));
        assertTrue(MayiApplication.getInstance().getSettingManager().getSetState().isEnableSound());
        assertEquals(View.VISIBLE, sound.findViewById(R.id.ll_voice_broadcast_sound).getVisibility());
    }
}
