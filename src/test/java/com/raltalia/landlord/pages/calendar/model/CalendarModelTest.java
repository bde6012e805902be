/*
 * Runs initMonthData twice on one model and expects the same months both times. months() reduces
 * each month grid to its year-month, its month and its count of day items. A second build that
 * added months instead of replacing them, or changed any month's day count, would produce a
 * different list.
 */
package com.raltalia.landlord.pages.calendar.model;

import static org.junit.Assert.assertEquals;

import com.raltalia.landlord.pages.calendar.beans.MonthItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The month grids of a room's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarModelTest {

    private static List<String> months(CalendarModel model) {
        List<String> out = new ArrayList<String>();
        for (MonthItem month : model.getMonthItems()) {
            out.add(month.getYearMonth() + " " + month.getMonth() + " " + month.getDayItems().size());
        }
        return out;
    }

    @Test
    public void rebuildingTheGridsGivesTheSameMonths() {
        CalendarModel model = new CalendarModel();
        model.initMonthData();
        List<String> first = months(model);
        model.initMonthData();
        assertEquals(first, months(model));
    }
}
