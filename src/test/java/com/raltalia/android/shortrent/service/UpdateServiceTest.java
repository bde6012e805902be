package com.raltalia.android.shortrent.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * The update service asks the server for the newest release on a thread of its own and, when the
 * server names a newer one, tells the app to offer it ("ACTION_UPDATE_APP").
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Rule
    public BackendRule backend = new BackendRule(UpdateServiceTest.class);

    @Test
    public void offersTheNewerReleaseTheServerNames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);

        BackendRule.waitFor(() -> update() != null);
        Intent update = update();
        assertEquals("9.9.9", update.getStringExtra("DOWNLOAD_VERSIONNAME"));
        assertEquals(999, update.getIntExtra("DOWNLOAD_VERSIONCODE", 0));
    }

    private static Intent update() {
        List<Intent> sent = shadowOf(MayiApplication.getInstance()).getBroadcastIntents();
        return sent.stream().filter(i -> "ACTION_UPDATE_APP".equals(i.getAction())).findFirst().orElse(null);
    }
}
