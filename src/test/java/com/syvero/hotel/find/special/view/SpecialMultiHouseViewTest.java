/*
 * Builds the house block of a special page from a list that has a null between two houses, and
 * checks that the block changes that list in place. The null is removed, and the prices the
 * BackendStub returns for the unit ids replace finalPrice. The price request goes out when the
 * block is built, and its answer is applied only after the main looper is idled, so the test waits
 * for the first house's price to change.
 */
package com.syvero.hotel.find.special.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.router.NotFoundActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The house block of a special page: it drops empty entries, asks the prices of its houses
 * and takes only a positive one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpecialMultiHouseViewTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SpecialMultiHouseViewTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls every 10 ms for at most 10 s, idling the paused main looper between checks, and fails
     * if the condition still does not hold at the end.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Makes a house with the given unit id, a name built from that id, and a starting finalPrice;
     * for example, house(11, 100) gives unitName "house 11" and price 100.
     */
    private static MobileSearchHouseItemVo house(long unitId, float price) {
        MobileSearchHouseItemVo house = new MobileSearchHouseItemVo();
        house.unitId = unitId;
        house.unitName = "house " + unitId;
        house.finalPrice = price;
        return house;
    }

    @Test
    public void takesOnlyPositivePricesOfItsHouses() throws Exception {
        // Serves only as the host activity passed to the block.
        NotFoundActivity page = Robolectric.buildActivity(NotFoundActivity.class).setup().get();
        final List<MobileSearchHouseItemVo> houses = new ArrayList<>();
        houses.add(house(11, 100));
        houses.add(null);
        houses.add(house(12, 200));
        SpecialMultiHouseView block = new SpecialMultiHouseView(houses, page, "special");

        // The list passed in has shrunk from 3 entries to 2 right after construction, so the block
        // removed the null from the caller's own list.
        assertEquals(2, houses.size());
        // Waits until the first house's price is no longer its starting 100, which happens once
        // the price answer has been applied.
        waitFor(() -> houses.get(0).finalPrice != 100);
        assertEquals(358f, houses.get(0).finalPrice, 0f);
        // a price of 0 leaves the one the house had
        assertEquals(200f, houses.get(1).finalPrice, 0f);
        JsonObject sent = JsonParser.parseString(backend.requests("/GetUnitsPrice").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // Only the two non-null houses are asked for, so the null is dropped before the request is
        // built.
        assertEquals(2, sent.getAsJsonArray("unitIds").size());
        assertTrue(block.getView() != null);
    }
}
