package unnamed;

import com.syvero.hotel.model.NewOrderModel;

/**
 * The order that waits for a comment (order: the domestic list's first; pendingComment: the one
 * the order list's comment reminder offers).
 */
public class CommentOrderCache {
    public static NewOrderModel order;
    public static NewOrderModel pendingComment;
}
