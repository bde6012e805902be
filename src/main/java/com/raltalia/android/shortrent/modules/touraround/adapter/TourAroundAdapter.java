/*
 * Feeds a list whose first row is a horizontal tab indicator of group names and whose other rows
 * show the attractions of the selected group. The constructor works out image sizes from the
 * screen width, then calls notifyData. notifyData fills tagList with each group's name and
 * attrList with the first group's special list, moving on to the next group while the list taken
 * is still empty. getView sends row 0 to getIndicatorView and the other rows to getTourListView.
 * Reselecting a tab stores its index, swaps attrList for that group's list and redraws, so index
 * and attrList are the state that keeps the tabs and the rows matched.
 */
package com.raltalia.android.shortrent.modules.touraround.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.beans.TourAroundAttrInfo;
import com.raltalia.android.shortrent.modules.beans.TourAroundInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.views.indicator.HorizontalIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TourAroundAdapter extends BaseAdapter{
    /**
     * View type ids must run from 0 to getViewTypeCount() - 1, which is why the two types are 0
     * and 1.
     */
    private static final int ITEM_TYPE_INDICATOR = 0;
    private static final int ITEM_TYPE_LISTVIEW = 1;
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<BaseInfo> tourList;// 景点列表
    private ArrayList<TourAroundAttrInfo> attrList;// 属性列表
    private ArrayList<String> tagList;// 标签列表
    private DisplayImageOptions options;

    /**
     * The selected tab, starting at 0. refreshIndicator reads it each time row 0 is bound.
     */
    private int index=0;
    private int screenWidth=0;//屏幕宽
    private int newWidth;//图片宽
    private int newHeight;//图片高
    private float scale;//屏幕密度

    public TourAroundAdapter(Context context,ArrayList<BaseInfo> list){
        this.context = context;
        this.tourList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().showImageForEmptyUri(R.drawable.thumbnails_tour_item)
                .showImageOnFail(R.drawable.thumbnails_tour_item)
                .showImageOnLoading(R.drawable.thumbnails_tour_item)
                .showStubImage(R.drawable.thumbnails_tour_item).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500)).build();

      //计算图片宽高
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth=wm.getDefaultDisplay().getWidth();
        scale=context.getResources().getDisplayMetrics().density;
        // Subtracts one dp, rounded to pixels, from the screen width. Example: 1080 px at density
        // 2.0 gives (int)(2 + 0.5) = 2, so newWidth is 1078 and newHeight is 1078*3/4 = 808 with
        // integer division.
        newWidth=screenWidth-(int)(1*scale+0.5f);
        newHeight=newWidth*3/4;

        // Passing refresh=false creates tagList before the loop adds names to it.
        notifyData(tourList, false);
    }

    @Override
    public int getCount() {
        // One extra row holds the indicator, so 5 attractions give 6 rows. While attrList is null
        // the count is 0 and even the indicator is not shown.
        return attrList!=null? attrList.size()+1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 stands for the tag list, and every later row is shifted by one into attrList.
        if (position == 0) {
            return tagList;
        } else {
            return attrList != null ? attrList.get(position - 1) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_INDICATOR : ITEM_TYPE_LISTVIEW;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A null or empty list changes nothing. With refresh=false the names replace the old tags;
     * with refresh=true they are added after the existing ones. attrList is rebuilt each call and
     * index is kept. No redraw is triggered here, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void notifyData(ArrayList<BaseInfo> list,boolean refresh){
        if(list!=null && list.size()>0){
            this.tourList=list;
            if(!refresh){
                if(tagList==null){
                    tagList=new ArrayList<String>();
                }else{
                    tagList.clear();
                }
            }

            if(attrList==null){
                attrList=new ArrayList<TourAroundAttrInfo>();
            }else{
                attrList=new ArrayList<TourAroundAttrInfo>();
            }

            for (int i = 0; i < list.size(); i++) {
                // Every element must be a TourAroundInfo, or the cast throws ClassCastException.
                TourAroundInfo info = (TourAroundInfo) list.get(i);
                tagList.add(info.getName());

                // Keeps the first group's list, replacing it with the next group's list while it
                // is still empty.
                if (attrList.size() <= 0) {
                    attrList = info.getSpecialList();
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndicatorViewHolder indicatorHolder = null;
        ListViewHolder listViewHolder = null;

        // Because getViewTypeCount returns 2, a recycled convertView always comes from a row of
        // the same type, so the holder cast on the tag matches.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case ITEM_TYPE_INDICATOR:
                    indicatorHolder = new IndicatorViewHolder();
                    convertView = mInflater.inflate(R.layout.tour_around_indicator, parent, false);
                    indicatorHolder.indicator = (HorizontalIndicator) convertView.findViewById(R.id.indicator);
                    convertView.setTag(indicatorHolder);
                    break;
                case ITEM_TYPE_LISTVIEW:
                    listViewHolder = new ListViewHolder();
                    convertView = mInflater.inflate(R.layout.tour_around_listview_itme, parent, false);
                    listViewHolder.imageLine=(ImageView)convertView.findViewById(R.id.tour_around_item_img_line);
                    listViewHolder.imageView = (ImageView) convertView.findViewById(R.id.tour_around_item_img);
                    listViewHolder.text_title = (TextView) convertView.findViewById(R.id.tour_around_item_title);
                    listViewHolder.text_desc = (TextView) convertView.findViewById(R.id.tour_around_item_des);
                    listViewHolder.text_price = (TextView) convertView.findViewById(R.id.tour_around_item_price);
                    convertView.setTag(listViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case ITEM_TYPE_INDICATOR:
                    indicatorHolder = (IndicatorViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_LISTVIEW:
                    listViewHolder = (ListViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case ITEM_TYPE_INDICATOR:
                getIndicatorView(indicatorHolder, position);
                break;
            case ITEM_TYPE_LISTVIEW:
                getTourListView(listViewHolder,position);
                break;
        }
        return convertView;
    }

    /**
     * 获取列表views
     * @param holder
     * @param position
     */
    private void getTourListView(ListViewHolder holder,int position){
        if(attrList!=null){
            // Shifted by one because row 0 is the indicator.
            TourAroundAttrInfo info=attrList.get(position-1);
            if(info!=null){
                String thumbnailsurl=info.getMainimageurl();
                String title=info.getName();
                String desc=info.getDescribes();
                int price=info.getPrice();
                holder.text_title.setText(title);
                holder.text_desc.setText(desc);
                // The price is shown as a plain integer with no currency or decimals.
                holder.text_price.setText(String.format("%d",price));

                // The divider is hidden above the first attraction only, so no line appears
                // directly under the indicator.
                if(position-1==0){
                     holder.imageLine.setVisibility(View.GONE);
                }else {
                    holder.imageLine.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(thumbnailsurl)){
                    // Asks AppUtil.getRealUrl for an image as wide as the screen with a 4:3
                    // height. For example, 1080 becomes 1080 x 810.
                    thumbnailsurl=AppUtil.getRealUrl(thumbnailsurl,screenWidth,screenWidth*3/4);
                    ImageLoader.getInstance().displayImage(thumbnailsurl, holder.imageView, options, listener);
                }else{
                    // Cancelling the pending load stops a recycled view from later getting an
                    // image from the row it showed before, then shows the placeholder.
                    ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                    holder.imageView.setImageResource(R.drawable.thumbnails_tour_item);
                }
            }
        }
    }

    /**
     * 获取indicator views
     * @param viewHolder
     * @param position
     */
    private void getIndicatorView(final IndicatorViewHolder viewHolder, final int position) {
        refreshIndicator(viewHolder.indicator);
        // The listener is replaced on every bind. Its own position is the tapped tab, not this
        // row's position.
        viewHolder.indicator.setReselectedListener(new HorizontalIndicator.OnReselectedListener() {

            @Override
            public void onTabReselected(int position) {
                MobclickAgent.onEvent(context, "scenic_spots_type");
                // The index is stored so that the refreshIndicator run by the redraw selects this
                // tab again.
                setIndex(position);
                // Tabs and tourList share the same order because tagList is built by walking
                // tourList.
                TourAroundInfo tag = (TourAroundInfo)tourList.get(position);
                if(tag!=null){
                    attrList=tag.getSpecialList();
                    // Redraws every row; getCount now follows the new group's list size.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 刷新tag(tabLeyout标签栏)
     * @param tag
     */
    public void refreshIndicator(HorizontalIndicator tag) {
        // With no tags the indicator is left as it was.
        if(tagList!=null && tagList.size()>0){
            tag.setTagList(tagList);
            tag.setCurrentItem(getIndex());
            tag.notifyDataSetChanged();
        }
    }

    /**
     * ListView Cache类
     */
    class ListViewHolder {
        TextView text_desc, text_title,text_price;
        ImageView imageView, imageLine;
    }

    /**
     * Indicator Cache类
     */
    class IndicatorViewHolder {
        HorizontalIndicator indicator;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    
    /**
     * Of these callbacks, only onLoadingComplete does work: it puts the loaded bitmap straight
     * into the target ImageView.
     */
    protected ImageLoadingListener listener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            ImageView imageView=(ImageView)view;
            imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        private void loadingFailed(View view) {
            int bgId = R.drawable.thumbnails_tour_item;

            view.setBackgroundResource(bgId);
            view.postInvalidate();
        }

        @SuppressLint("NewApi")
		protected Bitmap createScaleBitmap(Bitmap bm) {
            int w = bm.getWidth();
            int h = bm.getHeight();

            Matrix matrix = new Matrix();

            float scaleWidht = ((float) newWidth / w);
            float scaleHeight = ((float) newHeight / h);
            matrix.postScale(scaleWidht, scaleHeight);

            // extractThumbnail scales and center-crops the bitmap to newWidth x newHeight, keeping
            // its aspect ratio.
            return ThumbnailUtils.extractThumbnail(bm, newWidth, newHeight);
        }
    };

}
