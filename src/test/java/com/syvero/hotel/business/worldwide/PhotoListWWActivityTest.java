/*
 * Opens the photo list with three pictures and checks the grid's span lookup. In the normal layout
 * the first photo spans both columns and the next takes one; in the overseas layout the first
 * photo takes one. open() builds the activity from the two extras and idles the main looper once
 * so the list is bound.
 */
package com.syvero.hotel.business.worldwide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The photo list of a unit, opened from the unit detail with the unit's pictures: two photos a
 * row, the first one large across the row, and two small ones a row in the overseas layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoListWWActivityTest {

    /**
     * Each picture gets a title and a URL built from that title, with spaces turned into
     * underscores.
     */
    private static RecyclerView open(boolean overseas) {
        ArrayList<Picture> pictures = new ArrayList<>();
        for (String title : new String[]{"Living room", "Bedroom", "Kitchen"}) {
            Picture picture = new Picture();
            picture.title = title;
            picture.url = "http://127.0.0.1:1/" + title.replace(' ', '_') + ".jpg";
            pictures.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListWWActivity.class);
        intent.putExtra("extra_photo_list_data_ww", pictures);
        intent.putExtra("extra_photo_list_overseas_ww", overseas);
        PhotoListWWActivity activity = Robolectric.buildActivity(PhotoListWWActivity.class, intent).setup().get();
        // Runs posted work so the RecyclerView has its adapter and layout manager before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.rv_photo_list);
    }

    @Test
    public void showsThePhotosOfTheUnitTheFirstAcrossTheRow() {
        RecyclerView list = open(false);
        assertEquals(3, list.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        // A span size of 2 makes the first photo fill a whole row of two; a size of 1 fills half a
        // row.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        RecyclerView overseas = open(true);
        assertEquals(1, ((GridLayoutManager) overseas.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
    }
}
