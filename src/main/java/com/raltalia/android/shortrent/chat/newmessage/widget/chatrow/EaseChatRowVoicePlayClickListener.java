/*
 * Each voice row has its own listener, but the static fields tie them together: isPlaying,
 * playMsgId and currentPlayListener say which one is playing, so a tap anywhere first stops the
 * playing voice through its listener. onClick picks the source in this order: the local recording
 * path of a sent message, then the cached file under cacheDir/voice named by the message id, then
 * a download into that file. The download reports through the private handler, which tells the
 * row's handler that the download ended and plays the cached file if it succeeded. stopPlayVoice
 * undoes what playVoice set and redraws the list.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiMsgExt;
import com.raltalia.android.shortrent.utils.DownloadFileUtil;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;

import java.io.File;

/**
 * Plays a voice message when its bubble is tapped: the recording that this device made (the
 * file path in ext), else the file downloaded once from the message's URL (its content). One
 * voice plays at a time; tapping the playing one stops it. A received voice is marked listened.
 * The row's handler hears 1 (downloading), 0 (download done) and 2 (listened).
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

    /** Shared by every row: whether a voice plays, whose listener, and the message id. */
    public static boolean isPlaying = false;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;
    /**
     * Null when nothing plays; it is compared with the tapped message's id to detect a second tap
     * on the same voice.
     */
    public static Long playMsgId;

    private final MayiChatMessage message;
    private final ImageView voiceIconView;
    private final ImageView iv_read_status;
    private final BaseAdapter adapter;
    private final Activity activity;
    private final Handler mHandler;
    /**
     * Created for each playback, then released and set to null on stop or failure.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable voiceAnimation;

    public EaseChatRowVoicePlayClickListener(MayiChatMessage message, ImageView v, ImageView iv_read_status,
                                             BaseAdapter adapter, Activity context, Handler mHandler) {
        this.message = message;
        this.voiceIconView = v;
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        this.activity = context;
        this.mHandler = mHandler;
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // The still icon for the message's direction replaces the animation.
        voiceIconView.setImageResource(message.isMsgDirection()
                ? R.drawable.chatto_voice_playing_f3_new : R.drawable.chatfrom_voice_playing_f3_new);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        playMsgId = null;
        // Redraws every row so that all icons match the cleared shared state.
        adapter.notifyDataSetChanged();
    }

    public void playVoice(String filePath) {
        // A missing file is ignored with no message; no state has changed yet at this point.
        if (!new File(filePath).exists()) {
            return;
        }
        // The id is set before preparing so that a failure below can clear it.
        playMsgId = message.getMsgId();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // At the natural end the same stop path runs, resetting the icon and the shared state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            voiceIconView.setImageResource(message.isMsgDirection() ? R.drawable.voice_to_icon : R.drawable.voice_from_icon);
            // The playing drawables have to be AnimationDrawables for this cast; the animation
            // runs until stopPlayVoice stops it.
            voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
            voiceAnimation.start();
        } catch (Exception e) {
            // Any failure in setup or start releases the player and clears the shared state, so
            // the next tap starts fresh.
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            playMsgId = null;
            ToastUtils.showToast(activity, "播放失败");
        }
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // The ids are compared before stopping, because stopping clears playMsgId: a second
            // tap on the playing voice only stops it, while a tap on another voice stops the old
            // one and goes on to play this one.
            boolean same = playMsgId != null && playMsgId.equals(message.getMsgId());
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        // Only received messages not yet listened to are marked; the change is stored through the
        // chat manager and the row is told with 2.
        if (!message.isMsgDirection() && !message.isLinsened()) {
            message.setLinsened(true);
            MayiApplication.getInstance().getMayiChatManager().updateMessage(message);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }
        }
        String localPath = null;
        MayiMsgExt ext = GsonMapper.getInstance().fromJson(message.getExt(), MayiMsgExt.class);
        // Only a sent message is looked up for a local recording path in its ext.
        if (message.isMsgDirection() && ext != null) {
            localPath = ext.getFilePath();
        }
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            playVoice(localPath);
            return;
        }
        // The cache file name depends only on the message id, so a file downloaded once is found
        // here on later taps.
        final File file = new File(activity.getCacheDir(), "voice/" + message.getMsgId() + ".amr");
        if (file.isFile()) {
            playVoice(file.getAbsolutePath());
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(MayiApplication.getContext())) {
            ToastUtils.showToast(MayiApplication.getContext(), "播放失败,请检查网络");
            return;
        }
        String url = message.getMsgContent();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            // a path on the API host, such as /upload/voice/1.amr
            String api = BaseApplication.getInstance().getConfig().getApiBaseUrl();
            url = api.substring(0, api.indexOf("/api") + 1) + url.substring(1);
        }
        if (mHandler != null) {
            // 1 tells the row that a download started; 0 follows when it ends, whether or not it
            // succeeded.
            mHandler.sendEmptyMessage(1);
        }
        // The voice folder may not exist yet on the first download.
        file.getParentFile().mkdirs();
        new DownloadFileUtil(MayiApplication.getContext(), url, file.getAbsolutePath(), new DownloadFileUtil.OnDownloadListener() {
            @Override
            public void onDownloadStatus(boolean isDownload) {
                // The result travels as arg1: 1 for a completed download and 0 otherwise.
                handler.sendMessage(handler.obtainMessage(0, isDownload ? 1 : 0, 0));
            }
        });
    }

    /** Back on the main thread once the download ends (arg1 1 when it succeeded). */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
            // Playback uses the same cache path that onClick built; a failed download only sends 0
            // to the row's handler.
            if (msg.arg1 == 1) {
                playVoice(new File(activity.getCacheDir(), "voice/" + message.getMsgId() + ".amr").getAbsolutePath());
            }
        }
    };
}
