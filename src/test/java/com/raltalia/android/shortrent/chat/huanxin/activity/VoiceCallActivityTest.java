/*
 * Launches the voice call screen for an outgoing or an incoming call to user 2002, checks the
 * labels, then checks that the unconnected IM client ends the call. setUp signs an account in and
 * registers the default ringtone with ShadowMediaPlayer before any activity starts. call() builds
 * the intent and runs the activity through setup, and lastRecord() reads the newest message of the
 * conversation keyed by that user name.
 */
package com.raltalia.android.shortrent.chat.huanxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * A voice call through the IM. The screen shows whom it calls (or who calls) and hands the
 * call to the IM; this IM (a stand-in) is never connected, so the call ends at once with the
 * notice that the server can't be reached, and a line about it is kept in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {

    @Before
    public void setUp() {
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setNickName("小蚂蚁");
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // the device has a default ringtone, which an incoming call plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MayiApplication.getContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Every extra is a string except isComingCall; username also serves as the IM conversation key
     * that lastRecord reads.
     */
    private VoiceCallActivity call(boolean incoming) {
        Intent intent = new Intent(MayiApplication.getContext(), VoiceCallActivity.class)
                .putExtra("username", "2002").putExtra("nickName", "王房东").putExtra("roomId", "3003")
                .putExtra("isComingCall", incoming);
        return Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
    }

    private static String lastRecord() {
        // The conversations map is keyed by the peer's user name, the same 2002 passed as
        // username; if no conversation exists, get returns null and the call fails with a
        // NullPointerException.
        EMMessage last = EMClient.getInstance().chatManager().getAllConversations().get("2002").getLastMessage();
        return ((EMTextMessageBody) last.getBody()).getMessage();
    }

    @Test
    public void anOutgoingCallShowsTheCalleeAndEndsWhenTheImCannotConnect() {
        VoiceCallActivity activity = call(false);

        assertEquals("王房东", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("蚂蚁短租", ((TextView) activity.findViewById(R.id.tv_from)).getText().toString());
        // The labels are read before idling, because the failure path finishes the activity once
        // the queued work runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.Is_not_yet_connected_to_the_server), ShadowToast.getTextOfLatestToast());
        // An outgoing call that never connected is expected to leave the cancelled line as its
        // record.
        assertEquals("已取消", lastRecord());
    }

    @Test
    public void anIncomingCallCanBeAnsweredButTheImCannotConnectIt() {
        VoiceCallActivity activity = call(true);
        // Idling first lets the incoming screen finish its start, including the ringtone, and
        // unlike the outgoing case the screen must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来自蚂蚁短租", ((TextView) activity.findViewById(R.id.tv_from)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_coming_call).getVisibility());
        assertTrue(!activity.isFinishing());

        // Answering hands the call to the IM client, which cannot connect, so the same toast and
        // finish follow as in the outgoing case.
        activity.findViewById(R.id.btn_answer_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.Is_not_yet_connected_to_the_server), ShadowToast.getTextOfLatestToast());
    }
}
