/*
 * Shows a voice message bubble whose width grows with the recorded length. It shows an animated
 * icon while this message is the one playing, and an unread marker on received voice messages. The
 * playback state lives in static fields of EaseChatRowVoicePlayClickListener (playMsgId,
 * isPlaying, currentPlayListener), which every voice row shares, so a rebound row can tell whether
 * its own message is playing. A tap hands the message, the icon, the unread marker and this row's
 * handler to a new listener. The handler turns message codes into progress-bar and unread-marker
 * changes.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;

public class EaseChatRowVoice extends EaseChatRowFile {

    private ImageView voiceImageView;
    private TextView voiceLengthView;
    /**
     * Unread marker, shown only on received messages that have not been listened to.
     */
    private ImageView readStutausView;
    private RelativeLayout bubble;

    public EaseChatRowVoice(Context context, MayiChatMessage message, int position, BaseAdapter adapter,
            MayiChatSession conversation) {
        super(context, message, position, adapter, conversation);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.isMsgDirection() ? R.layout.ease_row_sent_voice : R.layout.ease_row_received_voice,
                this);
    }

    @Override
    protected void onFindViewById() {
        voiceImageView = (ImageView) findViewById(R.id.iv_voice);
        voiceLengthView = (TextView) findViewById(R.id.tv_length);
        readStutausView = (ImageView) findViewById(R.id.iv_unread_voice);
        bubble = (RelativeLayout) findViewById(R.id.bubble);
    }

    @Override
    protected void onSetUpView() {
        // len stays 0 unless the message type is voice and voiceLength holds only digits. A length
        // of 0 makes the label INVISIBLE, so it keeps its space instead of collapsing.
        String len_str = "";
        boolean isListened = false;
        int len = 0;
        if (MayiChatMessage.MessageType.voice.name().equals(message.getMsgType())) {
            len_str = message.getStringAttribute("voiceLength", "");
            isListened = message.isLinsened();

            if (!TextUtils.isEmpty(len_str) && TextUtils.isDigitsOnly(len_str)) {
                len = Integer.parseInt(len_str);
            }

        }
        if (len > 0) {
            voiceLengthView.setText(len + "\"");
            voiceLengthView.setVisibility(View.VISIBLE);
        } else {
            voiceLengthView.setVisibility(View.INVISIBLE);
        }
        int halfWidth = WHUtils.getScreenWidth(context) / 2;
        // Take a 1080px screen where 6dp is 18px: (540-180-18)/60 is 5 by integer division, so
        // each second adds 5px. For len 10, lenpx is 50 and the width is 180+50+18=248px. The
        // result is then capped at 225dp.
        int lenpx = (halfWidth - WHUtils.getScreenWidth(context) / 6 - Utils.dipToPixel(context, 6.0F)) / 60 * len;
        ViewGroup.LayoutParams layoutParams = bubble.getLayoutParams();
        layoutParams.width = WHUtils.getScreenWidth(context) / 6 + lenpx + Utils.dipToPixel(context, 6.0F) > Utils
                .dipToPixel(context, 225.0F) ? Utils.dipToPixel(context, 225.0F) : WHUtils.getScreenWidth(context) / 6
                + lenpx + Utils.dipToPixel(context, 6.0F);
        bubble.setLayoutParams(layoutParams);
        // The playing state is static and shared, so a row that is rebound while its message plays
        // restarts the animation. The cast requires both playing icons to be AnimationDrawables.
        if (EaseChatRowVoicePlayClickListener.playMsgId != null
                && EaseChatRowVoicePlayClickListener.playMsgId.equals(message.getMsgId())
                && EaseChatRowVoicePlayClickListener.isPlaying) {
            if (!message.isMsgDirection()) {
                voiceImageView.setImageResource(R.drawable.voice_from_icon);
            } else {
                voiceImageView.setImageResource(R.drawable.voice_to_icon);
            }
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
            voiceAnimation.start();
        } else {
            // A message that is not playing shows a still frame chosen by direction.
            if (!message.isMsgDirection()) {
                voiceImageView.setImageResource(R.drawable.chatfrom_voice_playing_f3_new);
            } else {
                voiceImageView.setImageResource(R.drawable.chatto_voice_playing_f3_new);
            }
        }

        // Only received messages show the unread marker; sent messages go through the inherited
        // handleSendMessage instead.
        if (!message.isMsgDirection()) {
            if (isListened) {
                readStutausView.setVisibility(View.INVISIBLE);
            } else {
                readStutausView.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "it is receive msg");
        } else {
            handleSendMessage();
        }
    }

    @Override
    protected void onBubbleClick() {
        if (message.isLandLord()) {

        }
        // A new listener is created for every tap and is clicked through the inherited
        // bubbleLayout, with this row's handler passed along.
        new EaseChatRowVoicePlayClickListener(message, voiceImageView, readStutausView, adapter, activity, mHandler)
                .onClick(bubbleLayout);
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 如果正在播放语音，则停止播放
        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null
                && EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

    }

    /**
     * Created without a Looper, so the handler is bound to the thread that builds the row. Code 0
     * hides the inherited progressBar, 1 shows it, 2 hides the unread marker, and any other code
     * requests a layout.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // 隐藏进度
                case 0:
                    progressBar.setVisibility(View.INVISIBLE);
                    break;
                // 显示发送进度
                case 1:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                // 标记为已读
                case 2:
                    if (readStutausView != null) {
                        readStutausView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    requestLayout();
                    break;
            }

            // The base handleMessage runs after every code, including the default branch.
            super.handleMessage(msg);
        };
    };
}
