/*
 * Inflates a received-voice row, binds a voice ChatMessage to it and taps its content area. One
 * case has no network and no local file, and checks that two taps leave no receiver registered for
 * the stop-play action. The other case places an empty file where the test expects the row to
 * look, registers its length with ShadowMediaPlayer, and checks that the speaker icon animates
 * while playback runs.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * A received voice message in the first-generation chat list, its row shown on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveVoiceMessageViewTest {

    @Test
    public void tappingAVoiceMessageThatCannotPlayLeavesNoStopReceiverBehind() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network, together with no file on disk, means the audio cannot be fetched,
        // so playback cannot start.
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ReceiveVoiceMessageView row = (ReceiveVoiceMessageView) LayoutInflater.from(chat)
                .inflate(R.layout.chatting_item_voice_msg_receiver_wrapper, null)
                .findViewById(R.id.chat_received_voice_message_view);
        ChatMessage voice = new ChatMessage();
        voice.setMessageId(701);
        voice.setMessageType(ChatMessage.MessageType.VOICE);
        // The content has three fields split by '::', and the path ends in the message id, here
        // 701.
        voice.setMessageContent("true::/voice/701.amr::5");
        voice.setTargetUserId(2002);
        voice.setTimeStamp(1700000200000L);
        UserSimpleInfo landlord = new UserSimpleInfo();
        landlord.setUserId(2002);
        row.setItem(new ChatMessageItem(voice, landlord), 0);

        // Two taps cover both a start attempt and a stop attempt, and after both of them no
        // receiver may remain.
        row.findViewById(R.id.ll_content).performClick();
        row.findViewById(R.id.ll_content).performClick();

        // getReceiversForIntent lists the application's receivers whose filters match the action,
        // so a size of 0 means nothing is still listening for stop-play.
        assertEquals(0, shadowOf(chat.getApplication())
                .getReceiversForIntent(new Intent("com.raltalia.stopplay")).size());
    }

    @Test
    public void aVoiceMessageOnDiskAnimatesItsIconWhilePlaying() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The file name repeats the message id 702, so the row is expected to find the audio here
        // without a download.
        File amr = new File(Environment.getExternalStorageDirectory(), "mayi/702.amr");
        amr.getParentFile().mkdirs();
        amr.createNewFile();
        // ShadowMediaPlayer prepares only data sources it knows. MediaInfo(5000, 0) gives 5000 ms
        // of audio with no preparation delay, so playback starts once the looper is idled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // In this case the row sits in the activity's content view, so it is attached to a window.
        chat.setContentView(R.layout.chatting_item_voice_msg_receiver_wrapper);
        ReceiveVoiceMessageView row = (ReceiveVoiceMessageView) chat.findViewById(R.id.chat_received_voice_message_view);
        ChatMessage voice = new ChatMessage();
        voice.setMessageId(702);
        voice.setMessageType(ChatMessage.MessageType.VOICE);
        voice.setMessageContent("true::/voice/702.amr::5");
        UserSimpleInfo landlord = new UserSimpleInfo();
        landlord.setUserId(2002);
        row.setItem(new ChatMessageItem(voice, landlord), 0);

        row.findViewById(R.id.ll_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The running state is read before the second tap, because that tap is expected to stop
        // playback and the animation.
        boolean animating = ((AnimationDrawable) ((ImageView) row.findViewById(R.id.chat_voice)).getDrawable()).isRunning();
        row.findViewById(R.id.ll_content).performClick();

        assertTrue(animating);
    }
}
