/*
 * Exercises the filter screen with no backend: the condition tree arrives as a JSON extra, the
 * test taps rows by their visible text, and the result intent is parsed back with Gson. findText
 * locates a shown TextView by its exact text. tap sends category rows through the list's
 * item-click path and detail rows through a plain performClick, then idles the main looper so each
 * tap settles before the next one.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The photo wall filter: options of several categories are chosen together, "no limit" clears
 * its category, and confirming hands back the chosen values.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallFilterActivityTest {

    /**
     * Two categories, Style with values s1 and s2 and Type with t1 and t2; Style comes first, so
     * the test taps its options before it picks any category.
     */
    private static final String CONDITIONS = "[{\"label\":\"Style\",\"conditions\":["
            + "{\"label\":\"Sea view\",\"value\":\"s1\"},{\"label\":\"Garden\",\"value\":\"s2\"}]},"
            + "{\"label\":\"Type\",\"conditions\":[{\"label\":\"Villa\",\"value\":\"t1\"},{\"label\":\"Loft\",\"value\":\"t2\"}]}]";

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string;
     * isShown skips hidden rows, so a hidden copy of the same label is not matched; returns null
     * when nothing matches.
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

    private static void tap(Activity activity, int listId, String text) {
        View list = activity.findViewById(listId);
        TextView row = findText(list, text);
        assertNotNull(text, row);
        // The category list is a ListView, so a selection there goes through performItemClick with
        // the row's adapter position; detail rows respond to their own click listeners.
        if (listId == R.id.photo_wall_filter_category) {
            android.widget.ListView lv = (android.widget.ListView) list;
            int position = lv.getPositionForView(row);
            lv.performItemClick(row, position, position);
        } else {
            row.performClick();
        }
        // Runs the work the click posted to the main looper, so the next lookup sees the updated
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosesOptionsOfSeveralCategoriesAndHandsBackTheirValues() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallFilterActivity.class);
        intent.putExtra("extra_photo_wall_filter_conditions", CONDITIONS);
        // An empty JSON object means nothing is chosen when the screen opens.
        intent.putExtra("extra_photo_wall_filter_items", "{}");
        PhotoWallFilterActivity activity = Robolectric.buildActivity(PhotoWallFilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tap(activity, R.id.photo_wall_filter_detail, "Sea view");
        tap(activity, R.id.photo_wall_filter_detail, "Garden");
        tap(activity, R.id.photo_wall_filter_category, "Type");
        tap(activity, R.id.photo_wall_filter_detail, "Villa");
        tap(activity, R.id.photo_wall_filter_detail, "Loft");
        // "no limit" clears the open category (Type) only
        tap(activity, R.id.photo_wall_filter_detail, "\u4e0d\u9650");
        tap(activity, R.id.photo_wall_filter_category, "Style");
        // Garden was already chosen, so this second tap deselects it: Sea view and Garden give s1
        // and s2, "no limit" drops t1 and t2, and removing Garden leaves s1 alone.
        tap(activity, R.id.photo_wall_filter_detail, "Garden");

        activity.findViewById(R.id.title_confirm).performClick();
        // Confirming should set RESULT_OK and put the chosen values in the result as a JSON list
        // of strings.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> values = new Gson().fromJson(shadowOf(activity).getResultIntent()
                .getStringExtra("extra_photo_wall_filter_values"), new TypeToken<List<String>>() {
        }.getType());
        // The TreeSet ignores order and duplicates, so only the set of values is compared.
        assertEquals(Set.of("s1"), new TreeSet<>(values));
    }
}
