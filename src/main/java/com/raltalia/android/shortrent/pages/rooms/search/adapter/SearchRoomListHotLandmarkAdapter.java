/*
 * Adapter for the hot-landmark cells in the room search list, each showing a name and a percentage
 * and sized to one third of the screen width less 84 dp. Tapping a cell clears the location part
 * of the app-wide search filter. It then applies the landmark's coordinates (type 2) or district
 * (type 3), sets the landmark name as keyword and broadcasts a reload action with the number of
 * selected filters. refreshData swaps in a new list and redraws.
 */
package com.raltalia.android.shortrent.pages.rooms.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.SearchHotLandmarkItem;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.util.SearchFilterCountUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SearchRoomListHotLandmarkAdapter extends MayiAdapter<SearchHotLandmarkItem> {
    /**
     * Screen width in pixels, read once in the constructor and used for the cell width.
     */
    private int screenWidth;

    public SearchRoomListHotLandmarkAdapter(Context context, List<SearchHotLandmarkItem> list) {
        super(context, list);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }
    /**
     * Keeps the given list itself rather than a copy and tells the view to rebind.
     */
    public void refreshData(List<SearchHotLandmarkItem> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public List<SearchHotLandmarkItem> getList() {
        return this.list;
    }

    private LayoutInflater mInflater;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_room_list_hot_landmark_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.layout.getLayoutParams();
            // Three cells share the width left after 84 dp. Example: 1080 px screen at density 3 →
            // 84 dp is 252 px, so (1080−252)/3 = 276 px each. This is set only when a view is
            // inflated.
            lp.width = (screenWidth - Utils.dipToPixel(context, 84)) / 3;
            viewHolder.layout.setLayoutParams(lp);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchHotLandmarkItem item = list.get(position);
        // No text or click handler is bound for a null entry.
        if (item != null) {
            String percent = item.getPercent();
            if (!TextUtils.isEmpty(percent)) {
                // The percent is shown as given with "%" added, so "35" becomes "35%"; an empty
                // value gives a blank label.
                viewHolder.tv_percent.setText(percent + "%");
            } else {
                viewHolder.tv_percent.setText("");
            }

            String name = item.getName();
            if (!TextUtils.isEmpty(name)) {
                viewHolder.tv_name.setText(name);
            } else {
                viewHolder.tv_name.setText("");
            }

            // A new listener is set on each bind and holds the current item, so a reused view acts
            // on the landmark it now shows.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The district, street, coordinates and keyword are reset first so the
                    // previous landmark's location filter does not carry over. District and street
                    // go to -1, latitude to -1.0 and longitude to 0.0.
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistrictId(-1);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setStreetId(-1);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(-1.0);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(0.0);
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");

                    int type = item.getType();
                    int districId = item.getDistrictId();
                    String lat = item.getLat();
                    String lng = item.getLng();
                    String keyword = item.getName();

                    // Both coordinates must be non-empty; Double.parseDouble throws
                    // NumberFormatException on text that is not a number.
                    if (type == 2) {//类型的经纬度
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setLatitude(Double.parseDouble(lat));
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setLongitude(Double.parseDouble(lng));
                        }
                    } else if (type == 3) {//区域
                        // A district id of 0 is treated as none, so the district stays at the -1
                        // set above.
                        if (districId != 0) {
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistrictId(districId);
                        }


                    }
                    // The keyword is set for every type, so types other than 2 and 3 filter by
                    // name alone.
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword(keyword);
                    Intent intent = new Intent("com.android.mayi.searchroomlistactivity.reload");
                    // The count is worked out after the filter update, so it includes the values
                    // just set; it is sent as a string.
                    intent.putExtra("count", "" + SearchFilterCountUtil.getSearchFilterSelectCount());
                    context.sendBroadcast(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_percent;
        LinearLayout layout;
    }

    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
