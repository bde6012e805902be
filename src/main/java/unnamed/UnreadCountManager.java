package unnamed;

/**
 * Unread counts of the merchant IM's notice channels that arrive as NIM custom notifications:
 * system/order notices, activity messages and the manager's messages. Opening the manager's page
 * sets its count back.
 */
public class UnreadCountManager {

    private static final UnreadCountManager INSTANCE = new UnreadCountManager();

    private int orderUnread;
    private int activityUnread;
    private int syveroManagerUnread;

    public static UnreadCountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addOrderUnread(int count) {
        orderUnread += count;
    }

    public synchronized void addActivityUnread(int count) {
        activityUnread += count;
    }

    public synchronized void addSyveroManagerUnread(int count) {
        syveroManagerUnread += count;
    }

    synchronized void setOrderUnread(int count) {
        orderUnread = count;
    }

    synchronized void setActivityUnread(int count) {
        activityUnread = count;
    }

    /** Sets the manager messages' unread count (the manager's page sets it to 0 when it opens). */
    public synchronized void setCount(int count) {
        syveroManagerUnread = count;
    }
}
