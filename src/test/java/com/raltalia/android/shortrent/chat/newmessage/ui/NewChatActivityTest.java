/*
 * Opens the tenant's chat with one landlord and room against a stub that answers from a named data
 * folder, then drives it the way a user would. openChat signs in, starts request tracking, runs
 * the activity through setup and settles, so each test begins with the first requests answered.
 * send() types into the input bar and taps send. settle() drains requests, advances the main
 * looper 100 ms for the list refresh, then drains again. storedMessages() reads the manager's
 * session for user 2002, and shows() and drawn() check the screen by text and by pixels.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.huanxin.message.widget.EaseChatInputMenu;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.network.EngineRequests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

import backend.BackendStub;

/**
 * The tenant chats with a landlord. A text typed and sent is checked by the server
 * (im/validateSendMessage), stored, and shown; a refused one is marked failed with the server's
 * reason as a tip; a message the server hands over while the chat is open is shown and read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatActivityTest {

    /**
     * openChat sets this field; it stays null when a test never opens a chat, and tearDown checks
     * for that.
     */
    private BackendStub backend;
    private EngineRequests requests;

    private NewChatActivity openChat(String data) throws Exception {
        // Each case has its own folder under /backend/NewChatActivityTest, picked by name.
        backend = BackendStub.start(new File(getClass().getResource("/backend/NewChatActivityTest/" + data).toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setNickName("小蚂蚁");
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        Intent intent = new Intent(MayiApplication.getContext(), NewChatActivity.class)
                .putExtra("userId", "2002").putExtra("roomId", "3003").putExtra("senderId", "1001")
                .putExtra("toNick", "王房东").putExtra("isLandlord", false);
        // Tracking starts before the activity is built, so the requests sent while it is created
        // are among those that settle waits for.
        requests = EngineRequests.track();
        ActivityController<NewChatActivity> controller = Robolectric.buildActivity(NewChatActivity.class, intent).setup();
        requests.settle();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private void send(NewChatActivity activity, String text) {
        View inputMenu = activity.findViewById(R.id.input_menu);
        ((EditText) inputMenu.findViewById(R.id.et_sendmessage)).setText(text);
        inputMenu.findViewById(R.id.btn_send).performClick();
    }

    /** The app's requests answered, then the message list's refresh (100 ms after a change) run. */
    private void settle() throws InterruptedException {
        requests.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The second drain covers requests made while the refresh ran.
        requests.settle();
    }

    /**
     * Only the matching TextView's own visibility is checked, so text inside a GONE parent still
     * counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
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

    private static List<MayiChatMessage> storedMessages() {
        MayiChatManager manager = MayiApplication.getInstance().getMayiChatManager();
        // The session is looked up by the landlord's id, the same userId extra that openChat
        // passes.
        return manager.queryRecent20Messages(manager.getSessionByUserId("2002"));
    }

    @Test
    public void aSentTextIsCheckedByTheServerStoredAndShown() throws Exception {
        final NewChatActivity activity = openChat("sent");
        // The room card's title comes from the room info the stub returns for this chat.
        assertTrue(shows(activity.getWindow().getDecorView(), "西湖边两居室"));

        // The spaces around the text are typed on purpose, because the request body is expected to
        // carry the trimmed text.
        send(activity, "  明天有房吗  ");
        settle();
        assertTrue(storedMessages().get(0).getMsgStatus() == MayiChatMessage.MessageStatus.SUCCESS);

        // There is exactly one validation request, so the send was neither retried nor doubled.
        List<BackendStub.Request> sent = backend.requests("/api/im/validateSendMessage");
        assertEquals(1, sent.size());
        JSONObject body = new JSONObject(sent.get(0).body);
        assertEquals("明天有房吗", body.getString("msg"));
        assertEquals("2002", body.getString("toUserId"));
        assertEquals("3003", body.getString("roomId"));
        assertEquals("text", body.getString("msgType"));
        MayiChatMessage stored = storedMessages().get(0);
        // Server id 501 and talk id 77 are expected to come back from validation and be written
        // onto the stored message.
        assertEquals(501, stored.getMsgId());
        assertEquals(77, stored.getTalkId());
        MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId("2002");
        assertEquals("明天有房吗", session.getLastMsg().getMsgContent());
        assertTrue(shows(activity.findViewById(R.id.message_list), "明天有房吗"));
    }

    /** True when the view is on screen and its pixels in the drawn window are not one flat block. */
    private static boolean drawn(Bitmap window, View view) {
        // getLocationInWindow gives the top-left corner in window pixels, the same space as the
        // bitmap drawn from the decor view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                // Each pixel is compared with the corner pixel, and one different pixel means
                // something was drawn. A view with zero width or height never enters the loop and
                // counts as not drawn; a view reaching past the bitmap makes getPixel throw.
                if (window.getPixel(x, y) != window.getPixel(at[0], at[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstChatShowsTheRoomCardTheMessagesAndTheInputBar() throws Exception {
        final NewChatActivity activity = openChat("sent");
        View window = activity.getWindow().getDecorView();
        // The bitmap is the decor view's size, so window coordinates map straight to its pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));

        View list = activity.findViewById(R.id.message_list);
        assertTrue(drawn(shot, list.findViewById(R.id.tv_title)));
        assertTrue(drawn(shot, list.findViewById(R.id.tv_chatcontent)));
        View input = activity.findViewById(R.id.input_menu).findViewById(R.id.et_sendmessage);
        // The input must be wider than a third of the window, so a squeezed field with a few drawn
        // pixels does not pass.
        assertTrue(input.getWidth() > window.getWidth() / 3);
        assertTrue(drawn(shot, input));
    }

    @Test
    public void aRefusedTextFailsAndShowsTheServersReason() throws Exception {
        final NewChatActivity activity = openChat("refused");

        // The refused folder's validation answer carries a reason, which the chat is expected to
        // show as a tip in the list.
        send(activity, "加我微信");
        settle();
        assertTrue(shows(activity.findViewById(R.id.message_list), "请勿发送联系方式"));

        // The message is found by content rather than by index, so the check does not depend on
        // row order; the last match wins.
        MayiChatMessage stored = null;
        for (MayiChatMessage message : storedMessages()) {
            if ("加我微信".equals(message.getMsgContent())) {
                stored = message;
            }
        }
        assertNotNull(stored);
        assertEquals(MayiChatMessage.MessageStatus.FAILED, stored.getMsgStatus());
    }

    private static ListView quickReplies(NewChatActivity activity) {
        View inputMenu = activity.findViewById(R.id.input_menu);
        // The toggle in the input bar opens the quick reply list, and the ListView is then read
        // from the same bar.
        inputMenu.findViewById(R.id.ll_quick_reply).performClick();
        return (ListView) inputMenu.findViewById(R.id.lv_quick_reply);
    }

    @Test
    public void aTappedQuickReplyIsSentAsSaved() throws Exception {
        // Saved replies live in the quickReply preferences under keys reply0, reply1 and so on,
        // and this one is stored before the chat opens so the input bar loads it.
        MayiApplication.getContext().getSharedPreferences("quickReply", 0).edit()
                .putString("reply0", "明天 下午 三点到").commit();
        final NewChatActivity activity = openChat("sent");

        ListView replies = quickReplies(activity);
        // performItemClick needs a row view, so the adapter makes one for position 0.
        replies.performItemClick(replies.getAdapter().getView(0, null, replies), 0, 0);
        settle();

        List<BackendStub.Request> sent = backend.requests("/api/im/validateSendMessage");
        assertEquals(1, sent.size());
        // The inner spaces survive in the sent text.
        assertEquals("明天 下午 三点到", new JSONObject(sent.get(0).body).getString("msg"));
    }

    @Test
    public void deletedQuickRepliesStayDeleted() throws Exception {
        MayiApplication.getContext().getSharedPreferences("quickReply", 0).edit()
                .putString("reply0", "你好").putString("reply1", "有房").putString("reply2", "欢迎入住").commit();
        final NewChatActivity activity = openChat("sent");

        ListView replies = quickReplies(activity);
        // The list shifts after each delete, so deleting position 0 twice removes the first two
        // replies and leaves only the third.
        replies.getAdapter().getView(0, null, replies).findViewById(R.id.ll_quick_reply_delete).performClick();
        replies.getAdapter().getView(0, null, replies).findViewById(R.id.ll_quick_reply_delete).performClick();

        // the next chat reads the saved replies again, as its input bar does when it starts
        ((EaseChatInputMenu) activity.findViewById(R.id.input_menu)).loadQuickReplyList();
        replies = quickReplies(activity);
        // One reply is left after reloading from preferences, which shows the deletes were saved
        // and not only taken out of the adapter.
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("欢迎入住", replies.getAdapter().getItem(0));
    }

    @Test
    public void aMessageArrivingWhileTheChatIsOpenIsShownAndRead() throws Exception {
        final NewChatActivity activity = openChat("sent");

        // The pull action is broadcast while the chat is in front, and the stub's answer holds
        // message 600.
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.gettalkmessages"));
        settle();
        assertTrue(shows(activity.findViewById(R.id.message_list), "房间还空着，欢迎入住"));

        MayiChatManager manager = MayiApplication.getInstance().getMayiChatManager();
        // The unread count is zero for the session and in total, because the open chat reads the
        // arriving message at once.
        assertEquals(0, manager.getSessionByUserId("2002").getUnReadCnt());
        assertEquals(0, manager.getTotalUnreadMessageCount());
        MayiChatMessage received = storedMessages().get(0);
        assertEquals(600, received.getMsgId());
        // A false direction marks a message from the other side, unlike the user's own copies.
        assertEquals(false, received.isMsgDirection());
    }

    /** The server's warning for tenants shows in the yellow bar above the chat. */
    @Test
    public void theServersWarningShowsAboveTheChat() throws Exception {
        // The preference is set before the chat opens, so the screen sees it when it starts.
        MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("chat_msg_top_warntips_show", true).commit();
        final NewChatActivity activity = openChat("tips");
        settle();
        // isShown also requires every ancestor to be visible, which is stricter than shows().
        assertTrue(activity.findViewById(R.id.top_view).isShown());
        assertTrue(shows(activity.findViewById(R.id.top_view), "请在平台内沟通和付款"));
    }

    /** A chat about a room that is gone (the server sends no room info) still opens and sends. */
    @Test
    public void aChatAboutARoomThatIsGoneStillOpensAndSends() throws Exception {
        final NewChatActivity activity = openChat("noroom");

        send(activity, "还能订吗");
        // Even with no room info, the sent text must appear in the list.
        settle();
        assertTrue(shows(activity.findViewById(R.id.message_list), "还能订吗"));
    }
}
