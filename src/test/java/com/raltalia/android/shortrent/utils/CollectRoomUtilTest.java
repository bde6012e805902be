/*
 * Serves the test's resource folder from a BackendStub and runs in PAUSED looper mode, so
 * main-thread tasks wait until the test idles the looper. Favourites are edited while no one is
 * signed in, then setting an account sets off the upload; the test polls until the local list is
 * emptied and reads the request body the stub recorded.
 */
package com.raltalia.android.shortrent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import backend.BackendStub;

/**
 * The favourites file. A guest's favourite rooms are kept in the app's files; when the
 * guest signs in they are sent to the account and the file is emptied.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectRoomUtilTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectRoomUtilTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the id matters to the favourites file, so other fields are left unset.
     */
    private static LanOtherRoomInfo room(long id) {
        LanOtherRoomInfo room = new LanOtherRoomInfo();
        room.setId(id);
        return room;
    }

    @Test
    public void guestFavouritesAreKeptThenSentOnSignIn() throws Exception {
        CollectRoomUtil.addCollectRoom(room(12));
        CollectRoomUtil.addCollectRoom(room(34));
        // Deleting 12 after adding 12 and 34 leaves 34; adding 56 then gives 34,56, the order the
        // upload keeps.
        CollectRoomUtil.deleteCollectRoom(room(12));
        CollectRoomUtil.addCollectRoom(room(56));
        assertTrue(CollectRoomUtil.isCollectRoom(34));
        assertFalse(CollectRoomUtil.isCollectRoom(12));

        MayiAccount account = new MayiAccount();
        account.setUserId(7003L);
        account.setTicket("T-7003");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // The upload reports back through the paused main looper, so the loop idles it until the
        // list is gone or ten seconds pass; a stuck upload then fails at the assertion instead of
        // hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (CollectRoomUtil.getCollectRooms() != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(CollectRoomUtil.getCollectRooms());
        BackendStub.Request sent = backend.requests("/api/users/7003/updateLocalFavoriteRooms").get(0);
        // roomIds is a comma-joined string in the order the rooms were added, with the deleted
        // room left out.
        assertEquals("34,56", new JSONObject(sent.body).getString("roomIds"));
    }
}
