/*
 * The test builds a three-photo HouseImageContent and opens the editor through its static start,
 * reusing the intent the caller launched for result. It then checks the pager, the category radio
 * group and the caption field as the host moves between pages. No backend is used: edits come back
 * only as the result intent's photoList extra.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.response.HouseImageContent;
import com.syvero.publishhouse.model.response.HouseImages;
import com.syvero.publishhouse.view.TJLoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host opens one photo of a house, gives it a caption and a category, moves to the next
 * photo (the first one's edits are kept) and saves: the caller gets the photos back edited.
 */
@RunWith(RobolectricTestRunner.class)
public class HousePhotoEditActivityTest {

    /**
     * Each photo's large url is built from its caption, so the captions also tell the photos apart
     * in the asserts.
     */
    private static HouseImages photo(String explain, int category) {
        HouseImages image = new HouseImages();
        image.largePicURL = "/p/" + explain + ".jpg";
        image.pictureExplain = explain;
        image.enumPictureCategory = category;
        return image;
    }

    @Test
    public void captionsAndCategoriesAreEditedPhotoByPhotoAndReturned() {
        HouseImageContent content = new HouseImageContent();
        content.houseUnitId = "u-3";
        content.houseImages.add(photo("门口", 5));
        content.houseImages.add(photo("客厅沙发", 1));
        content.houseImages.add(photo("主卧", 2));
        Activity caller = Robolectric.setupActivity(Activity.class);
        // start only launches for result from the caller, so the editor is built from exactly the
        // intent start packed.
        HousePhotoEditActivity.start(caller, content, 1, 7);
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        HousePhotoEditActivity screen = Robolectric.buildActivity(HousePhotoEditActivity.class, open).setup().get();

        TJLoopViewPager pager = (TJLoopViewPager) screen.findViewById(R.id.vp_house_photo);
        RadioGroup labels = (RadioGroup) screen.findViewById(R.id.photo_label_group);
        EditText caption = (EditText) screen.findViewById(R.id.photo_info_edit);
        // Three photos give five pages, and photo index 1 sits at item 2. The looping pager
        // therefore shows photo n at page n+1, which makes page 3 the third photo.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Photo 1 has category 1 and checks child 0, so child i stands for category i+1.
        assertEquals(6, labels.getChildCount());
        assertEquals("客厅", ((RadioButton) labels.getChildAt(0)).getText().toString());
        assertEquals("客厅沙发", caption.getText().toString());

        // categories load before the photo is shown, so the photo's own category is checked
        assertTrue(((RadioButton) labels.getChildAt(0)).isChecked());

        caption.setText("客厅和阳台");
        // Child 5 is category 6, the value expected on the returned second photo.
        labels.check(labels.getChildAt(5).getId());
        // Idling after the page change lets the caption and radio group switch to the third photo:
        // caption 主卧, category 2, child 1.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("主卧", caption.getText().toString());
        assertTrue(((RadioButton) labels.getChildAt(1)).isChecked());

        // An empty caption is accepted and returned as "", not refused.
        caption.setText("");
        screen.findViewById(R.id.header_right).performClick();
        // Saving finishes at once because no request is involved.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        HouseImageContent edited = (HouseImageContent) shadowOf(screen).getResultIntent().getSerializableExtra("photoList");
        assertEquals("u-3", edited.houseUnitId);
        assertEquals("门口", edited.houseImages.get(0).pictureExplain);
        assertEquals("客厅和阳台", edited.houseImages.get(1).pictureExplain);
        assertEquals(6, edited.houseImages.get(1).enumPictureCategory);
        assertEquals("", edited.houseImages.get(2).pictureExplain);
        assertEquals(2, edited.houseImages.get(2).enumPictureCategory);
    }
}
