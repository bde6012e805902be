/*
 * Drives the app's chat manager against BackendStub, which serves JSON per API path from a folder
 * and records each request. setUp starts the stub, begins tracking engine requests and signs an
 * account in, in that order. Tests then call the manager directly or broadcast the pull action,
 * and requests.settle() waits for the tracked requests to be answered before any state is read.
 * serveTalkMessages swaps the stub for one rooted in a temporary folder, so later pulls get the
 * given body.
 */
package com.raltalia.android.shortrent.chat.newmessage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.network.EngineRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendStub;

/**
 * The chat of the signed-in user is kept in the user's own IM database: messages and
 * sessions outlive the manager, and a message still being sent when the app stopped comes back as
 * failed. Then the rules of receiving: incoming messages count as unread per session (the user's
 * own copies and messages already stored do not), the highest id is remembered for the next pull,
 * and the user is told in a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MayiChatManagerTest {

    /**
     * serveTalkMessages replaces this field, so tearDown stops whichever stub is current.
     */
    private BackendStub backend;
    private MayiApplication app;
    /**
     * Counts the requests made through the app's network engine from setUp on, and settle() waits
     * for them.
     */
    private EngineRequests requests;

    /**
     * JUnit deletes every folder it hands out after the test, so replies written here never reach
     * another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/MayiChatManagerTest").toURI()));
        app = MayiApplication.getInstance();
        // tracked from before the sign-in, which may start a pull of its own
        requests = EngineRequests.track();
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setNickName("小蚂蚁");
        account.setTicket("T-1");
        app.getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Answers the next pulls with the given data, from a folder of the test's own. */
    private void serveTalkMessages(String data) throws Exception {
        File folder = this.folder.newFolder();
        // The file path mirrors the API path with a .json suffix, which is how the stub is
        // expected to map a request to its answer.
        File reply = new File(folder, "api/im/messages/getTalkMessages.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The old stub is stopped before the new one starts, so only the new folder answers later
        // pulls.
        backend.stop();
        backend = BackendStub.start(folder);
    }

    @Test
    public void messagesAndSessionsOutliveTheManagerAndAnUnsentOneComesBackFailed() {
        MayiChatManager manager = app.getMayiChatManager();
        // Both messages share talk id 77, room 3003, sender 1001 and receiver 2002; the second is
        // 60000 ms later, which puts it after the first.
        MayiChatMessage sent = NewMessageUtils.buildMessage(77, 1700000000000L, "今晚能入住吗",
                MayiChatMessage.MessageType.text, "3003", "1001", "2002", "", false);
        // Only the first message is marked SUCCESS and given server id 500; the second keeps the
        // status that buildMessage gives it.
        sent.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
        sent.setMsgId(500);
        MayiChatMessage sending = NewMessageUtils.buildMessage(77, 1700000060000L, "几点退房",
                MayiChatMessage.MessageType.text, "3003", "1001", "2002", "", false);
        manager.addSession(new MayiChatSession(sent, "王房东", ""));
        manager.saveMessage(sent);
        manager.saveMessage(sending);
        // Updating the session with the second message makes it the session's last message, which
        // the restarted manager must then report as FAILED.
        manager.updateSessionWithMessage(sending);

        // the next start of the app opens the same database with a new manager
        MayiChatManager restarted = new MayiChatManager(app.getApplicationContext(), app.getIMDabaseHelper());

        MayiChatSession session = restarted.getSessionByUserId("2002");
        assertEquals("王房东", session.getReceiverNick());
        assertEquals(MayiChatMessage.MessageStatus.FAILED, session.getLastMsg().getMsgStatus());
        List<MayiChatMessage> messages = restarted.queryRecent20Messages(session);
        // The list runs oldest first, so index 0 is the message with the earlier timestamp.
        assertEquals(2, messages.size());
        assertEquals("今晚能入住吗", messages.get(0).getMsgContent());
        assertEquals(MayiChatMessage.MessageStatus.SUCCESS, messages.get(0).getMsgStatus());
        assertEquals("几点退房", messages.get(1).getMsgContent());
        assertEquals(MayiChatMessage.MessageStatus.FAILED, messages.get(1).getMsgStatus());
        // The unsent message has no id set, so the highest stored id is 500.
        assertEquals(500, restarted.getMaxMsgIdInSession(session));
    }

    @Test
    public void receivedMessagesAreCountedPerSessionRememberedAndNotified() throws Exception {
        final MayiChatManager manager = app.getMayiChatManager();

        // Sending the pull action as a broadcast exercises the receiver path instead of a direct
        // call.
        app.sendBroadcast(new Intent("com.raltalia.shortrent.gettalkmessages"));
        requests.settle();
        // Two sessions are expected, for users 2002 and 2003.
        assertTrue(manager.getAllSessions().size() == 2);

        // 2 + 1 = 3 unread messages across 2 users, while the 2002 session stores 3 messages, so
        // one of its messages is stored but not counted.
        assertEquals(2, manager.getSessionByUserId("2002").getUnReadCnt());
        assertEquals(1, manager.getSessionByUserId("2003").getUnReadCnt());
        assertEquals(3, manager.getTotalUnreadMessageCount());
        assertEquals(2, manager.getTotalUnreadMessageUserCount());
        List<MayiChatMessage> messages = manager.queryRecent20Messages(manager.getSessionByUserId("2002"));
        assertEquals(3, messages.size());
        // The third row has direction true, and it is the one left out of the unread count.
        assertTrue(messages.get(2).isMsgDirection());
        assertEquals("好的", manager.getSessionByUserId("2002").getLastMsg().getMsgContent());
        // The pull cursor lives in shared preferences under the client version followed by
        // _1001_maxMsgID, so it is kept per app version and per user; 610 is the highest id
        // expected in the answer.
        assertEquals(610, MayiApplication.getSharedPreferences().getLong(
                app.getConfig().getClientVersion() + "_1001_maxMsgID", 0));
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the app's message notification id, and its text carries
        // the user count and message count, here 2 and 3.
        Notification notice = shadowOf(notifications).getNotification(
                com.raltalia.android.shortrent.push.NotificationManager.MESSAGE_NOTIFICATION_ID);
        assertEquals("2个用户发来3条消息", notice.extras.getString(Notification.EXTRA_TEXT));

        // the same messages again (a second pull) are stored once and counted once
        int pulls = backend.requests("/api/im/messages/getTalkMessages").size();
        manager.receiveMessageImmediately();
        requests.settle();
        // Only a rise in the request count is checked, since sign-in may also have pulled.
        assertTrue(backend.requests("/api/im/messages/getTalkMessages").size() > pulls);
        // The repeated messages match ids already stored, so neither storage nor the unread total
        // grows.
        assertEquals(3, manager.getTotalUnreadMessageCount());

        // reading the chat clears its count
        manager.makeAllMsgsAsRead(manager.getSessionByUserId("2002"));
        // 3 − 2 = 1, because only the session of user 2003 still counts.
        assertEquals(1, manager.getTotalUnreadMessageCount());
    }

    @Test
    public void aMessageThatComesAgainChangedIsStoredChanged() throws Exception {
        MayiChatManager manager = app.getMayiChatManager();
        // The first pull stores the standard answer, which gives three messages in the 2002
        // session.
        manager.receiveMessageImmediately();
        requests.settle();
        // Message 601 comes again with new content.
        serveTalkMessages("{\"listTalk\": [{\"talkId\": 77, \"roomId\": \"3003\", \"receiverId\": \"2002\", "
                + "\"receiverNick\": \"王房东\", \"receiverIcon\": \"\", \"messages\": [{\"talkId\": 77, \"msgId\": 601, "
                + "\"msgTime\": 1700000200000, \"msgContent\": \"还有两间\", \"msgType\": \"text\", \"roomId\": \"3003\", "
                + "\"senderId\": \"2002\", \"receiverId\": \"1001\", \"ext\": \"\"}]}]}");

        manager.receiveMessageImmediately();
        requests.settle();

        List<MayiChatMessage> messages = manager.queryRecent20Messages(manager.getSessionByUserId("2002"));
        // There are still three rows, with the new text in the second one, so the second copy of
        // 601 replaced the stored one instead of adding a row.
        assertEquals(3, messages.size());
        assertEquals("还有两间", messages.get(1).getMsgContent());
    }

    @Test
    public void aPullThatBringsNothingDoesNotStopTheNextOnes() throws Exception {
        MayiChatManager manager = app.getMayiChatManager();
        // Draining first keeps a request started by sign-in from reaching the new stub and adding
        // to its count.
        requests.settle();
        // The body is the JSON literal null, an answer with no list in it.
        serveTalkMessages("null");

        manager.receiveMessageImmediately();
        requests.settle();
        manager.receiveMessageImmediately();
        requests.settle();

        // Two requests reached the new stub, so the null answer did not stop the second pull from
        // being sent.
        assertEquals(2, backend.requests("/api/im/messages/getTalkMessages").size());
    }
}
