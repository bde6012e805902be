/*
 * Opens the screen, taps the save button and waits for the numbers request. It then reads the
 * batch of contact operations the screen applied through its content resolver. Robolectric's
 * shadow resolver records these operations instead of writing to a real contacts database, so the
 * test checks their count and the URIs they target.
 */
package com.raltalia.landlord.pages.setting.save_voice_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * "保存号码到通讯录" fetches the voice-call relay numbers and writes them into the phone's
 * contacts as one contact, a phone row per number, then says so.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SaveVoicePhoneNumActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SaveVoicePhoneNumActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savesTheNumbersIntoTheContacts() throws Exception {
        SaveVoicePhoneNumActivity activity = Robolectric.buildActivity(SaveVoicePhoneNumActivity.class,
                new Intent(MayiApplication.getInstance(), SaveVoicePhoneNumActivity.class)).setup().get();
        // The page title is checked before any request is made, so it needs no answer from the
        // backend.
        assertTrue(ScreenTexts.texts(activity.getWindow().getDecorView()).contains("保存号码库"));

        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "保存号码到通讯录"));
        ScreenTexts.awaitRequest(backend, "/api/savePhoneThemRoughly");

        // Only the operations recorded under the contacts authority are returned.
        List<ContentProviderOperation> operations = shadowOf(activity.getContentResolver())
                .getContentProviderOperations("com.android.contacts");
        // the contact, its name, and one phone row per number
        assertEquals(4, operations.size());
        // The first operation creates the raw contact and the later ones write to the data table.
        // With the contact and its name taking two of the four operations, the backend's answer
        // holds two numbers.
        assertEquals("content://com.android.contacts/raw_contacts", operations.get(0).getUri().toString());
        assertEquals("content://com.android.contacts/data", operations.get(2).getUri().toString());
        // The confirmation is shown as a dialog rather than a toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
