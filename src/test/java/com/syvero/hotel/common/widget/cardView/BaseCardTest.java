package com.syvero.hotel.common.widget.cardView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card takes what it shows from its bean's fields by name. */
@RunWith(RobolectricTestRunner.class)
public class BaseCardTest {

    static class Story {
        private String title = "Lake house";
    }

    @Test
    public void cardInfoReadsPrivateFields() {
        assertEquals("Lake house", BaseCard.buildCardInfo(new Story()).title);
    }
}
