/*
 * Builds the start-end picker on the test application and sets its time twice. The checks show
 * that the second call replaces the wheels instead of adding a second set, and that the selection
 * reads back in the same form it was set in.
 */
package com.raltalia.landlord.widget.wheelview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-end time picker. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTimePickerViewTest {

    @Test
    public void settingTheTimeAgainKeepsOneSetOfWheels() {
        DoubleTimePickerView picker = new DoubleTimePickerView(RuntimeEnvironment.getApplication());
        picker.setTime("08:30-17:45");
        picker.setTime("09:00-18:15");
        assertEquals(1, picker.getChildCount());
        assertEquals("09:00-18:15", picker.getSelectedTime());
    }
}
