/*
 * Tests the stay calendar both from the home search form and when opened directly. Before each
 * test, the class's served files are copied into a fresh temporary folder, and a calendar preset
 * spanning today to ninety days ahead is written there. A BackendStub is then started on that
 * folder and stopped after the test. The first test picks days three and five from the home form
 * and checks the filter and labels. The second checks that confirming returns the dates it was
 * given. scrollTo, find and dayView search the window's view tree for the picker and its day
 * cells.
 */
package com.raltalia.android.shortrent.pages.calendar.userschedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarCellView;
import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarPickerView;
import com.raltalia.common.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The stay dates of the home search. The date row opens the stay calendar; two taps pick
 * the check-in and check-out days, which become the search filter's stay and show on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScheduleCalendarHomeActivityTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so the calendar file
     * written with that day's dates never carries over.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Started and stopped by hand rather than through BackendRule, because it must serve a file
     * generated at run time.
     */
    private BackendStub backend;

    /**
     * The stand-in serves the home data of the test's folder and a date-picking calendar from
     * today to ninety days on.
     */
    @Before
    public void serveTheCalendar() throws Exception {
        // The resource folder is named after the class and must lie on the file system for the
        // File conversion; a missing folder makes getResource return null and the setup fail.
        File home = new File(getClass().getResource("/backend/" + getClass().getSimpleName() + "/api").toURI());
        File api = new File(data.getRoot(), "api");
        api.mkdirs();
        for (File served : home.listFiles()) {
            // Files.copy copies a directory entry as an empty directory, so only the top-level
            // files arrive with their content.
            Files.copy(served.toPath(), new File(api, served.getName()).toPath());
        }
        File calendar = new File(data.getRoot(), "api/calendar/calendarPreset.json");
        // mkdirs is needed for api/calendar; if a copied empty directory already exists, it just
        // returns false.
        calendar.getParentFile().mkdirs();
        // The range is day(0) to day(90) in the same string form that the assertions use, so days
        // three and five always fall inside it; items stays empty.
        String json = "{\"calendarObj\":{\"startDate\":\"" + day(0) + "\",\"endDate\":\"" + day(90)
                + "\",\"items\":[]}}";
        Files.write(calendar.toPath(), json.getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(data.getRoot());
    }

    @After
    public void stopTheBackend() {
        backend.stop();
    }

    @Test
    public void thePickedStayReachesTheSearchForm() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.fl_home_tab_search).performClick();
        // Lets the tab switch finish before the date row on the search form is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.layout_leave).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UserScheduleCalendarHomeActivity.class.getName(), request.intent.getComponent().getClassName());
        // The window gains focus as on a device: the page hands the calendar its title listener then.
        UserScheduleCalendarHomeActivity calendar = Robolectric.buildActivity(UserScheduleCalendarHomeActivity.class,
                request.intent).setup().windowFocusChanged(true).get();
        final View root = calendar.getWindow().getDecorView();
        // The calendar fills only after its data arrives, so the test waits until at least one
        // cell is in the window.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, CalendarCellView.class) != null;
            }
        });
        CalendarPickerView picker = (CalendarPickerView) find(root, CalendarPickerView.class);
        // The first tap picks check-in and the second picks check-out; after the second tap, the
        // page is expected to finish on its own with RESULT_OK.
        CalendarCellView first = scrollTo(picker, day(3));
        assertNotNull(first);
        first.performClick();
        scrollTo(picker, day(5)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        // The result goes back to the home page through the same request intent that started the
        // calendar.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // Comparing the dates as day strings ignores the time of day that the filter's dates may
        // carry.
        assertEquals(day(3), DateUtil.getStringOfDate(filter.getCheckinDate()));
        assertEquals(day(5), DateUtil.getStringOfDate(filter.getCheckoutDate()));
        // The form's labels must show the same month-and-day text that DateUtil makes from the
        // stored dates.
        assertEquals(DateUtil.getMonthAndDayStr(filter.getCheckinDate()),
                ((TextView) home.findViewById(R.id.tv_leavein)).getText().toString());
        assertEquals(DateUtil.getMonthAndDayStr(filter.getCheckoutDate()),
                ((TextView) home.findViewById(R.id.tv_leaveout)).getText().toString());
    }

    @Test
    public void confirmKeepsTheStayThatCameIn() throws Exception {
        // No home page here; the stay comes in as Date extras, which are Serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserScheduleCalendarHomeActivity.class);
        intent.putExtra("checkin_date", DateUtil.parseDate(day(3)));
        intent.putExtra("checkout_date", DateUtil.parseDate(day(5)));
        UserScheduleCalendarHomeActivity calendar = Robolectric.buildActivity(UserScheduleCalendarHomeActivity.class,
                intent).setup().windowFocusChanged(true).get();
        final View root = calendar.getWindow().getDecorView();
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, CalendarCellView.class) != null;
            }
        });

        // Confirming without tapping any day must return the incoming stay unchanged.
        calendar.findViewById(R.id.navigation_bar_right_img).performClick();

        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals(day(3), DateUtil.getStringOfDate((Date) result.getSerializableExtra("checkin_date")));
        assertEquals(day(5), DateUtil.getStringOfDate((Date) result.getSerializableExtra("checkout_date")));
    }

    /**
     * Calendar.add rolls over months and years, so for example 3 days from 30 January gives 2
     * February.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return DateUtil.getStringOfDate(calendar.getTime());
    }

    /** Scrolls the months of the calendar, as a finger would, until the day's cell shows. */
    private static CalendarCellView scrollTo(CalendarPickerView picker, String day) {
        // At most getCount() moves. Each miss selects the next item and idles the looper so its
        // cells are laid out before the next search. The last check after the loop covers the
        // final position, and null is returned if the day never shows.
        for (int i = 0; i < picker.getCount(); i++) {
            CalendarCellView cell = dayView(picker, day);
            if (cell != null) {
                return cell;
            }
            picker.setSelection(i + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dayView(picker, day);
    }

    /**
     * Pre-order and depth-first, so the first match in child order wins, and the root itself can
     * match.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The calendar's cell of the given day (yyyy-MM-dd) in its own month, or null. */
    private static CalendarCellView dayView(View view, String day) {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            // isCurrentMonth skips a month grid's spill-over days from neighbouring months, so a
            // date shown in two grids matches only in its own month; the null check guards cells
            // that have no date.
            if (cell.getVisibility() == View.VISIBLE && cell.isCurrentMonth() && cell.getDate() != null
                    && day.equals(DateUtil.getStringOfDate(cell.getDate()))) {
                return cell;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

