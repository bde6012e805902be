/*
 * Shows a hot-booking prompt with two text lines, a time line and a tip line, in a layout inflated
 * into this LinearLayout. setTag takes a NearbyRoomListItem and copies both strings from its room
 * info into the two views through setHotPromptTimeTipInfo. It does so only when both strings are
 * non-null, so otherwise the earlier text stays.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

import java.util.ArrayList;

public class HotPromptSearchRoomListView extends LinearLayout {

    private Context mContext;
    View convertView;

    TextView tv_book_room_time,tv_kindly_reminder;

    private int index;
    private ArrayList<SValidRoomType> listLabelType;

    public HotPromptSearchRoomListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HotPromptSearchRoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's views become children of this view, which is what
        // findViewById searches below.
        convertView = inflater.inflate(R.layout.search_room_listview_book__storm_item, this, true);

        tv_book_room_time = (TextView) convertView.findViewById(R.id.tv_book_room_time);

        tv_kindly_reminder = (TextView) convertView.findViewById(R.id.tv_kindly_reminder);
    }


    /**
     * Sets both texts as given with no checks; setTag only calls it when both values are non-null.
     */
    public void setHotPromptTimeTipInfo(String hotPromptTimeInfo, String hotPromptTipInfo)
    {

            tv_book_room_time.setText(hotPromptTimeInfo);
            tv_kindly_reminder.setText(hotPromptTipInfo);

    }




    public void setIndex(int index) {
        this.index = index;
    }
    private int position;

    public int getPosition(){
        return position;
    }
    public void setPosition(int pos){
        position = pos;
    }
    @Override
    public void setTag(Object tag) {

        super.setTag(tag);
        // The tag must be a NearbyRoomListItem or null, since any other type fails this cast.
        NearbyRoomListItem item = (NearbyRoomListItem) tag;
        if (item != null) {
            if (item.getRoomInfo() != null) {
                String hotPromptTimeInfo = item.getRoomInfo().getHotPromptTimeInfo();
                String hotPromptTipInfo = item.getRoomInfo().getHotPromptTipInfo();
                // If either string is null neither view is updated, so the prompt keeps whatever
                // text it last had.
                if (hotPromptTimeInfo != null && hotPromptTipInfo != null) {
                    setHotPromptTimeTipInfo(hotPromptTimeInfo, hotPromptTipInfo);
                }

            }
        }
    }
}
