/*
 * Plays a chat voice clip when its row is tapped, and downloads the audio first when there is no
 * local copy. onClick stops any clip that is already playing. It then picks a local file: the
 * stored filePath for a sent message, or an external-storage path built from the message ID for a
 * received one. If the file exists it calls playVoice directly; otherwise it starts a download
 * whose callback posts the path to the inner handler, which then calls playVoice. The static
 * fields are shared by every listener, so a tap on one row can find and stop a clip that another
 * row started. Progress goes out through the caller's mHandler as what codes 1, 0 and 2.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.huanxin.controller.EaseUI;
import com.raltalia.android.shortrent.chat.huanxin.message.dz.MessageUtils;
import com.raltalia.android.shortrent.utils.DownloadFileUtil;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;

import java.io.File;

public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {
    EMMessage message;
    ImageView voiceIconView;

    private AnimationDrawable voiceAnimation = null;
    MediaPlayer mediaPlayer = null;
    Activity activity;
    private EMMessage.ChatType chatType;
    private boolean isUnread;
    private boolean isListened = false;
    ImageView iv_read_status;
    /**
     * Static, so every row's listener sees the same playing flag, current listener and playing
     * message ID; stopPlayVoice resets all but currentPlayListener.
     */
    public static boolean isPlaying = false;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;
    public static String playMsgId;
    public Handler mHandler;
    private BaseAdapter adapter;
    public String url;
    public String filePath;
    private static final String TAG = "VoicePlayClickListener";

    public EaseChatRowVoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status,
                                             BaseAdapter adapter, Activity context, Handler mHandler) {
        this.message = message;
        // Only a text message whose msgType attribute names the voice type fills filePath, url and
        // the read flags; for any other message these fields stay null or false.
        if (message.getType() == EMMessage.Type.TXT && MessageUtils.MessgeTypeEnum.voice.name().equals(message.getStringAttribute("msgType", ""))) {
            filePath = message.getStringAttribute("filePath", "");
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            url = body.getMessage();
            isUnread = message.isUnread();
            isListened = message.getBooleanAttribute("listened", false);
        }
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        voiceIconView = v;
        this.activity = context;
        chatType = message.getChatType();
        this.mHandler = mHandler;
    }

    /**
     * Needs showAnimation to have run first, because voiceAnimation is only assigned there. The
     * icon goes back to the fixed third frame that matches the message direction.
     */
    public void stopPlayVoice() {
        voiceAnimation.stop();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        if(message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
        }else{
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing_f3);
        }
        // The player is null here when the completion callback has already released it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        playMsgId = null;
        // Redraws every row, so each row's icon and read dot match the cleared static state.
        adapter.notifyDataSetChanged();
    }

    public void playVoice(String filePath) {
        // A missing file returns without touching any state, so nothing is marked as playing.
        if (!(new File(filePath).exists())) {
            return;
        }
        playMsgId = message.getMsgId();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With the speaker setting on, audio goes through the speakerphone on the ring stream.
        // Otherwise the mode is switched to in-call and the voice-call stream, which routes sound
        // to the earpiece.
        if (EaseUI.getInstance().getSettingsProvider().isSpeakerOpened()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Releases the player and nulls it before calling stopPlayVoice, so stopPlayVoice
            // skips stop and release on a player that is already released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            // The shared state is set only after prepare succeeded, so a failed prepare leaves
            // isPlaying untouched.
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();

            // 如果是接收的消息
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                // A read receipt is sent only for one-to-one chats whose message has not already
                // been acked.
                if (!message.isAcked() && chatType == EMMessage.ChatType.Chat) {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                }
                // The listened flag is set and saved only while the unread marker is visible, so
                // this runs at most once for each shown marker.
                if (!message.isListened() && iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                    // 隐藏自己未播放这条语音消息的标志
                    iv_read_status.setVisibility(View.INVISIBLE);
                    message.setListened(true);
                    EMClient.getInstance().chatManager().setMessageListened(message);
                }
            }
        } catch (Exception e) {
            // Releases the new player unless this listener is recorded as the one currently
            // playing.
            if (currentPlayListener != this || !isPlaying) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            System.out.println();
        }
    }

    // show the voice playing animation
    private void showAnimation() {
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceIconView.setImageResource(R.anim.voice_to_icon);
        }
        // The animation resources set above must inflate to an AnimationDrawable, or this cast
        // fails.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Created during construction, so it is bound to the constructing thread's Looper. It moves
     * the download callback's playback request, what 1 with the path in obj, onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String filePath = (String) msg.obj;
                    playVoice(filePath);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        activity.getResources().getString(R.string.Is_download_voice_click_later);
        // A tap on the message that is already playing only stops it, which makes a second tap act
        // as a toggle. A tap on a different row stops the old clip and goes on to play this one.
        if (isPlaying) {
            if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }
        // A sent clip is played from the path saved in its filePath attribute.
        if (message.direct() == EMMessage.Direct.SEND) {
            File file = new File(filePath);
            if(file.exists() && file.isFile()){
                playVoice(filePath);
            }else{
                final boolean netIsAvailable = NetworkUtil.isNetworkAvailable(MayiApplication.getContext());
                if(!NetworkUtil.isNetworkAvailable(MayiApplication.getContext())){
                    ToastUtils.showToast(MayiApplication.getContext(), "播放失败,请检查网络");
                    return;
                }
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    if (!netIsAvailable) {
                        msg.arg1 = 1;//没网
                    }
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                // A relative url gets its leading character dropped and the API base prepended.
                // With base "B/api/" and url "/v/1.amr", url becomes "B/api/v/1.amr".
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    String api = BaseApplication.getInstance().getConfig().getApiBaseUrl();
                    url = url.substring(1,url.length());
                    url = api + url;
                }
                // The callback always sends what 0 to mHandler, whether or not the download
                // worked. Only a successful download then posts what 1 with this.filePath to the
                // inner handler.
                new DownloadFileUtil(MayiApplication.getContext(), url,filePath , new DownloadFileUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadStatus(boolean isDownload) {
                        if (mHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        }
                        if (isDownload) {
                            if (handler != null) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = EaseChatRowVoicePlayClickListener.this.filePath;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
            }
        } else {
            // The first time a received clip is opened, mHandler gets what 2 and the message's
            // "listened" attribute is persisted. isListened itself stays unchanged here.
            if (!isListened) {
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
                message.setAttribute("listened",true);
                EMClient.getInstance().chatManager().updateMessage(message);
            }
            // A received clip is cached under "mayi/<msgId>.amr" on external storage, so a second
            // tap plays the file without downloading it again.
            final File file = new File(Environment.getExternalStorageDirectory(), "mayi/" + message.getMsgId() +  ".amr");
            if(file.exists() && file.isFile()){
                playVoice(file.getAbsolutePath());
            }else{
                final boolean netIsAvailable = NetworkUtil.isNetworkAvailable(MayiApplication.getContext());
                if(!NetworkUtil.isNetworkAvailable(MayiApplication.getContext())){
                    ToastUtils.showToast(MayiApplication.getContext(), "播放失败,请检查网络");
                    return;
                }
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    if (!netIsAvailable) {
                        msg.arg1 = 1;//没网
                    }
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    String api = BaseApplication.getInstance().getConfig().getApiBaseUrl();
                    // The base is cut just after the slash before "/api". With base "B/api/v1/"
                    // and url "/v/1.amr", the result is "B/" plus "v/1.amr", which gives
                    // "B/v/1.amr".
                    url = api.substring(0, api.indexOf("/api")+1) + url.substring(1,url.length());
                }
                new DownloadFileUtil(MayiApplication.getContext(), url, file.getAbsolutePath(), new DownloadFileUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadStatus(boolean isDownload) {
                        if (mHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        }
                        if (isDownload) {
                            if (handler != null) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = file.getAbsolutePath();
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
            }
        }
    }
}
