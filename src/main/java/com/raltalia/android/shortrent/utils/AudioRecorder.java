package com.raltalia.android.shortrent.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message from the microphone to mayi/<name>.amr on the external storage.
 */
public class AudioRecorder {

    private final File file;
    private MediaRecorder recorder;

    public AudioRecorder(String name) {
        file = new File(new File(Environment.getExternalStorageDirectory(), "mayi"), name + ".amr");
    }

    /** Throws IllegalStateException when the microphone can't be opened (no permission, busy). */
    public void start() {
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            throw new IllegalStateException(e);
        }
    }

    public void stop() throws IOException {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped right after starting: nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    /** The loudness now, 0 to 32767 (0 when not recording). */
    public double getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
