package unnamed;

/**
 * Told of each user action and state change of the video players (JZVideoPlayer): status is the
 * action (0 start, 3 pause, 4 resume, 6 completed, 101 start from the thumbnail ...), url the video
 * and screen the player's screen mode.
 */
public interface JzUserActionListener {
    void onStateChanged(int status, Object url, int screen, Object... objects);
}
