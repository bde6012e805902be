package com.raltalia.android.shortrent.modules.more.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.more.bean.PtoDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The matching-facilities screen. A tap on a facility selects it, a second tap drops it;
 * the right title button empties the kept device map and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesActivityTest {

    @Test
    public void togglesAFacilityAndClearsOnClose() {
        AccessoriesActivity page = Robolectric.buildActivity(AccessoriesActivity.class).setup().get();
        CheckBox wifi = (CheckBox) page.findViewById(R.id.check_1);
        CheckBox second = (CheckBox) page.findViewById(R.id.check_2);
        wifi.performClick();
        assertTrue(wifi.isChecked());
        assertFalse(second.isChecked());
        wifi.performClick();
        assertFalse(wifi.isChecked());

        PtoDeviceManager.register(1, "wifi");
        page.findViewById(R.id.butnRight).performClick();
        assertTrue(PtoDeviceManager.table.isEmpty());
        assertTrue(page.isFinishing());
    }
}
