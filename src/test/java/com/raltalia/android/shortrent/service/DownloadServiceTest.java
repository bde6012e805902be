/*
 * Runs the update flow against a local BackendStub that serves JSON files written into a temporary
 * folder: the set-up step writes the release and the package, and a test rewrites what it needs
 * before starting any screen. The first test goes from AboutActivity's version row to
 * DownloadService, waits for the update dialog and taps its button until the stub records the
 * package request; the second starts the service directly in version-check mode. Both wait with
 * BackendRule.waitFor because the service answers from its own threads, and read dialogs and
 * toasts through Robolectric's shadows.
 */
package com.raltalia.android.shortrent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.misc.AboutActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * On the about page, the offered update starts the download service; it asks for the
 * newest release again, shows its notice, and "更新" downloads the package from the address the
 * release names.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Root folder the stub serves; JUnit deletes it after each test, so no release file carries
     * over to the next one.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendStub backend;

    /** The stand-in names a skippable release whose package it serves itself. */
    @Before
    public void serveARelease() throws Exception {
        // The stub's port is known only after it starts, so the package URL written into the
        // release is built from it here.
        backend = BackendStub.start(data.getRoot());
        String url = "http://127.0.0.1:" + backend.port() + "/download/mayi.apk";
        write("api/app-versions.json", "{\"version\": \"9.9.9\", \"versionCode\": 999, \"updateUrl\": \"" + url
                + "\", \"updateNotice\": \"修复问题\", \"type\": 1}");
        write("download/mayi.apk.json", "{\"package\": \"not a real one\"}");
    }

    /**
     * Paths are relative to the stub's root; parent folders are made first because a fresh
     * temporary folder has no api or download folder.
     */
    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopTheBackend() {
        // Stops the stub after each test so its server does not outlive the test.
        backend.stop();
    }

    @Test
    public void theOfferedUpdateIsDownloaded() throws Exception {
        MayiApplication app = MayiApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showAboutActivity(mine);
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The about page checks the version on its own thread; the test waits until the arrow
        // shows, which marks that the check found the newer release.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return about.findViewById(R.id.version_arrow).getVisibility() == View.VISIBLE;
            }
        });

        // Services started while the page loaded are dropped, so getNextStartedService returns the
        // one the click starts.
        shadowOf(app).clearStartedServices();
        about.findViewById(R.id.layout_about_version).performClick();
        Intent start = shadowOf(about).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service, so it is built from the captured intent and
        // its start command is run by hand.
        final DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The notice is shown with a trailing newline, so the exact match needs "\n".
        assertNotNull(find(prompt.getWindow().getDecorView(), "修复问题\n"));

        find(prompt.getWindow().getDecorView(), "更新").performClick();
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests("/download/mayi.apk").isEmpty();
            }
        });
        // The package is fetched with a plain GET from the URL the release named, which points at
        // this stub.
        assertTrue(backend.requests("/download/mayi.apk").get(0).method.equals("GET"));
        // the download ends in the service's own threads; its progress notice, a second later at
        // most, would otherwise land among a later test's notifications
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        });
        Thread.sleep(1100);
    }

    /** Versions compare part by part: 8.10.0 is newer than the app's 8.3.5, so it is offered. */
    @Test
    public void aReleaseWithATwoDigitPartIsOffered() throws Exception {
        // An empty updateUrl is enough here, since the test stops at the offer and never
        // downloads.
        write("api/app-versions.json", "{\"version\": \"8.10.0\", \"updateUrl\": \"\", \"updateNotice\": \"修复问题\", \"type\": 1}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // isCheckVersion asks the service only to check; the wait accepts either a toast or a
        // dialog, so a wrong version comparison fails at the assertion instead of timing out.
        Intent check = new Intent(about, DownloadService.class).putExtra("isCheckVersion", true);
        Robolectric.buildService(DownloadService.class, check).create().startCommand(0, 1);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null
                        || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });

        assertNotNull(ShadowDialog.getLatestDialog());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复问题\n"));
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly;
     * it returns the first match in child order, or null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
