/*
 * Owns one MediaRecorder at a time and a hint label, and takes the speak button's touch events one
 * by one. A press starts a new recording into a file named by the time, under the cache's voice
 * folder. Movement updates the hint. Release either discards the file, or stops the recorder and
 * measures the length from startTime.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * The hint shown while a voice message is recorded: holding the speak button records an AMR file,
 * sliding up and releasing cancels, releasing sends it (at least one second long) to the callback.
 */
public class EaseVoiceRecorderView extends RelativeLayout {

    /**
     * Lengths are whole seconds rounded down, so 1.9 s passes as 1 while 0.8 s counts as 0 and is
     * refused.
     */
    private static final int MIN_SECONDS = 1;

    private final TextView hintView;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) hintView.getLayoutParams()).addRule(CENTER_IN_PARENT);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Returning true for down, move and up keeps the gesture coming to this handler. Any other
     * action, such as a cancel, discards the recording and returns false.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the pressed button, so a negative value means the finger is
                // above its top edge.
                hintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    int seconds = stopRecording();
                    if (seconds >= MIN_SECONDS) {
                        if (recorderCallback != null) {
                            recorderCallback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), seconds);
                        }
                    } else {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // Named by the current time in milliseconds, so each press gets its own file.
        voiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure recorder is left null, so the release that follows measures 0 seconds and
            // shows the short-recording toast instead of calling the callback.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            Toast.makeText(getContext(), "录音失败，请重试", Toast.LENGTH_SHORT).show();
        }
        startTime = System.currentTimeMillis();
        hintView.setText("手指上滑，取消发送");
        setVisibility(View.VISIBLE);
    }

    /** Stops the recorder and returns the length in whole seconds (0 when nothing was recorded). */
    private int stopRecording() {
        // Hidden first, so the hint goes away on every path, a failed recording included.
        setVisibility(View.INVISIBLE);
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped too early: nothing usable was recorded
            startTime = System.currentTimeMillis();
        }
        // Released and cleared, so the next press builds a new recorder.
        recorder.release();
        recorder = null;
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    private void discardRecording() {
        stopRecording();
        if (voiceFile != null) {
            voiceFile.delete();
        }
    }

    public interface EaseVoiceRecorderCallback {
        /**
         * @param voiceFilePath the recorded file
         * @param voiceTimeLength its length in seconds
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
