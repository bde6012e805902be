/*
 * Lists saved search filters as history rows, each showing a city name and a summary of the dates
 * and the number of non-default filters. getView fills a recycled row through a ViewHolder,
 * resolves the city name with getCityNameByPinyin, and forwards row taps with position and filter
 * to the history listener. getCityNameByPinyin reads the serialized valid-city data from app
 * storage on each call, then falls back from recommended cities to overseas cities to the filter
 * store.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.modules.city.activity.OnRecentlyHistoryItemClickListener;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.StreamUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;

public class RecentlySearchListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RoomSearchFilter> list;
    private LayoutInflater layoutInflater;
    OnRecentlyHistoryItemClickListener recentlyHistoryItemClickListener;

    public RecentlySearchListAdapter(Context context, ArrayList<RoomSearchFilter> recentlyHistorySearchFilters, OnRecentlyHistoryItemClickListener recentlyHistoryItemClickListener) {
        this.context = context;
        this.list = recentlyHistorySearchFilters;
        this.recentlyHistoryItemClickListener = recentlyHistoryItemClickListener;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because unlike the other adapters here this one has no null
        // check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.layout_recently_search_list_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_filter = (TextView) convertView.findViewById(R.id.tv_filter);
            holder.history_bottom_line = convertView.findViewById(R.id.history_bottom_line);
            // The holder is stored as the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RoomSearchFilter searchFilter = list.get(position);

        // A fresh listener is set on every bind so a recycled row reports its current position and
        // filter, not the ones it was created with.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (recentlyHistoryItemClickListener != null) {
                    recentlyHistoryItemClickListener.onRecentlyHistoryItemClick(position, searchFilter);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Any exception, such as a null price range or room type, is only printed. The row then
        // shows only the text set before the failure.
        holder.tv_name.setText("");
        holder.tv_filter.setText("");
        try {
            holder.tv_name.setText(getCityNameByPinyin(searchFilter.getCityPinyin()));
            // Each part is appended with a leading full-width comma; for example, dates plus 3
            // filters give the comma and the date text, then the comma and the count.
            StringBuffer filter = new StringBuffer();
            if (searchFilter.getCheckinDate() != null && searchFilter.getCheckoutDate() != null)
                filter.append("，" + DateUtil.getStringOfCheckinAndCheckout1(searchFilter.getCheckinDate(), searchFilter.getCheckoutDate(), false));
            // 统计非默认的筛选条件个数
            int count = 0;
            if (!TextUtils.isEmpty(searchFilter.getKeyword()))
                count = count + 1;
            // A guest number of 0 is treated as the default, and any other value adds one.
            if (!"0".equals("" + searchFilter.getGuestNum()))
                count = count + 1;
            // The price range is default only when the low price is 60 and the high price is 99999
            // or 1060; for example, 60 to 500 adds one, and so does 100 to 99999.
            if (!"60".equals("" + searchFilter.getPriceRange().getLowPrice()) || !(searchFilter.getPriceRange().getHighPrice() == 99999 || "1060".equals("" + searchFilter.getPriceRange().getHighPrice())))
                count = count + 1;
            if (searchFilter.isQuickOrder())
                count = count + 1;
            // A room type id above 0 counts as chosen, while 0 or a negative id is treated as the
            // default.
            if (searchFilter.getRoomTypeInfo().getId() > 0)
                count = count + 1;
            if (!TextUtils.isEmpty(searchFilter.getBedSearch()))
                count = count + 1;
            if (!TextUtils.isEmpty(searchFilter.getFaSearch()))
                count = count + 1;
            if (!TextUtils.isEmpty(searchFilter.getRoomTypeMore()))
                count = count + 1;
            // Chosen type is compared as a string, so any value but "0", including null, adds one.
            if (!"0".equals(searchFilter.getChosenType()))
                count = count + 1;
            if (!TextUtils.isEmpty(searchFilter.getSpecialType()))
                count = count + 1;

            // With no non-default filters, only the dates part is shown, if there is one.
            if (count > 0) {
                if (!TextUtils.isEmpty(filter.toString()))
                    filter.append("，" + count + " 个筛选条件");
                else
                    filter.append("，" + count + " 个筛选条件");
            }

            holder.tv_filter.setText(filter.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_filter;
        View history_bottom_line;
    }

    public String getCityNameByPinyin(String cityPinyin) {
        // An empty string is returned when no source knows the pinyin.
        String cityName = "";
        // 读取本地序列化的有效城市数据
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath()
                + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity validCity = SValidCityUtil.parseValidCityData(content);
        // validCity and this list are used without null checks; a null here, or a null pinyin on
        // an entry, throws, and getView's catch then leaves the row's text empty.
        ArrayList<RecommendItem> listValidRecommendCity = validCity.getListValidRecommendCity();
        for (int i = 0; i < listValidRecommendCity.size(); i++) {
            RecommendItem ri = listValidRecommendCity.get(i);
            String pinyin = ri.getCityPinyin();
            ri.getCityId();
            if (pinyin.equals(cityPinyin)) {
                cityName = ri.getCityName();
                break;
            }
        }
        // Overseas cities are searched only when no recommended city matched, and their list may
        // be null.
        if (TextUtils.isEmpty(cityName)) {
            ArrayList<RecommendItem> listOverseasCity = validCity.getListOverseasCity();
            if (listOverseasCity != null) {
                for (int i = 0; i < listOverseasCity.size(); i++) {
                    RecommendItem recommendItem = listOverseasCity.get(i);
                    String cityPinyin1 = recommendItem.getCityPinyin();
                    if (cityPinyin1.equals(cityPinyin)) {
                        cityName = recommendItem.getCityName();
                        break;
                    }
                }
            }
        }
        //store
        if (TextUtils.isEmpty(cityName)) {
            // Last fallback is the filter manager's store, which may return null for an unknown
            // pinyin, leaving the name empty.
            City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
            if (city != null)
                cityName = city.getCityName();
        }
        return cityName;
    }
}
