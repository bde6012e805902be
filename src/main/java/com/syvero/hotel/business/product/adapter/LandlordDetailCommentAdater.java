/*
 * Binds a list of CommentView items to RecyclerView rows. The list given to the constructor is
 * kept as is, and addComments and updateLike change it in place. Each change is followed by the
 * matching notify call, so only the touched rows are redrawn. A tap on the like count hands the
 * listener the comment id, its liked flag as it stood and the row's position, and updateLike can
 * later take that position back.
 */
package com.syvero.hotel.business.product.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.CommentView;

import java.util.List;

/**
 * The landlord's comments, one row each (guest, text, the landlord's reply, likes). A tap on the
 * likes asks the listener to like or unlike; updateLike shows the server's new count.
 */
public class LandlordDetailCommentAdater extends RecyclerView.Adapter<LandlordDetailCommentAdater.CommentHolder> {

    public interface OnLikeClickListener {
        void onLikeChanged(int commentId, boolean like, int position);
    }

    private final Activity activity;
    private final List<CommentView> comments;
    private final OnLikeClickListener listener;

    public LandlordDetailCommentAdater(Activity activity, List<CommentView> comments, OnLikeClickListener listener) {
        this.activity = activity;
        this.comments = comments;
        this.listener = listener;
    }

    /**
     * Appends a page after the current rows and reports just that range: with 10 rows and a page
     * of 5, rows 10 to 14 are inserted. A null page throws.
     */
    public void addComments(List<CommentView> page) {
        int start = comments.size();
        comments.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public void updateLike(int position, boolean liked, int likeCount) {
        // Positions outside the list are ignored. That includes RecyclerView.NO_POSITION (-1),
        // which a holder reports when its row is no longer bound.
        if (position >= 0 && position < comments.size()) {
            comments.get(position).liked = liked;
            comments.get(position).likeCount = likeCount;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_landlord_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, int position) {
        final CommentView comment = comments.get(position);
        holder.user.setText(comment.userName);
        holder.detail.setText(comment.commentDetail);
        holder.reply.setText(comment.replyContent);
        // Visibility is set on every bind, both ways, because holders are reused and would
        // otherwise keep a previous row's reply shown or hidden.
        holder.reply.setVisibility(comment.replyContent == null || comment.replyContent.isEmpty() ? View.GONE : View.VISIBLE);
        holder.like.setText(String.valueOf(comment.likeCount));
        holder.like.setSelected(comment.liked);
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not bind time, so rows inserted in
                    // between do not shift it. The flag sent is the liked state before the tap.
                    listener.onLikeChanged(comment.commentId, comment.liked, holder.getAdapterPosition());
                }
            }
        });
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView user;
        final TextView detail;
        final TextView reply;
        final TextView like;

        CommentHolder(View itemView) {
            super(itemView);
            user = (TextView) itemView.findViewById(R.id.landlord_comment_user);
            detail = (TextView) itemView.findViewById(R.id.landlord_comment_detail);
            reply = (TextView) itemView.findViewById(R.id.landlord_comment_reply);
            like = (TextView) itemView.findViewById(R.id.landlord_comment_like);
        }
    }
}
