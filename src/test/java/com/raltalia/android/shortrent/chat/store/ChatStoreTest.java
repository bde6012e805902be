/*
 * Saves one server message twice, with the same id 601 but different content, and checks that the
 * recent-message load for user 2002 returns one message with the second content. received builds
 * the one-element list the store takes, from a JSON object shaped like the server's message.
 */
package com.raltalia.android.shortrent.chat.store;

import static org.junit.Assert.assertEquals;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.api.ApiChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-generation chat keeps each message once, by the id the server gave it: a message that
 * comes again is stored over the one kept before.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

    /**
     * The messageId is fixed at 601 on every call, so both saves share a key and only the content
     * differs.
     */
    private static ArrayList<ChatMessage> received(String content) throws Exception {
        ChatMessage message = new ChatMessage(new ApiChatMessage(new JSONObject()
                .put("messageId", 601).put("type", "text").put("content", content).put("timestamp", 1700000200000L)));
        // The load below filters by this target user, so it must match the 2002 passed there.
        message.setTargetUserId(2002);
        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        messages.add(message);
        return messages;
    }

    @Test
    public void aMessageThatComesAgainChangedIsStoredChanged() throws Exception {
        ChatStore store = MayiApplication.getInstance().getChatManager().getChatStore();

        store.saveMessages(received("还有房"));
        store.saveMessages(received("还有两间"));

        List<ChatMessage> messages = store.loadRecent20MessagesWithTargetUser(2002);
        // One message, not two, shows that the second save replaced the first instead of adding a
        // row.
        assertEquals(1, messages.size());
        assertEquals("还有两间", messages.get(0).getMessageContent());
    }
}
