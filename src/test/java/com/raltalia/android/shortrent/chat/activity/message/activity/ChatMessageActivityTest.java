/*
 * Opens the first-generation chat for a room with a landlord set and an account signed in, waits
 * for the landlord request the screen makes, then destroys the screen and signs out. The check is
 * that signing out after destroy does not mark the dead activity as finishing again.
 */
package com.raltalia.android.shortrent.chat.activity.message.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The first-generation chat with the landlord, as the order-submitted page opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {

    /**
     * Backend answers for this class come from BackendRule, and waitForRequest below blocks until
     * the named path has been requested.
     */
    @Rule
    public BackendRule backend = new BackendRule(ChatMessageActivityTest.class);

    @Test
    public void aClosedChatIsNotFinishedAgainWhenTheUserLogsOut() throws Exception {
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        LandlordInfo landlord = new LandlordInfo();
        landlord.setUserId(2002);
        landlord.setNickName("王房东");
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(3003);
        room.setTitle("西湖边两居室");
        room.setLandlord(landlord);
        Intent intent = new Intent(MayiApplication.getContext(), ChatMessageActivity.class)
                .putExtra("room_info", room).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityController<ChatMessageActivity> controller = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup();
        // The request that setup starts is awaited first, so the pause, stop and destroy steps run
        // after it.
        backend.waitForRequest("/api/landlord/landlordExtraAttribute");
        ChatMessageActivity chat = controller.pause().stop().destroy().get();

        // Clearing the account is the sign-out event under test, and it comes only after destroy.
        MayiApplication.getInstance().getAccountManager().setAccount(null);

        assertFalse("the closed chat was finished again", chat.isFinishing());
    }
}
