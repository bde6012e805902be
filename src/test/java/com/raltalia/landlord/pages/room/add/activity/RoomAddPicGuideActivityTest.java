/*
 * setUp signs in, marks the landlord as not having read the photo guide and puts a newly created
 * room on the application. One test goes from the start page's photo tap to
 * RoomAddPicGuideActivity and checks its five pages and their pictures. It then taps the last
 * page, which must start RoomAddPictureActivity, finish the guide and send a single
 * modifyUpGuideRead request. The other test opens the guide directly and checks that two quick
 * taps still give one start and one request.
 */
package com.raltalia.landlord.pages.room.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import backend.BackendStub;

/**
 * A landlord who hasn't read the photo guide taps the photos of a new listing: the guide's
 * pages show their pictures, and a tap on the last one goes on to the photo step and tells the
 * server that the guide was read.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAddPicGuideActivityTest {

    /**
     * Started before and stopped after each test; the guide-read requests are counted on it.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomAddPicGuideActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // firstShowGuide false is the state in which the start page's photo tap leads to the
        // guide, as the first test asserts.
        MayiApplication.getInstance().setLandlordInfoResponse(new Gson().fromJson(
                "{\"landlordInfo\": {\"firstShowGuide\": false}}", LandlordInfoResponse.class));
        LSubmitRoomInfo room = new LSubmitRoomInfo();
        // A newly created room.
        room.setIsOnLine(LSubmitRoomInfo.RoomEnum.newcreate);
        MayiApplication.getInstance().setSubmitRoomInfo(room);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theGuideShowsItsPagesAndLeadsToThePhotoStep() throws Exception {
        RoomAddStartPageActivity start = Robolectric.buildActivity(RoomAddStartPageActivity.class).setup().get();
        start.findViewById(R.id.iv_room_add_pic).performClick();
        Intent toGuide = shadowOf(start).getNextStartedActivity();
        // The start page routes the photo tap to the guide rather than straight to the photo step.
        assertEquals(RoomAddPicGuideActivity.class.getName(), toGuide.getComponent().getClassName());

        // The guide is built from the intent the start page sent, so it gets whatever extras the
        // start page set.
        final RoomAddPicGuideActivity guide = Robolectric.buildActivity(RoomAddPicGuideActivity.class, toGuide).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // One indicator child per page: five of each.
        assertEquals(5, ((ViewGroup) guide.findViewById(R.id.mNumLayout)).getChildCount());
        View first = pager.getChildAt(0);
        // A BitmapDrawable background means the page's picture was actually set.
        assertTrue(first.findViewById(R.id.iv_guide).getBackground() instanceof BitmapDrawable);
        assertTrue(first.findViewById(R.id.btn_enter).isShown());
        assertTrue(((Button) first.findViewById(R.id.btn_enter)).getText().length() > 0);

        // Jumps to index 4 without scrolling animation.
        pager.setCurrentItem(4, false);
        // Idling lets the pager lay out the pages near the new item.
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // Only pages near the current item are children, and the last child without a shown enter
        // button is taken as the final page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!pager.getChildAt(i).findViewById(R.id.btn_enter).isShown()) {
                last = pager.getChildAt(i);
            }
        }
        last.findViewById(R.id.iv_guide).performClick();
        // Advancing the clock by one second runs any delayed work the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(RoomAddPictureActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes only after it has moved on, so waiting for that makes the request
        // count below final.
        BackendRule.waitFor(() -> guide.isFinishing());
        // The server is told exactly once that the guide was read.
        assertEquals(1, backend.requests("/user/modifyUpGuideRead").size());
    }

    @Test
    public void twoQuickTapsOnTheLastPageGoOnOnce() throws Exception {
        // Opens the guide directly with the "from" extra set to "add".
        Intent toGuide = new Intent(MayiApplication.getInstance(), RoomAddPicGuideActivity.class).putExtra("from", "add");
        final RoomAddPicGuideActivity guide = Robolectric.buildActivity(RoomAddPicGuideActivity.class, toGuide).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!pager.getChildAt(i).findViewById(R.id.btn_enter).isShown()) {
                last = pager.getChildAt(i);
            }
        }
        last.findViewById(R.id.iv_guide).performClick();
        // A second tap right after the first, before any posted work has run.
        last.findViewById(R.id.iv_guide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(RoomAddPictureActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // No second start is left in the queue, so the two taps led on only once.
        assertNull(shadowOf(guide).getNextStartedActivity());
        BackendRule.waitFor(() -> guide.isFinishing());
        assertEquals(1, backend.requests("/user/modifyUpGuideRead").size());
    }
}
