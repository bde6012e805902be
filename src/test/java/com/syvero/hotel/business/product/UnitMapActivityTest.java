/*
 * Opens the unit map screen with name, address and coordinates as extras, with or without a
 * traffic extra, and checks the header's second right button. The open helper builds the screen
 * and idles the main looper so posted work finishes. findText searches shown TextViews by exact
 * text, both in the map container and in the dialog the button opens. No backend is used.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map of a unit: the unit's name and address on the map; the traffic button shows the
 * unit's traffic directions, and is hidden when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitMapActivityTest {

    /**
     * Depth-first search that returns the first shown TextView with exactly this text; isShown
     * leaves out hidden views; returns null when nothing matches.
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

    private static UnitMapActivity open(String traffic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitMapActivity.class);
        intent.putExtra("unitname", "Lake House");
        intent.putExtra("unitaddress", "3 Shore Road");
        intent.putExtra("latitude", 30.25);
        intent.putExtra("longitude", 120.16);
        // A null traffic leaves the extra out entirely; this is the case in which the button is
        // expected to be hidden.
        if (traffic != null) {
            intent.putExtra("traffic", traffic);
        }
        UnitMapActivity activity = Robolectric.buildActivity(UnitMapActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheUnitOnTheMapAndItsTrafficDirections() {
        UnitMapActivity activity = open("Metro line 1, exit B");
        View map = activity.findViewById(R.id.unitMapFactory_container);
        // The name and the address are expected as text inside the map container itself.
        assertNotNull(findText(map, "Lake House"));
        assertNotNull(findText(map, "3 Shore Road"));

        TJHeaderTransparent header = (TJHeaderTransparent) activity.findViewById(R.id.tail_lay_hotel_detail_header);
        assertEquals(View.VISIBLE, header.getRightBtn2().getVisibility());
        header.getRightBtn2().performClick();
        // The directions are shown in a dialog; ShadowDialog returns the most recently created
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's decor view is searched because the dialog's content is not among the
        // activity's views.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Metro line 1, exit B"));
    }

    @Test
    public void withoutTrafficTheTrafficButtonIsHidden() {
        UnitMapActivity activity = open(null);
        TJHeaderTransparent header = (TJHeaderTransparent) activity.findViewById(R.id.tail_lay_hotel_detail_header);
        assertEquals(View.GONE, header.getRightBtn2().getVisibility());
    }
}
