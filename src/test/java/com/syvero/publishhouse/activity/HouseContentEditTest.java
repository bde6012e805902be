/*
 * Builds two editor screens from intents, drives them by clicks, and checks toasts, finishing
 * state and result extras. The services screen gets the saved ids in "data" and returns the new
 * choice in "result". The extra-info screen, started through its static start, shows a hint, a tip
 * and a length counter, and finishes only when the text fits the rule.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Editing the house's content. The services list ticks the saved services and returns the
 * new choice; an extra-info text is checked against its length rule before it is returned.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseContentEditTest {

    @Test
    public void servicesListTicksTheSavedOnesAndReturnsTheNewChoice() {
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseServiceFacilityActivity.class)
                .putExtra("data", new ArrayList<>(Arrays.asList(2)));
        HouseServiceFacilityActivity screen = Robolectric.buildActivity(HouseServiceFacilityActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_supporting_facility);
        // Measuring and laying out gives the list child views, which performItemClick needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("行李寄存", ((CheckedTextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Row 1 is service 2, so it starts ticked.
        assertTrue(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());

        // Row 0 adds service 1.
        shadowOf(list).performItemClick(0);
        // Back with an unsaved change shows "未保存" and keeps the screen open.
        screen.onBackPressed();
        assertEquals("未保存", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.header_right).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result holds both ids, [1, 2].
        assertEquals(Arrays.asList(1, 2), shadowOf(screen).getResultIntent().getSerializableExtra("result"));
    }

    @Test
    public void extraInfoIsCheckedAgainstItsLengthRule() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        HouseAdditionalInfoEditActivity.start(caller, "最多%d字", "", "houseCharacteristic/brightSpot", "亮点", 7);
        Intent started = shadowOf(caller).getNextStartedActivity();
        HouseAdditionalInfoEditActivity screen = Robolectric.buildActivity(HouseAdditionalInfoEditActivity.class, started).setup().get();

        EditText input = (EditText) screen.findViewById(R.id.et_house_addition_info_edit);
        TextView tip = (TextView) screen.findViewById(R.id.input_tip);
        // The hint's "%d" is filled with the 500 limit.
        assertEquals("最多500字", input.getHint().toString());
        assertEquals("至少10字", tip.getText().toString());

        input.setText("太短了");
        // The counter shows the typed length over the limit.
        assertEquals("3/500", ((TextView) screen.findViewById(R.id.input_length)).getText().toString());
        screen.findViewById(R.id.header_right).performClick();
        assertFalse(screen.isFinishing());
        // A 3-character text is under the 10 minimum: the tip turns red and states the full range.
        assertEquals(Color.RED, tip.getCurrentTextColor());
        assertEquals("10-500字", tip.getText().toString());

        // 15 characters fits 10-500, so this text is returned as "result".
        input.setText("步行五分钟到地铁站，楼下有超市");
        screen.findViewById(R.id.header_right).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("步行五分钟到地铁站，楼下有超市", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }
}
