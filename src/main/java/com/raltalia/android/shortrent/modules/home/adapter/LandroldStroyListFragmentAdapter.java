/*
 * Backs a list of landlord stories. Each row is inflated from play_list_frgment_item once and
 * reused through a ListViewHolder stored in its tag. A row is filled with a cover image, title,
 * optional city and view count, and a tap opens the story's jump URL in a web view. setData swaps
 * the list reference and calls notifyDataSetChanged so the list redraws. The constructor reads the
 * default display's width into screenWidth.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.home.bean.LandlordStroyItem;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;

import java.util.ArrayList;

public class LandroldStroyListFragmentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<LandlordStroyItem> arrayList;
    private Context mContext;
    private int screenWidth;
    public LandroldStroyListFragmentAdapter(Context context, ArrayList<LandlordStroyItem> arrayList) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
        WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setData(ArrayList<LandlordStroyItem> arrayList){
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads arrayList directly by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listViewHolder;
        if(convertView == null){
            listViewHolder = new ListViewHolder();
            // Inflating against the parent without attaching keeps the XML root's layout params,
            // while the ListView still adds the row itself.
            convertView = mInflater.inflate(R.layout.play_list_frgment_item, parent, false);

            listViewHolder.iv_top_pic = (RoundedImageView) convertView.findViewById(R.id.iv_top_pic);
            listViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            listViewHolder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            listViewHolder.tv_browse_times = (TextView) convertView.findViewById(R.id.tv_browse_times);
            listViewHolder.iv_head_icon = (CircleImageView) convertView.findViewById(R.id.iv_head_icon);
            listViewHolder.iv_location_icon = (ImageView) convertView.findViewById(R.id.iv_location_icon);
            listViewHolder.iv_browse_icon = (ImageView) convertView.findViewById(R.id.iv_browse_icon);

            convertView.setTag(listViewHolder);
        }else{
            listViewHolder = (ListViewHolder) convertView.getTag();
        }

        if (arrayList != null){
            final LandlordStroyItem item = arrayList.get(position);
            if (item != null){

                // The cover is loaded with the application context, not the adapter's context.
                ImageUtils.loadCacheImage(MayiApplication.getContext(),item.getMainUrl(), listViewHolder.iv_top_pic);

                listViewHolder.tv_title.setText(""+item.getStoryTitle());
                // The location icon and the city text are shown or hidden together, depending only
                // on whether a city name is present.
                if (!TextUtils.isEmpty(item.getCityname())){
                    listViewHolder.iv_location_icon.setVisibility(View.VISIBLE);
                    listViewHolder.tv_city_name.setVisibility(View.VISIBLE);

                    listViewHolder.tv_city_name.setText(""+item.getCityname());
                }else{
                    listViewHolder.iv_location_icon.setVisibility(View.GONE);
                    listViewHolder.tv_city_name.setVisibility(View.GONE);
                }


                if (item.getViewcount() > 0){
                    listViewHolder.iv_browse_icon.setVisibility(View.VISIBLE);
                    listViewHolder.tv_browse_times.setVisibility(View.VISIBLE);
                }else{
                    listViewHolder.iv_browse_icon.setVisibility(View.GONE);
                    listViewHolder.tv_browse_times.setVisibility(View.GONE);
                }

                // Counts from 1 to 999999 are shown as is. Larger counts are integer-divided by
                // 10000 with a "万" suffix, so 1234567 becomes "123万". A count of 0 or less leaves
                // the text unchanged, but the earlier branch has already hidden it.
                if (item.getViewcount() > 0 && item.getViewcount() <=999999 ){
                    listViewHolder.tv_browse_times.setText(""+item.getViewcount());
                }else if (item.getViewcount() > 999999){
                    int num = item.getViewcount() /10000;
                    listViewHolder.tv_browse_times.setText(num+"万");
                }


                // The head icon is hidden on every bind.
                listViewHolder.iv_head_icon.setVisibility(View.GONE);

                // A new listener is set on each bind and captures the final item, so a recycled
                // row opens its current story. An empty jump URL makes the tap do nothing, and no
                // statistics event is sent.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.getJumpUrl())){
                            Statistics.onEvent(mContext, "Mayi_Home_Play");
                            IntentUtils.showWebViewActivityWhiteTitleBar1(mContext, "", item.getJumpUrl(),false);
                        }
                    }
                });

            }

        }

        return convertView;
    }

    class ListViewHolder {
        RoundedImageView iv_top_pic;
        ImageView iv_location_icon;
        TextView tv_city_name;
        ImageView iv_browse_icon;
        TextView tv_browse_times;
        CircleImageView iv_head_icon;
        TextView tv_title;
    }

}
