/*
 * Checks that BaseCard.buildCardInfo copies a bean's field values into the card info by field
 * name, private fields included, and that a DiscoveryCardInfo's introduction field becomes the
 * card's text.
 */
package com.syvero.hotel.common.widget.cardView;

import static org.junit.Assert.assertEquals;

import com.syvero.hotel.business.product.model.DiscoveryCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card takes what it shows from its bean's fields by name. */
@RunWith(RobolectricTestRunner.class)
public class BaseCardTest {

    /**
     * Its only field is private and has no getter, so the first test passes only if buildCardInfo
     * reads the field itself rather than through an accessor.
     */
    static class Story {
        private String title = "Lake house";
    }

    @Test
    public void cardInfoReadsPrivateFields() {
        assertEquals("Lake house", BaseCard.buildCardInfo(new Story()).title);
    }

    @Test
    public void discoveryCardShowsItsIntroductionAsText() {
        DiscoveryCardInfo card = new DiscoveryCardInfo();
        card.introduction = "Quiet rooms by the lake";
        assertEquals("Quiet rooms by the lake", BaseCard.buildCardInfo(card).text);
    }
}
