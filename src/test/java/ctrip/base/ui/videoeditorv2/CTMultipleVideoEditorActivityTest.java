/*
 * Opens the multiple video editor through CTMultipleVideoEditorManager from a plain host activity,
 * then starts the editor from the intent the manager launched. config() builds one video asset
 * with a clip config and a cover config, which gives two tabs. Results reach the results list
 * through the manager's callback, which is registered under an id carried in the intent and is
 * released once the editor is destroyed. A test that grants no storage permission gets no editor
 * intent at all.
 */
package ctrip.base.ui.videoeditorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditorv2.callback.CTMultipleVideoEditorResultCallbackModel;
import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorClipConfig;
import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorCoverConfig;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The multiple video editor: opened through CTMultipleVideoEditorManager with its config, it shows
 * one tab per configured action and hands the videos and cover back on next.
 */
@RunWith(RobolectricTestRunner.class)
public class CTMultipleVideoEditorActivityTest {

    /**
     * The storage permissions the editor needs; the first two tests grant both, the last grants
     * none.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<CTMultipleVideoEditorResultCallbackModel> results = new ArrayList<>();

    /**
     * One asset plus a clip config and a cover config; the tests expect one tab for each of the
     * two configs.
     */
    private CTMultipleVideoEditorConfig config() {
        CTMultipleVideoEditorAssetItem item = new CTMultipleVideoEditorAssetItem();
        item.setAssetPath("/sdcard/DCIM/trip.mp4");
        List<CTMultipleVideoEditorAssetItem> assets = new ArrayList<>();
        assets.add(item);
        CTMultipleVideoEditorConfig config = new CTMultipleVideoEditorConfig();
        config.setAssets(assets);
        config.setClipConfig(new CTMultipleVideoEditorClipConfig());
        config.setCoverConfig(new CTMultipleVideoEditorCoverConfig());
        return config;
    }

    /**
     * Opens the editor from a fresh host activity and drains the intents it started, returning the
     * first one aimed at the editor class or null when none is.
     */
    private Intent open(CTMultipleVideoEditorConfig config) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CTMultipleVideoEditorManager.openVideoEditor(host, config, results::add);
        // Asking for a permission starts the system's screen first; the editor's intent is sought.
        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as an implicit permission request, are skipped.
            if (started.getComponent() != null
                    && CTMultipleVideoEditorActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** The editor's buttons ignore a second tap within half a second; a user takes longer. */
    private static void userPause() {
        // Advances the main looper's clock by one second and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void openedWithConfig_showsTabsAndHandsVideosBackOnNext() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ, WRITE);
        CTMultipleVideoEditorConfig config = config();

        Intent intent = open(config);
        assertNotNull("the editor is started", intent);
        // Building the editor from the captured intent passes it the extras the manager set,
        // including the callback id.
        CTMultipleVideoEditorActivity editor = Robolectric.buildActivity(CTMultipleVideoEditorActivity.class, intent)
                .setup().get();

        ViewGroup tabs = editor.findViewById(R.id.mul_video_editor_bottom_tab_view);
        assertEquals(2, tabs.getChildCount());
        // Clip tab comes first and cover tab second.
        assertEquals("裁剪", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("封面", ((TextView) tabs.getChildAt(1)).getText().toString());

        userPause();
        editor.findViewById(R.id.video_content_editor_next_btn).performClick();
        // Runs the work the click posted so the callback reaches results before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        CTMultipleVideoEditorResultCallbackModel result = results.get(0);
        assertEquals(1, result.getAssetItems().size());
        assertEquals("/sdcard/DCIM/trip.mp4", result.getAssetItems().get(0).getAssetPath());
        // The cover data handed back is the same class as the configured cover config.
        assertSame(config.getCoverConfig().getClass(), result.getCoverData().getClass());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAfterAnEdit_asksBeforeLeavingAndLetsTheCallbackGo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ, WRITE);
        Intent intent = open(config());
        // The callback id the manager put in the intent, used below to look up the registered
        // callback.
        String callbackId = intent.getStringExtra(CTMultipleVideoEditorManager.CALLBACK_ID_KEY);
        ActivityController<CTMultipleVideoEditorActivity> controller =
                Robolectric.buildActivity(CTMultipleVideoEditorActivity.class, intent).setup();
        CTMultipleVideoEditorActivity editor = controller.get();
        assertNotNull(CTMultipleVideoEditorManager.getCallbackByCallbackId(callbackId));
        ViewGroup tabs = editor.findViewById(R.id.mul_video_editor_bottom_tab_view);

        // Tapping the first tab counts as an edit, which makes leaving ask for confirmation.
        tabs.getChildAt(0).performClick();
        userPause();
        editor.findViewById(R.id.video_content_editor_back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("leaving an edited video asks first", dialog);
        assertTrue(!editor.isFinishing());
        // The positive button confirms leaving; only then does the editor finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertTrue("nothing is handed back", results.isEmpty());
        // The callback is released in the destroy step, so it is still registered before this
        // line.
        controller.pause().stop().destroy();
        assertNull("the closed editor's callback is let go", CTMultipleVideoEditorManager.getCallbackByCallbackId(callbackId));
    }

    @Test
    public void withoutStoragePermission_editorIsNotOpened() {
        // No permission is granted here, so the manager starts no editor intent and open returns
        // null.
        assertNull(open(config()));
    }
}
