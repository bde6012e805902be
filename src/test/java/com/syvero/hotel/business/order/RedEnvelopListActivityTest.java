/*
 * Gives the red-envelope list two envelopes and an amount of 300, checks a row's text, clicks the
 * first row and then the second, and confirms. Rows rebuilt from the adapter after the clicks show
 * only the second as checked, so picking one clears the other. The result intent returns the whole
 * list under the same extra key, with Selected set only on the chosen envelope.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.syvero.hotel.business.order.model.VirtualPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-envelope list shows the envelopes it was given, keeps at most one chosen, and
 * hands the list with the choice back on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopListActivityTest {

    /**
     * Sets only id, name and amount; whether an envelope is chosen is left for the list screen to
     * decide.
     */
    private static VirtualPayInfo.PromoSimpleInfo envelope(int id, String name, float amount) {
        VirtualPayInfo.PromoSimpleInfo info = new VirtualPayInfo.PromoSimpleInfo();
        info.PromoID = id;
        info.PromoName = name;
        info.Amount = amount;
        return info;
    }

    @Test
    public void choosesOneEnvelopeAndReturnsTheList() {
        ArrayList<VirtualPayInfo.PromoSimpleInfo> envelopes = new ArrayList<>();
        envelopes.add(envelope(1, "Welcome", 20f));
        envelopes.add(envelope(2, "Weekend", 50f));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopListActivity.class);
        intent.putExtra(RedEnvelopListActivity.RED_ENVELOP_LIST, envelopes);
        intent.putExtra(RedEnvelopListActivity.NEED_PAY_AMOUNT, 300f);
        RedEnvelopListActivity screen = Robolectric.buildActivity(RedEnvelopListActivity.class, intent).setup().get();

        ListView list = (ListView) screen.findViewById(2131299056);
        assertEquals(2, list.getAdapter().getCount());
        CheckedTextView row = (CheckedTextView) list.getAdapter().getView(1, null, list);
        // A row reads the name, two spaces, then the amount after the yuan sign with no decimals:
        // 50f shows as "¥50".
        assertEquals("Weekend  ¥50", row.getText().toString());

        // The view argument is null, so the item listener must work from the position alone.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // Each check builds a fresh row from the adapter, so the checked state comes from the
        // envelopes' data, not from a view the click changed.
        assertTrue(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
        assertFalse(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());

        screen.findViewById(2131297082).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        @SuppressWarnings("unchecked")
        List<VirtualPayInfo.PromoSimpleInfo> back = (List<VirtualPayInfo.PromoSimpleInfo>) shadowOf(screen)
                .getResultIntent().getSerializableExtra(RedEnvelopListActivity.RED_ENVELOP_LIST);
        // The returned list keeps the given order, so index 1 is the 50 envelope chosen above.
        assertFalse(back.get(0).Selected);
        assertTrue(back.get(1).Selected);
    }
}
