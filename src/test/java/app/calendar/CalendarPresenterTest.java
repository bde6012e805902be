/*
 * Robolectric tests of CalendarPresenter against a BackendStub whose answers come from test
 * resource files, or from error files written into a temporary folder. Each test builds a bare
 * FragmentActivity and hands the presenter a Screen that records what it was shown. It then calls
 * the presenter and polls with waitFor. Polling is needed because answers arrive on other threads,
 * and the paused main looper only runs posted work when the test moves its clock on. The asserts
 * check the screen's state and also the JSON bodies that the stub recorded for each path.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProducetInventoryDialogModel;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListModel;
import com.syvero.publishhouse.model.response.GetProductListAndInventoryResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The inventory calendar of a house loads its days and products, marks the served holidays,
 * and a new price for chosen days is sent for the house's unit, after which the days are fetched
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarPresenterTest {

    /**
     * Replaced in the failure tests: they stop the resource-backed stub and start a new one on the
     * temporary folder, and tearDown stops whichever one is current.
     */
    private BackendStub backend;

    /**
     * Holds the error files that the failure tests write; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Each test starts with the stub serving the canned answers under the
        // CalendarPresenterTest resource folder.
        backend = BackendStub.start(new File(getClass().getResource("/backend/CalendarPresenterTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for the answers, letting the main looper's clock run on (the reload is delayed). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after ten seconds of wall time, so a missing answer ends in the "timed out"
        // assert rather than a hung test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Moves the paused looper's clock on by 50 ms each round, so delayed posts such as the
            // reload a second after a price change fall due; the short sleep leaves time for
            // network threads to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checks the condition once more, so that a success on the very last round still passes.
        assertTrue("timed out", done.call());
    }

    /** What the calendar screen is shown. */
    static class Screen implements CalendarPresenter.CalendarView {
        /**
         * The last list passed to refreshCalendar; it stays null until the first refresh, which
         * the failure test relies on.
         */
        List<ProductInventoryModel> days;
        /**
         * Counts refreshCalendar calls, so the waits can tell the first load, the month change and
         * the reload apart.
         */
        int refreshes;
        int failures;
        int holidayRefreshes;
        List<ProductListModel> products;

        @Override
        public void refreshCalendar(List<ProductInventoryModel> inventory) {
            days = inventory;
            refreshes++;
        }

        @Override
        public void refreshCalendarHoliday() {
            holidayRefreshes++;
        }

        @Override
        public void refreshCalendarFailue() {
            failures++;
        }

        /**
         * Dialog content and the top prompt are not checked here, so these calls are ignored.
         */
        @Override
        public void showDialog(ProducetInventoryDialogModel.DialogModelContent dialogContent) {
        }

        @Override
        public void refreshProductList(List<ProductListModel> list, AdjustPriceIntelliModel adjustPriceValue) {
            products = list;
        }

        @Override
        public void refreshTopPrompt(GetProductListAndInventoryResponse.GetProductListAndInventoryContent content) {
        }
    }

    @Test
    public void newPriceOfChosenDaysIsSentAndTheDaysReload() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CalendarPresenter presenter = new CalendarPresenter(activity, null, 88L, "2026-12-01", "2026-12-31", false, 0);
        final Screen screen = new Screen();
        presenter.setView(screen);
        presenter.loadCalendar();
        // Both signals are awaited before the days are counted: the product list was shown and the
        // holidays were marked once.
        waitFor(() -> screen.products != null && screen.holidayRefreshes == 1);
        assertEquals(3, screen.days.size());
        assertEquals("299", presenter.getBasePrice());
        assertEquals("359", presenter.getWeekendPrice());
        assertTrue(presenter.isShowWeekendPrice());
        // The first request to the combined endpoint must carry the house id given to the
        // constructor.
        JsonObject asked = JsonParser.parseString(backend.requests("/getproductlistandinventory").get(0).body).getAsJsonObject();
        assertEquals(88, asked.get("houseId").getAsLong());

        // In the canned data the second day gets a holiday name and the first gets none.
        presenter.attachHolidays(screen.days);
        assertEquals("圣诞节", screen.days.get(1).getLocalHolidayName());
        assertEquals(null, screen.days.get(0).getLocalHolidayName());

        // Choosing month 12 fetches that month's days, which is the second refreshCalendar, and
        // sets the month the price update sends.
        presenter.setMonth(12, false);
        waitFor(() -> screen.refreshes == 2);
        presenter.updatePrice(Arrays.asList("2026-12-24", "2026-12-25"), "399");
        waitFor(() -> !backend.requests("/updateprice").isEmpty());
        JsonObject sent = JsonParser.parseString(backend.requests("/updateprice").get(0).body).getAsJsonObject()
                .getAsJsonObject("parameter");
        // Unit 5501 is never passed to the presenter; it comes from what the stub answered
        // earlier.
        assertEquals(5501, sent.get("unitId").getAsLong());
        assertEquals(12, sent.get("month").getAsInt());
        assertEquals("399", sent.get("price").getAsString());
        assertEquals("2026-12-25", sent.getAsJsonArray("dates").get(1).getAsString());

        // the days are fetched again a second after the change
        waitFor(() -> backend.requests("/getinventory").size() == 2 && screen.refreshes == 3);
        JsonObject reload = JsonParser.parseString(backend.requests("/getinventory").get(1).body).getAsJsonObject();
        assertEquals(5501, reload.get("unitId").getAsLong());
        // The reload answer has two days, so the screen now shows the new list rather than the
        // first three days.
        assertEquals(2, screen.days.size());
    }

    @Test
    public void daysThatFailToLoadShowTheFailure() throws Exception {
        // Restarts the stub on a folder that holds only an error file for the combined endpoint,
        // so the load fails with code 500.
        backend.stop();
        File data = folder.newFolder("syvero");
        Files.write(new File(data, "getproductlistandinventory.error.json").toPath(),
                "{\"errorCode\": 500, \"errorMessage\": \"系统繁忙\"}".getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(folder.getRoot());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarPresenter presenter = new CalendarPresenter(activity, null, 88L, "2026-12-01", "2026-12-31", false, 0);
        final Screen screen = new Screen();
        presenter.setView(screen);

        presenter.loadCalendar();
        waitFor(() -> screen.failures == 1);
        // A failed load reaches the screen only through refreshCalendarFailue and never through
        // refreshCalendar.
        assertEquals(null, screen.days);
    }

    @Test
    public void refusedPriceIsSentAgainAsForcedOnceConfirmed() throws Exception {
        backend.stop();
        File data = folder.newFolder("syvero");
        // Code 1001 refuses the price with a question, which the presenter shows in a confirm
        // dialog.
        Files.write(new File(data, "updateprice.error.json").toPath(),
                "{\"errorCode\": 1001, \"errorMessage\": \"价格与平常相差太大，确定修改吗？\"}".getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(folder.getRoot());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarPresenter presenter = new CalendarPresenter(activity, null, 88L, "2026-12-01", "2026-12-31", false, 0);
        final Screen screen = new Screen();
        presenter.setView(screen);

        // Sent without any load first; this first try must go out with isForceUpdate false.
        presenter.updatePrice(Arrays.asList("2026-12-31"), "9999");
        waitFor(() -> screen.failures == 1 && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("价格与平常相差太大，确定修改吗？", shadowOf(ask).getMessage().toString());
        JsonObject first = JsonParser.parseString(backend.requests("/updateprice").get(0).body).getAsJsonObject();
        assertEquals(false, first.getAsJsonObject("parameter").get("isForceUpdate").getAsBoolean());

        // Confirming the dialog sends the same price again, this time with isForceUpdate true.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.requests("/updateprice").size() == 2);
        JsonObject forced = JsonParser.parseString(backend.requests("/updateprice").get(1).body).getAsJsonObject()
                .getAsJsonObject("parameter");
        assertTrue(forced.get("isForceUpdate").getAsBoolean());
        assertEquals("9999", forced.get("price").getAsString());
        // By the time the second send is seen, no /getinventory request has been made.
        assertTrue(backend.requests("/getinventory").isEmpty());
    }
}
