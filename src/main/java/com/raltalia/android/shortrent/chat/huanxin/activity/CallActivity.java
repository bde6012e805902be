/*
 * Holds the shared state of one IM voice call for the screen subclasses. They fill in username,
 * isInComingCall, callingState and callDruationText and post command codes to handler. Each
 * command runs on the thread that created the activity, handles the ringtone or ringback stream,
 * then calls the call manager; a HyphenateException writes the record and closes the screen.
 * callingState starts at CANCED, so a call that no code marks otherwise is recorded with the
 * cancelled text. onDestroy stops the sounds, returns the audio mode to normal and removes the
 * listener and any queued commands.
 */
package com.raltalia.android.shortrent.chat.huanxin.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.ToastUtils;

/**
 * Base of the voice call screens (tenant and landlord): the call's state, its sounds, and the
 * call commands that the screen sends through handler (1 make a voice call to username, 2
 * answer, 3 reject, 4 hang up), each handed to the IM call manager. A command the IM cannot carry
 * out (for instance while it is not connected) ends the screen with a notice. When the screen
 * ends, saveCallRecord keeps a line about the call in the conversation with username.
 */
public class CallActivity extends BaseActivity {

    protected static final int MSG_CALL_MAKE_VOICE = 1;
    protected static final int MSG_CALL_ANSWER = 2;
    protected static final int MSG_CALL_REJECT = 3;
    protected static final int MSG_CALL_END = 4;

    /** How the call ended, for the call record. */
    public enum CallingState {
        CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
    }

    protected boolean isInComingCall;
    protected boolean isAnswered;
    protected String username;
    protected CallingState callingState = CallingState.CANCED;
    protected String callDruationText;
    protected String msgid;
    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected Ringtone ringtone;
    /**
     * The sound id that playMakeCallSounds plays from soundPool.
     */
    protected int outgoing;
    /**
     * The stream of the playing ringback, kept so that MSG_CALL_END can stop it; it stays -1 until
     * a tone is played.
     */
    protected int streamID = -1;
    protected EMCallStateChangeListener callStateListener;
    /** 0 voice, 1 video. */
    protected int callType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Created with the activity, so its messages run on the main thread; commands are queued
     * rather than run inline, and onDestroy clears the queue.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_CALL_MAKE_VOICE:
                        // The ringback starts before the call is placed, so the caller hears it
                        // while the call manager connects.
                        streamID = playMakeCallSounds();
                        EMClient.getInstance().callManager().makeVoiceCall(username);
                        break;
                    case MSG_CALL_ANSWER:
                        // The incoming ringtone is stopped before answering so it does not keep
                        // playing over the call.
                        if (ringtone != null) {
                            ringtone.stop();
                        }
                        EMClient.getInstance().callManager().answerCall();
                        isAnswered = true;
                        break;
                    case MSG_CALL_REJECT:
                        if (ringtone != null) {
                            ringtone.stop();
                        }
                        // Marks the call as refused by this side, which saveCallRecord turns into
                        // the refused text.
                        callingState = CallingState.REFUESD;
                        EMClient.getInstance().callManager().rejectCall();
                        finish();
                        break;
                    case MSG_CALL_END:
                        // Stops only the ringback stream by its id; soundPool itself is released
                        // in onDestroy.
                        if (soundPool != null) {
                            soundPool.stop(streamID);
                        }
                        EMClient.getInstance().callManager().endCall();
                        break;
                    default:
                        break;
                }
            } catch (HyphenateException e) {
                // Reached for any command the IM refuses. The record is saved with whatever
                // callingState holds at that point, then the screen closes.
                Log.e("CallActivity", "call command " + msg.what + " failed: " + e.getMessage());
                ToastUtils.showToast(CallActivity.this, R.string.Is_not_yet_connected_to_the_server);
                saveCallRecord();
                finish();
            }
        }
    };

    /** Plays the ringback tone of an outgoing call; returns its stream id (-1 if none). */
    protected int playMakeCallSounds() {
        if (soundPool == null) {
            return -1;
        }
        // The ringback plays in ringtone mode through the earpiece, not the speaker.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(false);
        // Volume is 0.3 on both channels and priority is 1. Loop -1 repeats the tone until its
        // stream is stopped, and rate 1 is normal speed.
        return soundPool.play(outgoing, 0.3f, 0.3f, 1, -1, 1);
    }

    /**
     * Both speaker helpers end in MODE_IN_COMMUNICATION for the ongoing call and differ only in
     * routing to the speaker or the earpiece; the isSpeakerphoneOn check skips a needless change.
     */
    protected void openSpeakerOn() {
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    protected void closeSpeakerOn() {
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Keeps a line about the call (how it ended, or its duration) in the IM conversation with
     * username, as an outgoing or incoming text.
     */
    protected void saveCallRecord() {
        // With no peer there is no conversation to write into.
        if (username == null) {
            return;
        }
        String text;
        // Every state except CANCED has its own case, so only CANCED reaches the cancelled text.
        // For example, BEREFUESD gives the other side's refusal text, and NORMAL appends
        // callDruationText, or nothing if it is unset.
        switch (callingState) {
            case NORMAL:
                text = "通话时长 " + (callDruationText == null ? "" : callDruationText);
                break;
            case REFUESD:
                text = "已拒绝";
                break;
            case BEREFUESD:
                text = "对方已拒绝";
                break;
            case OFFLINE:
                text = "对方不在线";
                break;
            case BUSY:
                text = "对方正在通话中";
                break;
            case NORESPONSE:
                text = "对方未接听";
                break;
            case UNANSWERED:
                text = "未接听";
                break;
            default:
                text = "已取消";
                break;
        }
        EMMessage message;
        // An incoming call is stored as a message received from the peer and an outgoing one as
        // sent to the peer, so the line is attributed to whoever placed the call.
        if (isInComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(username);
        } else {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(username);
        }
        message.addBody(new EMTextMessageBody(text));
        message.setAttribute("is_voice_call", true);
        // The SUCCESS status and saveMessage store the line in the local conversation without
        // sending it over the network.
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Releasing the pool also ends any ringback that is still looping.
        if (soundPool != null) {
            soundPool.release();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // Restores the normal audio mode and unmutes the microphone, so later audio is not left in
        // call settings.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);
        }
        // Unregistered here so the call manager no longer calls into a destroyed screen.
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        // Drops queued commands, so none reaches the call manager after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
