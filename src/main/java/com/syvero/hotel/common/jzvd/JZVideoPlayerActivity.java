package com.syvero.hotel.common.jzvd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The screen of the "videoplayer" route (syvero://videoplayer?url=...&title=...): plays the video
 * at url over the whole screen, with its title; back stops it and closes the screen.
 */
public class JZVideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null || TextUtils.isEmpty(extras.getString("url"))) {
            finish();
            return;
        }
        JZVideoPlayer.startHouseVideo(this, extras);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        JZVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }
}
