/*
 * Supplies comment rows to a ListView, each showing a circular avatar, nickname, date and text
 * taken from a CommentItemObj. Rows are recycled through a ViewHolder stored as the view's tag.
 * setData replaces the backing list and redraws, and a null or empty list shows no rows.
 */
package com.raltalia.android.shortrent.pages.misc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.misc.bean.CommentItemObj;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter  extends BaseAdapter{

    /**
     * Kept for the image loader, which needs a Context to load avatars.
     */
    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Backing list. It may be null, which getCount treats as zero rows, and setData either nulls
     * it or refills it in place.
     */
    private List<CommentItemObj> commentLists;

    public CommentListAdapter(Context context,List<CommentItemObj> commentLists){
        this.context=context;
        this.commentLists=commentLists;
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return commentLists == null ? 0 : commentLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Reuses convertView when one is given and reads its ViewHolder from the tag; otherwise it
     * inflates comment_list_item and caches its four child views. Each text is set only when
     * non-empty, and the avatar loads only when a URL exists, so blank fields keep the reset
     * values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemObj commentItemObj=commentLists.get(position);
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.comment_list_item, null);
            viewHolder.headImg=(ImageView)convertView.findViewById(R.id.iv_touxiang);
            viewHolder.tvNickName=(TextView)convertView.findViewById(R.id.tv_nickname);
            viewHolder.tvDate=(TextView)convertView.findViewById(R.id.tv_comment_date);
            viewHolder.tvContent=(TextView)convertView.findViewById(R.id.tv_comment_content);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
            // The avatar, nickname, date and content are reset on reuse, so an empty field does
            // not show the recycled row's earlier value.
            viewHolder.tvContent.setText("");
            viewHolder.tvNickName.setText("");
            viewHolder.tvDate.setText("");
            viewHolder.headImg.setImageResource(R.drawable.default_avtar);
        }

        // getUser() is dereferenced without a check, so every item must carry a non-null user.
        if(!TextUtils.isEmpty(commentItemObj.getUser().getHeadImageUrl())) {
            String head=commentItemObj.getUser().getHeadImageUrl();
            ImageUtils.loadCircleImage(context,head, R.drawable.default_avtar, viewHolder.headImg);
        }

        if(!TextUtils.isEmpty(commentItemObj.getUser().getNickName())) {
            viewHolder.tvNickName.setText(commentItemObj.getUser().getNickName());
        }

        if(!TextUtils.isEmpty(commentItemObj.getContent())) {
            viewHolder.tvContent.setText(commentItemObj.getContent());
        }
        if(!TextUtils.isEmpty(commentItemObj.getCreateTime())) {
            viewHolder.tvDate.setText(commentItemObj.getCreateTime());
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder{

        private ImageView headImg;
        private TextView tvNickName;
        private TextView tvDate;
        private TextView tvContent;
    }

    /**
     * Null or empty input sets the list to null so getCount returns 0. Otherwise the existing list
     * object, which may be the one given to the constructor, is cleared and refilled, so that
     * caller-owned list changes as well.
     */
    public void setData(List<CommentItemObj> data){
        if(data==null||data.size()==0){
            commentLists=null;
        }else {
            if(commentLists==null)
                commentLists=new ArrayList<CommentItemObj>();
            commentLists.clear();
            commentLists.addAll(data);
        }

        notifyDataSetChanged();
    }

}
