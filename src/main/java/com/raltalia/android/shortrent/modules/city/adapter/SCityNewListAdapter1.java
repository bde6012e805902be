/*
 * Backs a city picker list whose first row holds a grid of recommended cities and whose remaining
 * rows each show one group of cities as a grid under an alphabet range header. Row 0 maps to
 * listRecommend and row n maps to simpleCity group n-1, so getCount, getItem and getView all rely
 * on that offset of one. The recommended grid reports clicks through this adapter's onItemClick to
 * the grid listener. Each group grid gets its own SCityNewGridAdapter, which receives the city
 * item listener. Only the last group row shows the bottom layout.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.SGridView;

import java.util.ArrayList;

public class SCityNewListAdapter1 extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;

    private LayoutInflater layoutInflater;

    private ArrayList<RecommendItem> listRecommend;

    /**
     * Each inner list is one group and becomes one row after the recommended row, so group index
     * equals row position minus one.
     */
    private ArrayList<ArrayList<SValidCityItem>> simpleCity;

    private OnCityGridItemClickListener gridClicklistener;

    private OnCityItemClickListener cityItemClickListener;

    /**
     * The values 0 and 1 also serve as row positions in getCount, getItem and getItemViewType, so
     * changing them would shift which row is treated as the recommended row.
     */
    private static final int ITEM_TYPE_HOT = 0;

    private static final int ITEM_TYPE_SIMPLE = 1;

    private static final int ITEM_TYPE_MORE = 2;
    
    /**
     * Created on the first bind of row 0 with the listRecommend held at that moment, then reused
     * on every later bind of that row.
     */
    private SCityGridAdapter1 gridAdapter;
    
    /**
     * Replaced with a fresh adapter each time a group row is bound, so it only ever refers to the
     * last group drawn.
     */
    private SCityNewGridAdapter simpleGridAdapter;

    public SCityNewListAdapter1(Context context, ArrayList<RecommendItem> listRecommend,
                                ArrayList<ArrayList<SValidCityItem>> simpleCity,
                                OnCityGridItemClickListener listener,
                                OnCityItemClickListener cityItemClickListener) {
        this.context = context;
        this.listRecommend = listRecommend;
        this.simpleCity = simpleCity;
        gridClicklistener = listener;
        this.cityItemClickListener = cityItemClickListener;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One recommended row plus one per group; for example, three groups give 4 rows. The null
     * fallback returns the constant's value 1.
     */
    @Override
    public int getCount() {
    	if(simpleCity != null){
			return simpleCity.size()+1;
		}
    	// 城市列表未加载时，仍显示热门城市一行
		return ITEM_TYPE_SIMPLE;
    }

    @Override
    public Object getItem(int position) {
    	// Position 0 yields listRecommend; position 3 yields simpleCity.get(2); any position above
    	// 0 yields null while simpleCity is null.
    	ArrayList list = null;
    	if(position == ITEM_TYPE_HOT){
			list = listRecommend;
		}else if(position >= ITEM_TYPE_SIMPLE) {
			if(simpleCity != null){
				list = simpleCity.get(position - 1);
			}
		}
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == ITEM_TYPE_HOT ? ITEM_TYPE_HOT : ITEM_TYPE_SIMPLE;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), because the list
     * keeps a separate recycling pool per type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Because view types are separated, a recycled convertView always came from the same
        // layout as this row's type, so it is only inflated when none is offered.
        if (convertView == null) {
            switch (type) {
            case ITEM_TYPE_HOT:
                convertView = layoutInflater.inflate(R.layout.layout_city_popup_view_top, null);
                break;
            case ITEM_TYPE_SIMPLE:
                convertView = layoutInflater.inflate(R.layout.layout_city_sub_item2, null);
                break;
           
            }
        }
        switch (type) {
        case ITEM_TYPE_HOT:
            SGridView gridView = (SGridView) SViewHolder.get(convertView, R.id.city_gridview);
            if(gridAdapter == null){
            	gridAdapter = new SCityGridAdapter1(context, listRecommend);
            }
            gridView.setAdapter(gridAdapter);
            // The row 0 grid routes clicks to this adapter, whose onItemClick forwards the grid
            // position.
            gridView.setOnItemClickListener(this);
            // With no recommended list, the header text and grid are hidden, leaving row 0 blank.
            if(listRecommend == null){
            	((TextView)SViewHolder.get(convertView, R.id.hot_city_tv)).setVisibility(View.GONE);
            	gridView.setVisibility(View.GONE);
            }
            break;

        case ITEM_TYPE_SIMPLE:
            TextView tvCatlog = (TextView) SViewHolder.get(convertView, R.id.catalog);

            SGridView simpleGridView = (SGridView) SViewHolder.get(convertView,
                    R.id.city_simple_gridview);
            RelativeLayout layoutMore = (RelativeLayout) SViewHolder.get(convertView,
                    R.id.layout_city_bottom);
            // Group index for this row; position 1 is group 0.
            int i = position - 1;
            if (simpleCity != null && simpleCity.size() > 0) {
                
                // The bottom layout appears only on the last group row; with three groups,
                // position 3 gives i = 2 = size - 1 and shows it, while positions 1 and 2 hide it.
                if(i != simpleCity.size() -1) {
                    layoutMore.setVisibility(View.GONE);
                } else {
                    layoutMore.setVisibility(View.VISIBLE);
                }                
                ArrayList<SValidCityItem> cityItems =  simpleCity.get(i);
                // Clicks inside a group grid are handed to cityItemClickListener through this grid
                // adapter, not through onItemClick below.
                simpleGridAdapter = new SCityNewGridAdapter(context, cityItems, cityItemClickListener);
                simpleGridView.setAdapter(simpleGridAdapter);
                // 以本组第一个城市的拼音首字母确定索引标识
                char letter = cityItems.get(0).getCityPinyin().charAt(0);
                String letters = getCatLetters(letter);
                tvCatlog.setText(letters);
            }
            

            break;

        }
        return convertView;
    }

    /**
     * 根据首字母，设置索引标识
     */
    private String getCatLetters(char letters) {
                
        // Buckets a lowercase letter into a four-letter range, with y and z sharing the last one;
        // for example 'k' falls in 'i' to 'l' and gives IJKL. Uppercase letters and any other
        // character match no branch and give an empty string.
        StringBuffer letterBuffer = new StringBuffer();
        if (letters >= 'a' && letters < 'e') {
            letterBuffer.append("ABCD");
        } else if (letters >= 'e' && letters < 'i') {
            letterBuffer.append("EFGH");
        } else if (letters >= 'i' && letters < 'm') {
            letterBuffer.append("IJKL");
        } else if (letters >= 'm' && letters < 'q') {
            letterBuffer.append("MNOP");
        } else if (letters >= 'q' && letters < 'u') {
            letterBuffer.append("QRST");
        } else if (letters >= 'u' && letters < 'y') {
            letterBuffer.append("UVWX");
        } else if (letters >= 'y' && letters <= 'z'){
            letterBuffer.append("YZ");
        }
            return letterBuffer.toString();       
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is the index inside the recommended grid; the click is dropped when no grid
        // listener was supplied.
        if (gridClicklistener != null) {
            gridClicklistener.onCityGridItemClick(position);
        }
    }

}
