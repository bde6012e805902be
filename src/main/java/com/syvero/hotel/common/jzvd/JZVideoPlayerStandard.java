package com.syvero.hotel.common.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The video player with its face: a thumbnail (thumbImageView) shown until the video plays, the
 * title or length text (setUp's first object) and a tap that starts the video. A tap on the
 * thumbnail is reported as user action 101.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public static final int ACTION_START_THUMB = 101;

    public ImageView thumbImageView;
    private final TextView titleView;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        thumbImageView.setOnClickListener(v -> {
            onUserAction(ACTION_START_THUMB);
            startVideo();
        });
    }

    /** Shows what setUp gave: the title text and the thumbnail of a video not yet playing. */
    public void applySetUp() {
        Object first = objects != null && objects.length > 0 ? objects[0] : null;
        titleView.setText(first == null ? "" : String.valueOf(first));
        onStateChanged();
    }

    @Override
    protected void onStateChanged() {
        boolean showing = currentState == STATE_PLAYING || currentState == STATE_PAUSE || currentState == STATE_PREPARING;
        thumbImageView.setVisibility(showing ? View.GONE : View.VISIBLE);
    }
}
