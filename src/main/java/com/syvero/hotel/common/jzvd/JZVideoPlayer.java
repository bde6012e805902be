/*
 * Plays through a VideoView that startVideo creates and release removes, while two static slots
 * track the player in use and the full-screen overlay. Starting a player releases the one before
 * it, so there is at most one current player. The state moves from preparing to playing when the
 * video is ready, and on to completed or error, with pause and resume only between playing and
 * paused. Each change calls onStateChanged for subclasses, and actions go to one static listener.
 * The route methods take a Context and a Bundle and lead into the static calls.
 */
package com.syvero.hotel.common.jzvd;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import unnamed.JzUserActionListener;

/**
 * The app's video player (house videos, home banners). One player plays at a time; a player can
 * also cover the whole screen (startFullscreen), and then the back key closes it first (backPress).
 * States: 1000 normal, 1001 preparing, 1003 playing, 1005 paused, 1006 completed, 1007 error.
 * User actions reported to the listener: 0 start, 3 pause, 4 resume, 6 completed.
 */
public class JZVideoPlayer extends FrameLayout {

    public static final int STATE_NORMAL = 1000;
    public static final int STATE_PREPARING = 1001;
    public static final int STATE_PLAYING = 1003;
    public static final int STATE_PAUSE = 1005;
    public static final int STATE_AUTO_COMPLETE = 1006;
    public static final int STATE_ERROR = 1007;

    /**
     * Stored in currentScreen by setUp and passed on to the listener with each action.
     */
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int ACTION_START = 0;
    public static final int ACTION_PAUSE = 3;
    public static final int ACTION_RESUME = 4;
    public static final int ACTION_AUTO_COMPLETE = 6;

    /** Set once the user started or resumed a video by hand (the gallery keeps it). */
    public static boolean hasUserAction = false;

    /**
     * Shared by every player: the listener, the player whose VideoView plays, and the overlay on
     * top of the activity.
     */
    private static JzUserActionListener sUserAction;
    private static JZVideoPlayer sCurrent;
    private static JZVideoPlayer sFullscreen;

    protected String url;
    protected int currentScreen;
    protected int currentMode;
    protected Object[] objects;
    protected int currentState = STATE_NORMAL;
    private VideoView videoView;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setJzUserAction(JzUserActionListener listener) {
        sUserAction = listener;
    }

    /** Stops the playing video and closes a full-screen player. */
    public static void releaseAllVideos() {
        // closeFullscreen runs first: it releases the overlay and clears sCurrent when that was
        // the same player, so the same player is not released twice below.
        if (sFullscreen != null) {
            closeFullscreen();
        }
        if (sCurrent != null) {
            sCurrent.release();
            sCurrent = null;
        }
    }

    /** Closes a full-screen player; true when there was one (the back key is then used up). */
    public static boolean backPress() {
        if (sFullscreen == null) {
            return false;
        }
        closeFullscreen();
        return true;
    }

    /** Plays url over the whole of the activity's screen; objects[0] is the title. */
    public static void startFullscreen(Context context, Class<? extends JZVideoPlayer> playerClass,
                                       String url, Object... objects) {
        // The overlay needs an activity's content view; with any other context the call does
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // Drops any earlier overlay, so there is never more than one full-screen player at a time.
        releaseAllVideos();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        JZVideoPlayer player;
        try {
            // The class needs a public constructor taking only a Context; when that fails, a plain
            // JZVideoPlayer is used, with no thumbnail or title.
            player = playerClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            player = new JZVideoPlayer(context);
        }
        // Added last to the content view, so it fills the screen above the activity's own views.
        content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sFullscreen = player;
        player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        player.startVideo();
    }

    /** Route releaseVideos. */
    public static void releaseVideos(Context context, Bundle bundle) {
        releaseAllVideos();
    }

    /** Route startHouseVideo: plays the video at the "url" extra full screen ("title" optional). */
    public static void startHouseVideo(Context context, Bundle bundle) {
        // A missing or empty url ends the route without opening anything.
        if (bundle == null || bundle.getString("url") == null || bundle.getString("url").isEmpty()) {
            return;
        }
        String title = bundle.getString("title");
        // The title falls back to "", so objects[0] is never null on this path.
        startFullscreen(context, JZVideoPlayerStandard.class, bundle.getString("url"), title == null ? "" : title);
    }

    /** Route videoBack: closes a full-screen video. */
    public static void videoBack(Context context, Bundle bundle) {
        backPress();
    }

    private static void closeFullscreen() {
        // The slot is cleared before the release and removal, and sCurrent is cleared too when it
        // points at this player, so later calls find nothing left.
        JZVideoPlayer player = sFullscreen;
        sFullscreen = null;
        player.release();
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (sCurrent == player) {
            sCurrent = null;
        }
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        currentState = STATE_NORMAL;
    }

    public void setCurrentMode(int mode) {
        currentMode = mode;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void startVideo() {
        // Without a url nothing happens, and the state stays as it was.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Releasing the previous player here keeps only one video playing.
        if (sCurrent != null && sCurrent != this) {
            sCurrent.release();
        }
        sCurrent = this;
        // Index 0 puts the video below views that subclasses add, such as the thumbnail and title.
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // start() comes right after, but the state stays PREPARING until the prepared listener
        // moves it to PLAYING.
        currentState = STATE_PREPARING;
        videoView.setOnPreparedListener(mp -> onStatePlaying());
        videoView.setOnCompletionListener(mp -> {
            currentState = STATE_AUTO_COMPLETE;
            onUserAction(ACTION_AUTO_COMPLETE);
            onStateChanged();
        });
        // Returning true marks the error as handled, so VideoView does not go on to its own error
        // handling.
        videoView.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            onStateChanged();
            return true;
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        onUserAction(ACTION_START);
        onStateChanged();
    }

    public void pauseVideo() {
        // Only a playing video pauses; while preparing, completed or in error this does nothing.
        if (videoView != null && currentState == STATE_PLAYING) {
            videoView.pause();
            currentState = STATE_PAUSE;
            onUserAction(ACTION_PAUSE);
            onStateChanged();
        }
    }

    public void resumeVideo() {
        // Only a paused video resumes; a completed or failed one needs startVideo again.
        if (videoView != null && currentState == STATE_PAUSE) {
            videoView.start();
            currentState = STATE_PLAYING;
            onUserAction(ACTION_RESUME);
            onStateChanged();
        }
    }

    private void onStatePlaying() {
        currentState = STATE_PLAYING;
        onStateChanged();
    }

    /**
     * The VideoView is stopped, removed and dropped, so the next startVideo builds a new one, and
     * the state goes back to NORMAL. The static slots are left to the callers.
     */
    protected void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        currentState = STATE_NORMAL;
        onStateChanged();
    }

    /** Lets subclasses show the state (thumbnail, buttons). */
    protected void onStateChanged() {
    }

    protected void onUserAction(int action) {
        // The static listener is read once and gets the url, the screen and the setUp objects
        // along with the action.
        JzUserActionListener listener = sUserAction;
        if (listener != null) {
            listener.onStateChanged(action, url, currentScreen, objects);
        }
    }
}
