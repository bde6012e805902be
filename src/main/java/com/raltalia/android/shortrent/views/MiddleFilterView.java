/*
 * A two-level filter picker with two panes: a location pane of fixed groups, each expanding into
 * names loaded from DBManager, and a subway pane whose lines expand into stations. All data is
 * loaded into group lists and index-keyed SparseArrays before the adapters are built. Tapping a
 * group refills the child list behind the right-hand ListView, and tapping a child stores its name
 * in showString and reports it, with its parentIndex, to the OnItemSelectListener. updateShowText
 * moves the location pane's selection to match given text, and the left and right labels switch
 * which pane is visible.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.DBManager;

import java.util.ArrayList;
import java.util.LinkedList;

public class MiddleFilterView extends LinearLayout implements ViewBaseAction, View.OnClickListener {
    /**
     * 区域部分*
     */
    private ListView regionListView;
    private ListView plateListView;
    /**
     * Adapter over groups for the location pane's left list; its click listener replaces the
     * contents of childrenItem.
     */
    private TextAdapter earaListViewAdapter;
    /**
     * Adapter over childrenItem, the list that holds the children of the location group currently
     * chosen.
     */
    private TextAdapter plateListViewAdapter;
    /**
     * 地铁部分*
     */
    private ListView subwayLineNameListView;
    /**
     * Subway counterpart of earaListViewAdapter, over groups1.
     */
    private TextAdapter earaListViewAdapter1;
    private ListView subwayNameListView;
    /**
     * Subway counterpart of plateListViewAdapter, over childrenItem1.
     */
    private TextAdapter plateListViewAdapter1;

    /**
     * Optional; child clicks are reported only while this is set.
     */
    private OnItemSelectListener mOnSelectListener;
    private TextView tvLeftView;
    private TextView tvRightView;

    /**
     * Root of the location pane; onClick shows it and hides layoutItemRight, or the reverse.
     */
    private View layoutItemLeft;
    private View layoutItemRight;

    /**
     * 普通列表项*
     */
    private ArrayList<FilterViewItem> groups = new ArrayList<FilterViewItem>();
    /**
     * Cleared and refilled in place on every group change, then plateListViewAdapter is notified,
     * so the list object itself is never swapped.
     */
    private LinkedList<FilterViewItem> childrenItem = new LinkedList<FilterViewItem>();
    /**
     * Group index to child list. Keys run 0..n-1 with no gaps, which is what lets position <
     * children.size() guard children.get(position).
     */
    private SparseArray<LinkedList<FilterViewItem>> children = new SparseArray<LinkedList<FilterViewItem>>();

    /**
     * Location pane positions; they start at 0 and only updateShowText changes them.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    /**
     * 地铁列表项*
     */
    private ArrayList<FilterViewItem> groups1 = new ArrayList<FilterViewItem>();
    private LinkedList<FilterViewItem> childrenItem1 = new LinkedList<FilterViewItem>();
    private SparseArray<LinkedList<FilterViewItem>> children1 = new SparseArray<LinkedList<FilterViewItem>>();

    /**
     * Subway pane positions; this class leaves them at 0.
     */
    private int tEaraPosition1 = 0;
    private int tBlockPosition1 = 0;

    /**
     * Starts as the same marker string that the code strips from child names; after init it holds
     * what getShowText returns.
     */
    private String showString = "\u4e0d\u9650";// 不限制

    private String cityId;

    /**
     * XML constructor: cityId is never set here, so every DBManager lookup in init receives null.
     */
    public MiddleFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * cityId is assigned before init because the data loading in init queries DBManager by it.
     */
    public MiddleFilterView(Context context, String cityId) {
        super(context);
        this.cityId = cityId;
        init(context);
    }

    /**
     * 刷新显示的内容：（搜索条件改变）
     *
     * @param showArea  显示的商圈,景点,行政区域
     * @param showBlock 显示的子项
     */
    public void updateShowText(String showArea, String showBlock) {
        // A null for either argument leaves all selection state unchanged.
        if (showArea == null || showBlock == null)
            return;
        // Groups are matched by exact name; if none matches, childrenItem and tEaraPosition keep
        // their previous values and the child search below runs on the old list.
        for (int i = 0; i < groups.size(); ++i) {
            if (groups.get(i).itemName.equals(showArea)) {//判断是否是改变的项
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                // Same guard as the click handlers: contiguous keys make the size check enough to
                // avoid a missing entry.
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                }
                tEaraPosition = i;// 记录第一个listview位置
                break;
            }
        }
        for (int i = 0; i < childrenItem.size(); ++i) {
            // Names are compared with the marker removed and showBlock trimmed, so a blank
            // showBlock matches the marker child; for example showArea equal to group 0's name and
            // showBlock of one space selects child 0 of group 0.
            if (childrenItem.get(i).itemName.replace("\u4e0d\u9650", "").equals(showBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;// 记录第二个listview位置
                break;
            }
        }
        // Scrolls all four lists, including the subway pane whose positions this method leaves as
        // they were.
        setDefaultSelect();
    }

    /**
     * 初始化默认的数据*
     */
    private void init(Context context) {
        //获取布局Inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //把布局文件填充到MiddleFilterView中
        inflater.inflate(R.layout.view_region, this, true);

        layoutItemLeft = (View) findViewById(R.id.layout_item_left);
        layoutItemRight = (View) findViewById(R.id.layout_item_right);
        //获取四个ListView
        regionListView = (ListView) findViewById(R.id.listView1);
        plateListView = (ListView) findViewById(R.id.listView2);
        subwayLineNameListView = (ListView) findViewById(R.id.listView3);
        subwayNameListView = (ListView) findViewById(R.id.listView4);

        tvLeftView = (TextView) findViewById(R.id.left_tv);
        tvLeftView.setOnClickListener(this);

        tvRightView = (TextView) findViewById(R.id.right_tv);
        tvRightView.setOnClickListener(this);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_mid));

        // Data must exist before the list views are set up, because each list setup seeds its
        // child list from the SparseArray at the stored group position.
        initAreaData();// 初始化区域数据
        initSubWayData();

        initAreaListView(context);// 行政区域
        initSubWayListView(context);// 地铁

        // Applies the initial positions once the adapters are attached.
        setDefaultSelect();
    }

    /** 初始化地铁部分listview */
    private void initSubWayListView(Context context) {
        earaListViewAdapter1 = new TextAdapter(context, groups1, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter1.setTextSize(17);
        earaListViewAdapter1.setSelectedPositionNoNotify(tEaraPosition1);
        subwayLineNameListView.setAdapter(earaListViewAdapter1);
        earaListViewAdapter1.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Positions past the last loaded line are ignored, leaving the station list as it
                // was.
                if (position < children1.size()) {
                    childrenItem1.clear();
                    childrenItem1.addAll(children1.get(position));
                    plateListViewAdapter1.notifyDataSetChanged();
                }
            }
        });

        if (tEaraPosition1 < children1.size()) {
            childrenItem1.addAll(children1.get(tEaraPosition1));
        }

        plateListViewAdapter1 = new TextAdapter(context, childrenItem1, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter1.setTextSize(15);
        plateListViewAdapter1.setSelectedPositionNoNotify(tBlockPosition1);
        subwayNameListView.setAdapter(plateListViewAdapter1);

        plateListViewAdapter1.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                showString = childrenItem1.get(position).itemName;//获取点击的项
                if (mOnSelectListener != null) {
                    //地铁站的parentIndex值为4
                    Integer[] selectPath = {childrenItem1.get(position).parentIndex};
                    mOnSelectListener.getValue(showString, selectPath);
                }
            }
        });

        // With no stations loaded, showString keeps the value set by the area setup.
        if (tBlockPosition1 < childrenItem1.size()) {
            showString = childrenItem1.get(tBlockPosition1).itemName;
        }
        if (showString.contains("\u4e0d\u9650")) {//如果=不限,则设置显示为空,即不限
            showString = showString.replace("\u4e0d\u9650", "");
        }
    }

    /** 初始化行政区域部分listview */
    private void initAreaListView(Context context) {
        earaListViewAdapter = new TextAdapter(context, groups, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Positions past the last group key are ignored.
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }

        plateListViewAdapter = new TextAdapter(context, childrenItem, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);

        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The name is stored as-is, so choosing group 0's only child reports the marker
                // string itself, not the empty text that init produces.
                showString = childrenItem.get(position).itemName;
                if (mOnSelectListener != null) {
                    Integer[] selectPath = {childrenItem.get(position).parentIndex};
                    mOnSelectListener.getValue(showString, selectPath);
                }
            }
        });

        // With an empty child list, showString keeps its initial marker value until the strip
        // below.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).itemName;
        }
        if (showString.contains("\u4e0d\u9650")) {//如果包含[不限],则设置显示字符串为空
            showString = showString.replace("\u4e0d\u9650", "");
        }
    }


    /**
     * 地铁数据*
     */
    private void initSubWayData() {

        // A null or empty result leaves groups1 and children1 empty, so the subway pane shows
        // nothing.
        String[] subWayArr = DBManager.getSubwayLineById(cityId);
        if (subWayArr != null && subWayArr.length > 0) {
            for (int i = 0; i < subWayArr.length; i++) {
                FilterViewItem filterViewItem = new FilterViewItem();
                filterViewItem.itemName = subWayArr[i];//添加线路
                groups1.add(filterViewItem);
                // One station query per line; each list is keyed by the line's index i, which
                // keeps the keys contiguous.
                String[] subwayNameArr = DBManager.getSubwayStation(subWayArr[i], cityId);
                LinkedList<FilterViewItem> tItem = new LinkedList<FilterViewItem>();
                for (String subwayName : subwayNameArr) {
                    FilterViewItem filterViewItem2 = new FilterViewItem();
                    filterViewItem2.itemName = subwayName;
                    // Station items all share parentIndex 4, apart from the location groups' 0 to
                    // 3.
                    filterViewItem2.parentIndex = 4;
                    tItem.add(filterViewItem2);
                }
                children1.put(i, tItem);//线路序号 -> 该线路的站点
            }

        }

    }

    /**
     * 初始化区域分类的数据*
     */
    private void initAreaData() {
        //不限
        FilterViewItem filterViewItem0 = new FilterViewItem();
        // Group order is fixed: a group's index is both its SparseArray key and the parentIndex
        // given to its children.
        filterViewItem0.itemName = "\u4e0d\u9650";
        groups.add(filterViewItem0);

        //行政区域
        FilterViewItem filterViewItem1 = new FilterViewItem();
        filterViewItem1.itemName = "\u884c\u653f\u533a\u57df";
        groups.add(filterViewItem1);

        //商圈
        FilterViewItem filterViewItem2 = new FilterViewItem();
        filterViewItem2.itemName = "\u5546\u5708";
        groups.add(filterViewItem2);

        //景点
        FilterViewItem filterViewItem3 = new FilterViewItem();
        filterViewItem3.itemName = "\u666f\u70b9";
        groups.add(filterViewItem3);

        LinkedList<FilterViewItem> tItem = new LinkedList<FilterViewItem>();
        FilterViewItem f = new FilterViewItem();
        f.itemName = "\u4e0d\u9650";
        // Group 0 has a single child, the same marker as its group name.
        f.parentIndex = 0;
        tItem.add(f);
        children.put(0, tItem);

        /** 行政区域*****/
        LinkedList<FilterViewItem> tItem1 = new LinkedList<FilterViewItem>();
        // Each of the three lookups below is iterated directly, so each must return a non-null
        // array.
        String[] arreaArr = DBManager.getCityAreaById(cityId);
        for (String areaName : arreaArr) {
            FilterViewItem f1 = new FilterViewItem();
            f1.itemName = areaName;
            f1.parentIndex = 1;
            tItem1.add(f1);
        }
        children.put(1, tItem1);

        /****商圈****/
        LinkedList<FilterViewItem> tItem2 = new LinkedList<FilterViewItem>();
        String[] cbdArr = DBManager.getCbdByCityId(cityId);
        for (String cbdName : cbdArr) {
            FilterViewItem filterViewItem22 = new FilterViewItem();
            filterViewItem22.parentIndex = 2;
            filterViewItem22.itemName = cbdName;
            tItem2.add(filterViewItem22);
        }
        children.put(2, tItem2);

        /**景点***/
        LinkedList<FilterViewItem> tItem3 = new LinkedList<FilterViewItem>();
        String[] sencArr = DBManager.getJingDianContent(cityId);
        for (String sencName : sencArr) {
            FilterViewItem filterViewItem33 = new FilterViewItem();
            filterViewItem33.itemName = sencName;
            filterViewItem33.parentIndex = 3;
            tItem3.add(filterViewItem33);
        }
        children.put(3, tItem3);
    }

    /**
     * 设置默认的选项*
     */
    public void setDefaultSelect() {
        // ListView.setSelection scrolls each list so the stored position is shown.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
        subwayLineNameListView.setSelection(tEaraPosition1);
        subwayNameListView.setSelection(tBlockPosition1);
    }

    /**
     * 显示出来的字符串*
     */
    public String getShowText() {
        // The value set last by init or by a child click; only init strips the marker from it.
        return showString;
    }

    public void setOnSelectListener(OnItemSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * 当前选中的条目*
     */
    public interface OnItemSelectListener {
        /**
         * showText is the chosen child's name; values holds that child's parentIndex.
         */
        public void getValue(String showText, Integer[] values);
    }

    @Override
    public void showMenu() {

    }

    @Override
    public void hideMenu() {
    }

    /**
     * 右边和左边点击事件*
     */
    @Override
    public void onClick(View v) {
        // After either label is tapped, exactly one pane is visible.
        if (v == tvLeftView) {
            layoutItemLeft.setVisibility(View.VISIBLE);
            layoutItemRight.setVisibility(View.GONE);
        } else if (v == tvRightView) {
            layoutItemRight.setVisibility(View.VISIBLE);
            layoutItemLeft.setVisibility(View.GONE);
        }
    }
}
