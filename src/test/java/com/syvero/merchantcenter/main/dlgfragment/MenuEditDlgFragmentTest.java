/*
 * Shows MenuEditDlgFragment over a bare FragmentActivity, using modules parsed from JSON, then
 * drives its ScrollLayout grid and finish button. The first test drags the first of three modules
 * to the third cell. It checks both the save callback, which receives the names in the new order,
 * and the request recorded at /v1/savemodules, which carries each module's type as value and a
 * 1-based order. The second test restarts the stub with an error file for that path and expects a
 * failure toast, no callback and the dialog removed. waitFor covers the asynchronous save by
 * idling the main looper between short sleeps.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.merchantcenter.main.menuhelper.ScrollLayout;
import com.syvero.project.modle.config.StoreHomeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The merchant drags a module of the home menu to a new place and the new order is saved. */
@RunWith(RobolectricTestRunner.class)
public class MenuEditDlgFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Stub data comes from the /backend/MenuEditDlgFragmentTest resource folder; tearDown
        // stops whichever stub is current, including the one the second test starts in its place.
        backend = BackendStub.start(new File(getClass().getResource("/backend/MenuEditDlgFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for at most ten seconds; the final assertion re-checks the condition, so a timeout
        // fails with "timed out" instead of passing silently.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now and the meta state is 0; recycle hands the event back
        // once dispatch has returned.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDraggedModuleIsSavedInItsNewPlace() throws Exception {
        StoreHomeInfo info = new Gson().fromJson("{\"customModules\":["
                + "{\"type\":11,\"name\":\"订单管理\"},{\"type\":12,\"name\":\"房态日历\"},{\"type\":13,\"name\":\"房源管理\"}]}",
                StoreHomeInfo.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuEditDlgFragment dialog = new MenuEditDlgFragment();
        dialog.setHomeInfo(info);
        final List<String> saved = new ArrayList<>();
        // Copies the module names in the order the dialog hands them over, which is what the order
        // assertion below relies on.
        dialog.setSaveCallback(modules -> {
            for (StoreHomeInfo.StoreHomeItem module : modules) {
                saved.add(module.name);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "menu_edit");
        shadowOf(Looper.getMainLooper()).idle();

        ScrollLayout grid = (ScrollLayout) dialog.getDialog().findViewById(R.id.vp_view);
        // Measured at 900 pixels wide with unbounded height and laid out by hand, so the children
        // have positions for the touch coordinates below; three modules give three children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        assertEquals(3, grid.getChildCount());

        // long-press the first module, drag it onto the third cell of the row
        float y = grid.getMeasuredHeight() / 6f;
        // With 900 pixels and three columns, x = 150, 500 and 750 fall in the first, second and
        // third thirds; y at a sixth of the height stays near the top, in the row the existing
        // comment calls the drag's row.
        touch(grid, MotionEvent.ACTION_DOWN, 150, y);
        // The long click comes between DOWN and the MOVEs, as a long press would; the moves pass
        // over the second cell before UP drops the module on the third.
        grid.getChildAt(0).performLongClick();
        touch(grid, MotionEvent.ACTION_MOVE, 500, y);
        touch(grid, MotionEvent.ACTION_MOVE, 750, y);
        touch(grid, MotionEvent.ACTION_UP, 750, y);

        dialog.getDialog().findViewById(R.id.pms_center_edit_finish).performClick();
        waitFor(() -> !saved.isEmpty());
        // Moving the first module to the end shifts the others left: types 11, 12, 13 become 12,
        // 13, 11, so the callback gets the names in that order.
        assertEquals("[房态日历, 房源管理, 订单管理]", saved.toString());
        waitFor(() -> !backend.requests("/v1/savemodules").isEmpty());
        JsonArray modules = JsonParser.parseString(backend.requests("/v1/savemodules").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").getAsJsonArray("modules");
        assertEquals(3, modules.size());
        // Traced against the request: type 12 is value 1 in order, and type 11 is third with order
        // 3, so order counts from 1 along the new sequence.
        assertEquals(12, modules.get(0).getAsJsonObject().get("value").getAsInt());
        assertEquals(1, modules.get(0).getAsJsonObject().get("order").getAsInt());
        assertEquals(11, modules.get(2).getAsJsonObject().get("value").getAsInt());
        assertEquals(3, modules.get(2).getAsJsonObject().get("order").getAsInt());
    }

    @Test
    public void aFailedSaveIsNotReportedAsSaved() throws Exception {
        // The stub from setUp is replaced by one whose temp data folder holds only the savemodules
        // error file, so the save is answered with errorCode 500.
        backend.stop();
        File data = folder.newFolder("backend");
        File error = new File(data, "syvero/v1/savemodules.error.json");
        error.getParentFile().mkdirs();
        Files.write(error.toPath(), "{\"errorCode\": 500, \"errorMessage\": \"服务繁忙\"}".getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(data);

        StoreHomeInfo info = new Gson().fromJson("{\"customModules\":["
                + "{\"type\":11,\"name\":\"订单管理\"},{\"type\":12,\"name\":\"房态日历\"}]}", StoreHomeInfo.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuEditDlgFragment dialog = new MenuEditDlgFragment();
        dialog.setHomeInfo(info);
        final List<String> saved = new ArrayList<>();
        dialog.setSaveCallback(modules -> saved.add("saved"));
        dialog.show(activity.getSupportFragmentManager(), "menu_edit");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.pms_center_edit_finish).performClick();
        // The failure is detected through the exact text of the latest toast; waitFor keeps idling
        // until it appears.
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.isEmpty());
        // After the failure no callback has run, and the dialog is no longer added to the
        // activity's fragment manager.
        assertFalse(dialog.isAdded());
    }
}
