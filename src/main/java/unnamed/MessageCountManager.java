package unnamed;

/**
 * The unread counts of the merchant's notice lists as the notice list page resets them: system
 * notices are the order/system count, promotions the activity count of UnreadCountManager.
 */
public class MessageCountManager {

    private static final MessageCountManager INSTANCE = new MessageCountManager();

    public static MessageCountManager getInstance() {
        return INSTANCE;
    }

    public void resetSystemCount(int count) {
        UnreadCountManager.getInstance().setOrderUnread(count);
    }

    public void resetPromotionCount(int count) {
        UnreadCountManager.getInstance().setActivityUnread(count);
    }
}
