/*
 * Binds room comments to list rows. The model callbacks wrap each RoomComment in a
 * RoomCommentItem. getView fills a recycled row with the user's avatar, nickname and date, a flow
 * of tag labels, and one inflated block per entry in the comment's list. A new model result clears
 * the items and passes them to setItems, while an appended page is added to the same list. Rows
 * cache their child views in a ViewHolder, and each bind empties the tag and entry containers
 * before refilling them, so a reused row keeps no children from an earlier comment.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.data;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CommonUserSimpleInfo;
import com.raltalia.android.shortrent.beans.room.RoomComment;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomListView;
import com.raltalia.android.shortrent.views.bubbleview.Utils;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RoomCommentAdapter extends BaseListAdapter {

    /**
     * Backing list used by both callbacks and by getView; row positions index straight into it.
     */
    private ArrayList<RoomCommentItem> commentItems = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public RoomCommentAdapter(Context context) {

        super(context);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void onModelDataDidChanged(Model model, Object[] additionalData) {
        // Cleared in place rather than replaced, so the list object given to setItems stays the
        // same one that later appends extend.
        commentItems.clear();
        // additionalData is cast to RoomComment[], so the model must deliver comment arrays; a
        // null array adds nothing.
        commentItems.addAll(itemsFromComments((RoomComment[])additionalData));
        setItems(commentItems);
    }

    @Override
    public void onModelDidAppendObjects(Model model, Object[] additionalData) {
        // Extends the same list earlier passed to setItems; setItems is not called again here.
        commentItems.addAll(itemsFromComments((RoomComment[])additionalData));
    }

    @Override
    public View createItemView(Object obj, int index) {
        return new SearchRoomListView(this.getContext());
    }

    /**
     * Stored as the row's tag so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_nickname;
        TextView tv_comment_date;
        CircleImageView iv_touxiang;
        LinearLayout ll_comment_line;
        LinearLayout ll_comment_landlord;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied against the list.
            convertView = layoutInflater.inflate(R.layout.room_comment_page_item_new, null);

            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname1);
            holder.tv_comment_date = (TextView) convertView.findViewById(R.id.tv_live_leave_date1);
            holder.iv_touxiang = (CircleImageView) convertView.findViewById(R.id.iv_touxiang);
            holder.ll_comment_line = (LinearLayout) convertView.findViewById(R.id.ll_comment_line);
            holder.ll_comment_landlord = (LinearLayout) convertView.findViewById(R.id.ll_comment_landlord);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoomComment comment = commentItems.get(position).getComment();
        CommonUserSimpleInfo user = comment.getUser();

        // A missing user gives a null address, and the head-image mask drawable is passed as the
        // fallback resource.
        ImageUtils.loadImage(MayiApplication.getContext(), user != null ? user.getHeadImageUrl() : null, R.drawable.head_image_mask, holder.iv_touxiang);
        // Without a user, the literal text nick_name is shown.
        holder.tv_nickname.setText(String.format("%s", user != null ? user.getNickName() : "nick_name"));
        // Creation time formatted with the Chinese year pattern and followed by a fixed check-in
        // suffix.
        holder.tv_comment_date.setText(String.format("%s", DateUtil.getDateString2(comment.getCreateTime(), DateUtil.DEFAULT_SIMPLE_YEAR_FORMAT_CN)) + "入住");

        String[] commentLandlord = comment.getCommentTags();
        // Emptied on every bind because rows are recycled; without this, a reused row would stack
        // old tag views.
        holder.ll_comment_landlord.removeAllViews();
        if(commentLandlord!=null&&commentLandlord.length>0) {
            holder.ll_comment_landlord.setVisibility(View.VISIBLE);
            // A new FlowLayout per bind is stored in the shared mflow field, which fillData then
            // fills, so fillData must run right after this assignment.
            mflow = new FlowLayout(getContext());
            holder.ll_comment_landlord.addView(mflow);
            fillData(commentLandlord);
        }else{
            holder.ll_comment_landlord.setVisibility(View.GONE);
        }

        List<RoomAddCommentBean.Comment> listComments = comment.getListCommentItem();
        // Emptied for the same recycling reason before the entry blocks are rebuilt.
        holder.ll_comment_line.removeAllViews();
        if (listComments != null && listComments.size()>0){

            for (int i =0; i<listComments.size();i++) {

                RoomAddCommentBean.Comment comment1 = listComments.get(i);

                // A fresh block is inflated per entry, so its visibility and texts start from the
                // layout defaults every time.
                View contentView = layoutInflater.inflate(R.layout.room_add_comment_item, null);

                LinearLayout ll_user_comment = (LinearLayout) contentView.findViewById(R.id.ll_user_comment);
                TextView tv_user_comment_type = (TextView) contentView.findViewById(R.id.tv_user_comment_type);
                TextView tv_lodger_comment_content1 = (TextView) contentView.findViewById(R.id.tv_lodger_comment_content1);
                LinearLayout layout_reply1 = (LinearLayout) contentView.findViewById(R.id.layout_reply1);
                TextView tv_landlord_reply_cotent1 = (TextView) contentView.findViewById(R.id.tv_landlord_reply_cotent1);

                String content = comment1.getContent();
                String replies = comment1.getRepliesContent();


                // Entry 0 is the original review, so it gets no type label; later entries show the
                // follow-up label in the new_orange colour.
                if (i==0){
                    ll_user_comment.setVisibility(View.GONE);
                }else{
                    ll_user_comment.setVisibility(View.VISIBLE);
                    tv_user_comment_type.setText("用户追评：");
                    tv_user_comment_type.setTextColor(getContext().getResources().getColor(R.color.new_orange));
                }
                if (!TextUtils.isEmpty(content)) {
                    tv_lodger_comment_content1.setText(content);
                }
                // The reply area appears only for non-empty reply text, e.g. an entry with content
                // and no reply shows just the guest text.
                if (!TextUtils.isEmpty(replies)){
                    layout_reply1.setVisibility(View.VISIBLE);
                    tv_landlord_reply_cotent1.setText(replies);
                }else{
                    layout_reply1.setVisibility(View.GONE);
                }
                holder.ll_comment_line.addView(contentView);
            }

        }


        return convertView;
    }

    /**
     * Holds the FlowLayout most recently created in getView; fillData writes into whichever one
     * was assigned last.
     */
    private FlowLayout mflow;
     //fill up data

    private void fillData(String[] data) {
        // Each tag becomes a label with a # prefix, and an empty tag still adds a blank label.
        // With more than 10 tags, index 10 becomes ... and the loop stops, giving at most 11
        // views: 15 tags show 10 labels plus ..., while exactly 10 tags show all 10.
        for (int i = 0; i < data.length; i++) {
            TextView textView = new TextView(getContext());

            if(!TextUtils.isEmpty(data[i])){
                textView.setText("#" + data[i]);
            }
            textView.setTextColor(Color.parseColor("#b4b9bf"));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

            if(data.length>10&&i>9){
                textView.setText("...");
                mflow.addView(textView);
                break;
            }

            mflow.addView(textView);
        }
        // Spacing is given in dp and converted to pixels: 9 dp between labels and 5 dp between
        // lines.
        mflow.setHorizontalSpacing(Utils.dp2px(9));
        mflow.setVerticalSpacing(Utils.dp2px(5));
    }



    // convert to item

    private List<RoomCommentItem> itemsFromComments(RoomComment[] comments) {

        // A null array yields an empty list, so the callbacks can add the result without their own
        // null check.
        ArrayList<RoomCommentItem> theItems = new ArrayList<>();
        if (comments != null) {
            for (RoomComment aComment : comments) {
                RoomCommentItem aItem = new RoomCommentItem(aComment);
                theItems.add(aItem);
            }
        }
        return theItems;
    }
}
