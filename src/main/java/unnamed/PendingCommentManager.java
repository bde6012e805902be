package unnamed;

/**
 * The comments that wait to be sent and those being uploaded. WriteCommentActivity sends a comment
 * at once, so no comment waits here and the counts stay 0.
 */
public class PendingCommentManager {
    private static final PendingCommentManager INSTANCE = new PendingCommentManager();
    private int pendingCount;
    private int uploadingCount;

    public static PendingCommentManager getInstance() {
        return INSTANCE;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getUploadingCount() {
        return uploadingCount;
    }
}
