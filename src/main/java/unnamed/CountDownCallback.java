package unnamed;

/**
 * A view that shows a countdown: told each tick of the timer it follows (timerId), with what is
 * left and whether the count is to the end (true) or to the start of a sale.
 */
public interface CountDownCallback {
    void updateTime(int timerId, int days, int hours, int minutes, int seconds, boolean useEndHeader);
}
