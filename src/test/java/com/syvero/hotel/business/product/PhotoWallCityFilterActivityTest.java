/*
 * Checks the photo wall's city filter, which reports its choice through a callback held by the
 * FilterResultManager singleton. Each pick registers a callback that adds the values to results,
 * then opens a new screen with the same conditions JSON. It finds the row by its shown text,
 * clicks it, and checks that the page is finishing. The single test then compares the values
 * collected from two picks, in the order they were made.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.PhotoWallListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterResultCallback;
import unnamed.FilterResultManager;

/**
 * The city filter of the photo wall: the cities by pinyin under "all cities"; a city goes back
 * as its value, "all cities" as no value, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallCityFilterActivityTest {

    /**
     * One group labelled City with two cities, each with a label, a value and a pinyin.
     */
    private static final String CONDITIONS = "[{\"label\":\"City\",\"conditions\":["
            + "{\"label\":\"Sanya\",\"value\":\"48\",\"pinyin\":\"sanya\"},"
            + "{\"label\":\"Beihai\",\"value\":\"10\",\"pinyin\":\"beihai\"}]}]";

    /**
     * One entry per callback, in call order, so the final assert also checks that exactly two
     * results came back.
     */
    private final List<List<String>> results = new ArrayList<>();

    @After
    public void tearDown() {
        // Clears the singleton's callback so this test's listener does not outlive it.
        FilterResultManager.getInstance().setCallback(null);
    }

    /**
     * Searches depth first and returns the first shown TextView whose text matches exactly; hidden
     * views are skipped, and null means no match.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PhotoWallCityFilterActivity pick(String city) {
        // Registered before the screen opens, so the click below reports to this test.
        FilterResultManager.getInstance().setCallback(new FilterResultCallback() {
            @Override
            public void onResult(ArrayList<String> values, PhotoWallListItem.CategoryItem item) {
                results.add(values);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallCityFilterActivity.class);
        intent.putExtra("extra_photo_wall_filter_conditions", CONDITIONS);
        PhotoWallCityFilterActivity activity = Robolectric.buildActivity(PhotoWallCityFilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(R.id.tj_simple_listview);
        TextView row = findText(list, city);
        assertNotNull(city, row);
        // The click sends the result and closes the page in one step.
        row.performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void aCityGoesBackAsItsValueAndAllCitiesAsNone() {
        pick("Sanya");
        // This row's label is written as Unicode escapes; its pick is expected to report an empty
        // list.
        pick("\u5168\u90e8\u57ce\u5e02");
        // The first pick reports the city's value "48", and the second reports an empty list.
        assertEquals(Arrays.asList(Arrays.asList("48"), new ArrayList<String>()), results);
    }
}
