/*
 * Binds CommentView rows from BaseListAdapter's items into the item_comment layout and sends like
 * taps back to the owner. The owner handles the tap, then writes the outcome back through
 * updateLike, which changes the row's liked flag and count and redraws. setData and appendData
 * change items without redrawing. The c2c flag only decides which reply prefix is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.CommentView;

import java.util.List;

/**
 * The comments of a house: the guest, the stay date, the score, the text, the host's reply and a
 * like button whose taps go to the LikeClickListener. A personal (C2C) landlord's reply is marked
 * as the landlord's, any other as the merchant's.
 */
public class CommentListAdapter extends BaseListAdapter<CommentView> {

    public interface LikeClickListener {
        void onClickCommentLike(int commentId, boolean isLiked, int position);
    }

    private final LikeClickListener likeClickListener;
    /**
     * Set by setC2C. Until then it is false, so replies get the non-C2C prefix.
     */
    private boolean c2c;

    public CommentListAdapter(Context context, List<CommentView> comments, LikeClickListener likeClickListener) {
        super(context, comments);
        this.likeClickListener = likeClickListener;
    }

    public void setC2C(boolean c2c) {
        this.c2c = c2c;
    }

    public void setData(List<CommentView> comments) {
        items.clear();
        if (comments != null) {
            items.addAll(comments);
        }
    }

    public void appendData(List<CommentView> comments) {
        if (comments != null) {
            items.addAll(comments);
        }
    }

    /** The comment at position was liked or unliked; count is its like count now. */
    public void updateLike(int position, boolean liked, int count) {
        // A position outside 0..size-1 is ignored, with no change and no redraw.
        if (position < 0 || position >= items.size()) {
            return;
        }
        CommentView comment = items.get(position);
        comment.liked = liked;
        comment.likeCount = count;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // Inflated against parent without being attached to it. A recycled row is rebound field by
        // field, so each view below is set on every bind, even when its value is empty.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        final CommentView comment = items.get(position);
        // The date stays blank when checkInDate is null, and the score stays blank when
        // averageScore is 0 or less. Each is still set, so no stale text remains on a recycled
        // row.
        ImageLoader.load(comment.userPicture, (ImageView) view.findViewById(R.id.comment_avatar));
        ((TextView) view.findViewById(R.id.comment_user)).setText(comment.userName);
        ((TextView) view.findViewById(R.id.comment_date)).setText(comment.checkInDate == null ? ""
                : SyveRoApplication.dateFormat.format(comment.checkInDate) + "入住");
        ((TextView) view.findViewById(R.id.comment_score)).setText(comment.averageScore > 0 ? String.valueOf(comment.averageScore) : "");
        ((TextView) view.findViewById(R.id.comment_detail)).setText(comment.commentDetail);
        TextView reply = (TextView) view.findViewById(R.id.comment_reply);
        // A null or empty reply hides the reply row. Any other reply text gets the C2C prefix or
        // the other prefix.
        if (comment.replyContent == null || comment.replyContent.length() == 0) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            reply.setText((c2c ? "房东回复：" : "商家回复：") + comment.replyContent);
        }
        TextView like = (TextView) view.findViewById(R.id.comment_like);
        like.setSelected(comment.liked);
        // A count of 0 shows the bare label; a count of 3 shows the label, a space and 3.
        like.setText(comment.likeCount > 0 ? "有用 " + comment.likeCount : "有用");
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeClickListener != null) {
                    // Passes the state from before the tap, so liked true means the like is being
                    // taken back. The flag changes only when updateLike is later called.
                    likeClickListener.onClickCommentLike(comment.commentId, comment.liked, position);
                }
            }
        });
        return view;
    }
}
