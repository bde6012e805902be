/*
 * Checks under Robolectric that the landlord's session list shows a stored chat and that tapping
 * it starts the chat screen with the right extras. setUp signs in an account and puts one sent
 * message into the application's chat manager, wrapped in a session with two unread messages;
 * SessionActivity then reads that shared state. A recursive text search over the window's views
 * checks what is shown, and the intent Robolectric records checks the tap.
 */
package com.raltalia.landlord.pages.chat.huanxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.manager.MayiAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The landlord's chat tab lists his chats (newest last message shown, unread
 * count), and a chat opens on a tap, as the landlord.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {

    @Before
    public void setUp() {
        MayiAccount account = new MayiAccount();
        account.setUserId(2002);
        account.setNickName("王房东");
        account.setTicket("T-2");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        MayiChatManager manager = MayiApplication.getInstance().getMayiChatManager();
        // The intent checked later carries roomId 3003 and userId 1001, both taken from this
        // message's fields, so changing these arguments changes those assertions.
        MayiChatMessage sent = NewMessageUtils.buildMessage(77, 1700000000000L, "欢迎入住",
                MayiChatMessage.MessageType.text, "3003", "2002", "1001", "", true);
        sent.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
        MayiChatSession session = new MayiChatSession(sent, "小蚂蚁", "");
        // Two unread messages, which the test looks for as the text 2.
        session.setUnReadCnt(2);
        manager.addSession(session);
        manager.saveMessage(sent);
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView that contains the
     * text and is shown, meaning it and every ancestor are visible and attached.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLandlordsChatsAreListedAndOneOpensOnATap() {
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class).setup().get();
        // Runs work posted to the main thread, so rows filled after creation are present before
        // the views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        assertTrue(shows(root, "小蚂蚁"));
        assertTrue(shows(root, "欢迎入住"));
        assertTrue(shows(root, "2"));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("userId"));
        assertEquals("3003", chat.getStringExtra("roomId"));
        // The extra defaults to false, so this passes only if the activity sets it to true.
        assertTrue(chat.getBooleanExtra("isLandlord", false));
    }
}
