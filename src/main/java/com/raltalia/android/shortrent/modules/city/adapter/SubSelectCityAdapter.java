/*
 * Backs a city picker list whose row 0 holds a grid of hot cities and whose later rows show the
 * full city list, one city per row, with the city's initial shown as a header on the first row of
 * each letter group. The constructor maps each initial letter to its first row, which
 * getLetterPosition serves, while getView works out the same grouping per row by comparing a
 * city's initial with the previous city's. When the matching listener is set, a tap on a grid cell
 * or on a city name moves that item's selection mark, redraws and reports the tapped index.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.bean.SubCityBean;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class SubSelectCityAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Holds the views of one city row; it is built only when a row is inflated and stored as the
     * row's tag, so rebinding a recycled row skips the id lookups.
     */
    public class CityViewHolder {
        TextView letter;
        TextView name;

        ImageView ivSelect;
    }

    /**
     * View-type codes returned by getItemViewType; getViewTypeCount returns 2 to match, so the
     * list only hands back a recycled view of the same kind.
     */
    private static final int ITEM_TYPE_HOT = 0;
    private static final int ITEM_TYPE_SIMPLE = 1;
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<SubCityBean> listAllCity;
    private ArrayList<SubCityBean> listhotCity;
    /**
     * Maps an uppercase initial, or the hot-section key, to the adapter row of the first city in
     * that group; it is filled only in the constructor, so later changes to the city list do not
     * reach it.
     */
    private HashMap<String, Integer> letterIndexes;// 字母对应的下标
    private OnCityGridItemClickListener gridClicklistener;
    /**
     * Index into listAllCity, not an adapter row, of the city that shows the check mark; -1 means
     * no city is marked.
     */
    private int selectItem = -1;
    /**
     * Passed to the grid adapter only when that adapter is created, so a later setHotPosition call
     * does not reach an already created grid.
     */
    private int hotPosition = -1;
    /**
     * Created on the first bind of row 0 and reused afterwards, so the hot grid keeps its
     * selection across rebinds.
     */
    private SubCityGridAdapter subCityGridAdapter;

    private OnAllCityItemClickListener onAllCityItemClickListener;

    /**
     * Keeps references to both lists and builds letterIndexes; a null or empty hot list leaves the
     * hot key out, so getLetterPosition returns -1 for it.
     */
    public SubSelectCityAdapter(Context context, ArrayList<SubCityBean> listAllCity,
            ArrayList<SubCityBean> listhotCity) {
        this.context = context;
        this.listAllCity = listAllCity;
        this.listhotCity = listhotCity;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        letterIndexes = new HashMap<String, Integer>();
        // 热门
        if (listhotCity != null && listhotCity.size() > 0) {
            letterIndexes.put("热门", 0);
        }
        // 全部
        if (listAllCity != null && listAllCity.size() > 0) {
            // Stored rows are shifted by one because adapter row 0 is the hot grid; e.g.
            // abbreviations bj, bd, cd give B to 1 and C to 3. Groups are found only between
            // neighbours, so a letter whose cities are not contiguous ends up mapped to its last
            // run.
            for (int i = 0; i < listAllCity.size(); i++) {
                String firstLetter = getFirstLetter(listAllCity.get(i).getAbbreviation());
                // An empty string never equals a one-letter initial, so the first city always
                // starts a group.
                String firstLetterPrevious = "";
                if (i >= 1) {
                    firstLetterPrevious =
                            getFirstLetter(listAllCity.get(i - 1).getAbbreviation());
                }
                if (!TextUtils.equals(firstLetter, firstLetterPrevious)) {
                    letterIndexes.put(firstLetter, i + 1);
                }
            }
        }
    }

    /**
     * Always adds one row for the hot grid, which is hidden when there are no hot cities. A null
     * city list still yields a single row.
     */
    public int getCount() {
        if (listAllCity != null) {
            return listAllCity.size() + 1;
        } else {
            return 1;
        }
    }

    public Object getItem(int position) {
        SubCityBean cityInfo = null;
        if (position == 0) {
            return listhotCity;
        } else if (position == 1) {
            if (listAllCity != null) {
                cityInfo = listAllCity.get(position - 1);
            }
        }

        return cityInfo;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HOT;
        } else {
            return ITEM_TYPE_SIMPLE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A row is inflated only when convertView is null; because view types separate the hot row
     * from city rows, a recycled city row always carries a CityViewHolder tag.
     */
    @SuppressWarnings("static-access")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case ITEM_TYPE_HOT:
                    //热门
                    convertView = layoutInflater.inflate(R.layout.layout_city_popup_view_top, null);
                    break;
                case ITEM_TYPE_SIMPLE:
                    convertView =
                            layoutInflater
                                    .inflate(R.layout.home_search_city_item_layout, null);
                    CityViewHolder holder = new CityViewHolder();
                    holder.letter =
                            (TextView) convertView
                                    .findViewById(R.id.tv_item_city_listview_letter); // 显示字母

                    holder.name =
                            (TextView) convertView.findViewById(R.id.tv_item_city_listview_name); // 城市昵称
                    holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }

        }
        switch (itemViewType) {
            case ITEM_TYPE_HOT:

                // Hot-row views are fetched by id on each bind, since this row has no
                // CityViewHolder tag.
                TextView hot_city_tv = SViewHolder.get(convertView, R.id.hot_city_tv);
                TextView tv_all_city_title = SViewHolder.get(convertView, R.id.tv_all_city_title);
                ImageView iv_delete = SViewHolder.get(convertView, R.id.iv_delete);
                tv_all_city_title.setVisibility(View.VISIBLE);
                hot_city_tv.setText("热门推荐");
                tv_all_city_title.setText("全部城市");
                // Titles are set again on every bind, and the delete icon is always hidden in this
                // list.
                iv_delete.setVisibility(View.GONE);

                SGridView gridView1 = SViewHolder.get(convertView, R.id.city_gridview);
                if (subCityGridAdapter == null) {
                    subCityGridAdapter = new SubCityGridAdapter(context, listhotCity);
                    // The initial selection is applied only here, at creation, so setHotPosition
                    // has to be called before row 0 is first bound.
                    subCityGridAdapter.setSelectItem(hotPosition);
                }
                gridView1.setAdapter(subCityGridAdapter);
                // Grid cell clicks are handled by this adapter's onItemClick.
                gridView1.setOnItemClickListener(this);
                // A null or empty hot list hides the hot title and grid.
                if (listhotCity == null || listhotCity.size() <= 0) {
                    hot_city_tv.setVisibility(View.GONE);
                    gridView1.setVisibility(View.GONE);
                }
                break;
            case ITEM_TYPE_SIMPLE:
                final CityViewHolder holder = (CityViewHolder) convertView.getTag();
                // From here on position is a listAllCity index, which is also the value compared
                // with selectItem and passed to the click listener.
                position = position - 1;
                if (listAllCity != null && listAllCity.size() > 0) {
                    SubCityBean recommendItem = listAllCity.get(position);
                    holder.name.setText(recommendItem.getCityName());

                    String firstLetter = getFirstLetter(recommendItem.getAbbreviation());
                    String firstLetterPrevious = "";
                    if (position >= 1) {
                        firstLetterPrevious =
                                getFirstLetter(listAllCity.get(position - 1).getAbbreviation());
                    }
                    // Shows the initial only on the first city of its group; e.g. for bj then bd
                    // the header B appears on bj alone. The else branch is needed because a
                    // recycled row may still show a header.
                    if (!TextUtils.equals(firstLetter, firstLetterPrevious)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(firstLetter);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }

                    // Copied to a final local because the anonymous listener cannot capture the
                    // reassigned parameter.
                    final int finalPosition = position;
                    // A new listener replaces the old one on every bind, so a recycled row reports
                    // its current city.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Enter and exit calls bracket the handler for the event-trace engine,
                            // so the exit call stays last.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The mark moves only when a listener is set; selectItem is updated
                            // before the redraw so the redraw shows the new mark, and the callback
                            // runs after it.
                            if (onAllCityItemClickListener != null) {
                                setSelectItem(finalPosition);
                                notifyDataSetChanged();
                                onAllCityItemClickListener.onCityItemClick(recommendItem, finalPosition);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

                //判断是否为选中的目的城市
                if (selectItem == position) {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelect.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    /**
     * Takes a listAllCity index; the field alone does not redraw, so the check mark moves only
     * after notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (gridClicklistener != null) {
            if (subCityGridAdapter != null) {
                subCityGridAdapter.setSelectItem(position);
                subCityGridAdapter.notifyDataSetChanged();
            }
            gridClicklistener.onCityGridItemClick(position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    // 得到每组的首字母
    private String getFirstLetter(String pinyin) {
        return pinyin.substring(0, 1).toUpperCase();
    }

    /**
     * Returns the adapter row for a letter key, already shifted for the hot row, or -1 when no
     * city group starts with that letter.
     */
    public int getLetterPosition(String letter) {
        Integer pos = letterIndexes.get(letter);
        return pos == null ? -1 : pos;
    }

    public void setOnSubCityGridItemClick(OnCityGridItemClickListener listener) {
        this.gridClicklistener = listener;
    }

    public void setOnAllCityItemClickListener(OnAllCityItemClickListener listener) {
        this.onAllCityItemClickListener = listener;
    }

    public void setHotPosition(int position) {
        hotPosition = position;
    }

    /**
     * Gets the tapped city and its listAllCity index after the adapter has already moved the check
     * mark and requested a redraw.
     */
    public interface OnAllCityItemClickListener {
        public void onCityItemClick(SubCityBean cityItem, int position);
    }
}
