package unnamed;

import android.content.Context;

import com.syvero.hotel.business.profile.comment.activity.WriteCommentActivity;

/** Opens the comment page of an order (routes order/submitcomment and order/submitcomment_b). */
public class CommentRouter {

    public static void open(Context context, long orderId) {
        WriteCommentActivity.startMe(context, "写点评", orderId, false);
    }
}
