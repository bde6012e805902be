package ctrip.base.ui.videoeditorv2.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.util.Map;

/**
 * Makes the player's media source of a video: a local path becomes a file URI, anything with a
 * scheme is used as it is.
 */
public class EditorPlayerHelper {

    private final Context mAppContext;

    public EditorPlayerHelper(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public MediaSource getMediaSource(String path, Map<String, String> headers) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(mAppContext, "editor-player"))
                .createMediaSource(uri);
    }
}
