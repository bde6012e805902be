/*
 * One test shows the house-type dialog with three types, one of them marked as current, then reads
 * its list rows and taps the third to check the listener and the dismissal.
 */
package com.syvero.publishhouse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.raltalia.android.shortrent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HouseTypeModel;

/** The house-type picker marks the current type and hands on the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class HouseTypeModelDlgFragmentTest {

    private static HouseTypeModel type(String id, String display) {
        // Builds a type with the given id and display text.
        HouseTypeModel model = new HouseTypeModel(id);
        model.display = display;
        return model;
    }

    @Test
    public void marksTheCurrentTypeAndReturnsTheTappedOne() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        HouseTypeModelDlgFragment picker = new HouseTypeModelDlgFragment();
        picker.setModels(new ArrayList<>(Arrays.asList(type("1", "公寓"), type("2", "别墅"), type("3", "民宿"))));
        // The current type is a fresh model holding only id 2, so the mark must match the list
        // entry without sharing its instance or its display text.
        picker.setSelectedModel(new HouseTypeModel("2"));
        final List<HouseTypeModel> picked = new ArrayList<>();
        // Each type the dialog hands on is collected here.
        picker.setOnTypeSelectedListener(picked::add);
        picker.show(host.getSupportFragmentManager(), "type");
        // The show transaction is committed only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) picker.getView().findViewById(R.id.lv_house_type_dialog);
        // Zero specs mean UNSPECIFIED for both sides; the list is then laid out at 480 by 800.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // getView without a recycled view builds a fresh row for position 1, the second type.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("别墅", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_item_selected).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_item_selected).getVisibility());

        // Tapping position 2 hands on the third type, id 3, and closes the dialog, so it is no
        // longer added.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", picked.get(0).getId());
        assertFalse(picker.isAdded());
    }
}
