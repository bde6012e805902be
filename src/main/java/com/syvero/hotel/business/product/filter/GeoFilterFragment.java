/*
 * Shows a location filter as three linked columns (top groups, their subgroups or options, then
 * subgroup options), plus a keyword search panel that can replace the columns. initData must
 * supply the city id, the condition tree, the current selection and the listener before
 * onCreateView, because the columns are only rebuilt from that tree when isDataChanged is set.
 * Taps in the columns go through setCheckedItem, which refills secondList and thirdList and
 * animates the width split between the second and third columns with a Scroller polled through a
 * Handler. Chosen options, resets and picked search results are all reported through
 * OnFilterSelectedListener.onAreaSelectResultBack. Typing in the search box triggers a tagged
 * keyword request whose results fill the shared results list.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.search.model.FilterableItem;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.useraction.model.UserActionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResponseCallbacks;
import unnamed.NetworkError;
import unnamed.SearchResultAdapter;
import unnamed.OnFilterSelectedListener;
import unnamed.OnDataChangedListener;
import unnamed.ConfigInfoListener;
import unnamed.RequestQueueManager;
import unnamed.SearchApiClient;
import unnamed.CollectionUtils;
import unnamed.LogUtils;
import unnamed.DensityUtils;
import unnamed.KeyboardUtils;
import unnamed.CityManager;
import unnamed.JsonUtils;
import unnamed.HomeFilterController;
import unnamed.UnitListActionStats;

/**
 * The three adapters are inner classes that read firstList, secondList and thirdList and the
 * stored checked positions directly, so these fields are shared state between the fragment and its
 * adapters.
 */
public class GeoFilterFragment extends BaseFragment implements View.OnClickListener, OnDataChangedListener {
    static final long serialVersionUID = 7784725630360242022L;

    private OnFilterSelectedListener onFilterSlectedInterface;
    /**
     * Starts true, so the first onCreateView builds the columns; OnDataChanged sets it again so
     * the next onCreateView rebuilds them.
     */
    private boolean isDataChanged = true;
    /**
     * firstList copies the top-level subGroups; secondList is refilled by setCheckedItem from the
     * highlighted group's subGroups, or its items when it has none; thirdList holds the
     * highlighted subgroup's items.
     */
    private List<SearchUnitFilterGroup> firstList = new ArrayList<>();
    private List<FilterableItem> secondList = new ArrayList<>();
    private List<SearchUnitSelection> thirdList = new ArrayList<>();
    private FirstGroupAdapter firstAdapter;
    private SecondItemAdapter secondItemListAdapter;
    private ThirdItemAdapter thirdAdapter;
    private ListView firstListView;
    private ListView secondListView;
    private ListView thirdListView;
    private View secondListPanel;
    RelativeLayout searchBarBtnLayout;
    TextView btnCancel;
    TextView btnReseeting;
    FrameLayout searchResultPanel;
    RelativeLayout canInputEditLayout;
    RelativeLayout canNotInputEditLayout;
    TextView canNotInputEditext;
    RelativeLayout normalListPanel;
    /**
     * Path of the option marked isSelected in the data, found by handleSearchCondition, with -1
     * when none; the adapters' selectedIndex fields track what is highlighted instead, and a check
     * mark is drawn only where the two agree.
     */
    private int firstCheckedItemPosition;
    private int secondCheckedItemPosition;
    private int thirdCheckedItemPosition;
    /**
     * Animation length in milliseconds; MAX_PROGRESS is the scroller's X range, divided back down
     * to a 0..1 weight for the third column.
     */
    private static final int ANIM_TIME = 300;
    private static final int MAX_PROGRESS = 100;
    private Scroller scroller;
    /**
     * mAllGeoConditions is the whole tree from initData; mGeoSelection is the applied option or
     * null, and it drives the hint text, the reset button background and the text put in the
     * search box.
     */
    private SearchUnitFilterGroup mAllGeoConditions;
    private SearchUnitSelection mGeoSelection;
    private UnitListActionStats unitListActionStats;
    Context myContext;
    View rootView;
    private int cityId;
    LinearLayout progressBarLy;
    Button bottomResetBtn;
    private EditText searchInput;
    private View loadingBar;
    private View clearBtn;
    private ListView resultList;
    private View noResult;
    private SearchResultAdapter adapter;
    private List<CityModel> cityList;
    /**
     * Decremented each time a pending search is dropped or replaced by a new keyword.
     */
    private int searchTaskId;
    /**
     * Same list instance passed to SearchResultAdapter, so it is always cleared and refilled in
     * place, followed by notifyDataSetChanged.
     */
    private List<FilterAreaModel> results = new ArrayList<FilterAreaModel>();
    /**
     * Tag given to every keyword request so that RequestQueueManager.cancelRequest can drop the
     * previous one.
     */
    private String SEARCH_TASK_TAG = "SEARCH_TASK_TAG";
    /**
     * When true, the next non-empty text change is skipped once instead of searching.
     */
    private boolean ignoreFirstSearch = false;
    /**
     * Last non-empty trimmed keyword; a search is sent only when the text differs from it, and
     * clearSearchResult compares it with the selection label to decide whether to keep old
     * results.
     */
    private String oldLastKeyWordTxt = "";

    public void setUnitListActionStats(UnitListActionStats unitListActionStats) {
        this.unitListActionStats = unitListActionStats;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for inflation, strings, the keyboard helper and
        // every adapter.
        myContext = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is inflated and wired only once; later calls reuse rootView together with
        // all list and search state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_filter_geo, container, false);
            initNormal();
            initThreeListPanel();
            initSearchInput();
        }

        // A pending data change rebuilds everything from mAllGeoConditions; otherwise the
        // remembered group is reselected after layout, with -1 (no selection) treated as group 0.
        if (isDataChanged) {
            isDataChanged = false;
            initThreeListData();
        } else {
            firstListView.post(new Runnable() {
                @Override
                public void run() {
                    selectFirstListViewItem(firstCheckedItemPosition < 0 ? 0 : firstCheckedItemPosition);
                }
            });
        }

        // Every time the view is created it opens on the column panel, never on the search panel.
        showThreeListPanel();

        // Because rootView is reused, it must be detached from its previous parent first, or
        // adding it to the new container throws IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Touches that no child handles stop at the root, so they do not fall through to views
        // behind the fragment.
        clearDispatchTouchToParentView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard that showSearchInputPanel may have opened.
        KeyboardUtils.hide(myContext, searchInput);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case R.id.filter_geo_cancel_tv:
                showThreeListPanel();
                break;
            case R.id.filter_geo_clear:
                //清空搜索框内容，调用过程中会触发搜索框监听事件（searchInputTextWatch），然后触发关键字检索
                oldLastKeyWordTxt = "";
                searchInput.setText(null);
                break;
            case R.id.filter_geo_check_tv:
            // Both the read-only bar and its text open the editable search panel.
            case R.id.filter_geo_risn_tv://显示搜索框
                showSearchInputPanel();
                break;
            case R.id.filter_white_reseting_tv://重新选择
                // Sends true with no selection; what the flag means is left to the listener.
                if (onFilterSlectedInterface != null) {
                    onFilterSlectedInterface.onAreaSelectResultBack(true, null);
                }
                break;
            case R.id.bottom_reset_btn://底部重置筛选
                // Acts only when something is selected: clears it locally and reports null with
                // the false flag through selectItemDone.
                if (mGeoSelection != null) {
                    mGeoSelection = null;
                    selectItemDone(null);
                }
                break;

        }
    }

    private void clearDispatchTouchToParentView(View rootView) {
        // Returning true consumes every event that reaches the root itself.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Needs rootView inflated; finishes by refreshing the reset button because initData may have
     * run before the button existed.
     */
    private void initNormal() {
        searchBarBtnLayout = (RelativeLayout) rootView.findViewById(R.id.search_bar_btn_layout);

        btnCancel = (TextView) rootView.findViewById(R.id.filter_geo_cancel_tv);
        btnReseeting = (TextView) rootView.findViewById(R.id.filter_white_reseting_tv);

        btnCancel.setOnClickListener(this);
        btnReseeting.setOnClickListener(this);

        canInputEditLayout = (RelativeLayout) rootView.findViewById(R.id.filter_geo_risn_layout);
        canNotInputEditLayout = (RelativeLayout) rootView.findViewById(R.id.filter_geo_check_tv);
        canNotInputEditext = (TextView) rootView.findViewById(R.id.filter_geo_risn_tv);

        canNotInputEditLayout.setOnClickListener(this);
        canNotInputEditext.setOnClickListener(this);

        normalListPanel = (RelativeLayout) rootView.findViewById(R.id.geo_search_three_list_panel);

        searchResultPanel = (FrameLayout) rootView.findViewById(R.id.geo_search_panel);

        bottomResetBtn = (Button) rootView.findViewById(R.id.bottom_reset_btn);
        bottomResetBtn.setOnClickListener(this);
        refreshBottomResetBtn();

    }

    /**
     * Column mode: with a selection the header row shows the re-select text and the label as hint;
     * without one the whole header row is hidden.
     */
    private void showThreeListPanel() {
        canInputEditLayout.setVisibility(View.GONE);
        canNotInputEditLayout.setVisibility(View.VISIBLE);
        normalListPanel.setVisibility(View.VISIBLE);
        searchResultPanel.setVisibility(View.GONE);

        if (mGeoSelection != null) {
            canNotInputEditext.setHint(mGeoSelection.label);
            searchBarBtnLayout.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnReseeting.setVisibility(View.VISIBLE);
        } else {
            canNotInputEditext.setHint(myContext.getString(R.string.select_filter_hotel_name));
            searchBarBtnLayout.setVisibility(View.GONE);
        }

        KeyboardUtils.hide(myContext, searchInput);
    }

    /**
     * clearSearchResult runs before setText so that results can be kept when the prefilled label
     * equals the last keyword. Example: last keyword "Airport" and selection label "Airport" keep
     * the old results, and the watcher sees unchanged text and sends no request; with no
     * selection, setText("") hits the watcher's empty branch and clears everything.
     */
    private void showSearchInputPanel() {
        canInputEditLayout.setVisibility(View.VISIBLE);
        canNotInputEditLayout.setVisibility(View.GONE);

        normalListPanel.setVisibility(View.GONE);
        searchResultPanel.setVisibility(View.VISIBLE);
        clearSearchResult();

        if (mGeoSelection != null) {
            ignoreFirstSearch = false;
            searchInput.setText(mGeoSelection.label);
        } else {
            ignoreFirstSearch = false;
            searchInput.setText("");
        }

        searchBarBtnLayout.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnReseeting.setVisibility(View.GONE);


        //打开软件盘
        searchInput.requestFocus();
        KeyboardUtils.show(myContext, searchInput);
    }

    /**
     * Only stores values; the columns read them later, in onCreateView, and only when
     * isDataChanged is true. The reset button may still be null here, which refreshBottomResetBtn
     * tolerates.
     */
    public void initData(int cityId, SearchUnitFilterGroup conditions, SearchUnitSelection defaultChecked, OnFilterSelectedListener onFilterSlectedInterface) {
        this.cityId = cityId;
        this.mAllGeoConditions = conditions;
        this.mGeoSelection = defaultChecked;
        this.onFilterSlectedInterface = onFilterSlectedInterface;

        refreshBottomResetBtn();
    }

    /**
     * A null argument is ignored, so this cannot clear a selection; the hint changes only while
     * the read-only bar is visible, and the columns and reset button are not refreshed.
     */
    public void refreshGeoSelection(SearchUnitSelection defaultChecked) {
        if (defaultChecked == null) {
            return;
        }

        this.mGeoSelection = defaultChecked;
        if (canNotInputEditext.getVisibility() == View.VISIBLE) {
            canNotInputEditext.setHint(mGeoSelection.label);
        }
    }

    /**
     * Null-guarded because initData can run before initNormal has found the button; the background
     * differs only by whether a selection exists.
     */
    private void refreshBottomResetBtn() {
        if (bottomResetBtn != null) {
            if (mGeoSelection == null) {
                bottomResetBtn.setBackgroundResource(R.drawable.shape_bg_f6f6f8_stroke_cfd0d5);
            } else {
                bottomResetBtn.setBackgroundResource(R.drawable.shape_bg_f6f6f8_stroke_00b2bd);
            }
        }
    }

    /**
     * Weights always sum to 2: the second column gets 2 - weight and the third gets weight.
     * Example: 0 gives 2 and 0 (third column collapsed), 0.5 gives 1.5 and 0.5, 1 gives equal
     * halves. Both views must sit in a LinearLayout for the casts to hold.
     */
    private void updateThirdListLayoutWeight(float weight) {
        LinearLayout.LayoutParams secondLp = (LinearLayout.LayoutParams) secondListPanel.getLayoutParams();
        secondLp.weight = 2f - weight;
        secondListPanel.setLayoutParams(secondLp);
        LinearLayout.LayoutParams thirdLp = (LinearLayout.LayoutParams) thirdListView.getLayoutParams();
        thirdLp.weight = weight;
        thirdListView.setLayoutParams(thirdLp);
        LogUtils.d(TAG, "weight:" + (2f - weight) + ", " + weight);
    }

    /**
     * Detaches all adapters so no column draws stale data while the tree is being rebuilt or when
     * it turns out to be empty.
     */
    private void clearListViewData() {
        if (firstListView != null) {
            firstListView.setAdapter(null);
        }
        if (secondListView != null) {
            secondListView.setAdapter(null);
        }
        if (thirdListView != null) {
            thirdListView.setAdapter(null);
        }
    }

    /**
     * The first column gets its adapter later in handleSearchCondition; all three lists share one
     * click listener that switches on the view id.
     */
    private void initThreeListPanel() {
        progressBarLy = (LinearLayout) rootView.findViewById(R.id.progressBarLy);
        progressBarLy.setVisibility(View.GONE);

        firstListView = (ListView) rootView.findViewById(R.id.part1);
        firstListView.setVerticalFadingEdgeEnabled(false);
        firstListView.setOnItemClickListener(onThreeListItemClickListener);
        secondListView = (ListView) rootView.findViewById(R.id.part2);
        secondListView.setVerticalFadingEdgeEnabled(false);
        secondListView.setOnItemClickListener(onThreeListItemClickListener);
        secondItemListAdapter = new SecondItemAdapter(myContext);
        secondListView.setAdapter(secondItemListAdapter);
        secondListPanel = rootView.findViewById(R.id.part2_layout);
        thirdListView = (ListView) rootView.findViewById(R.id.part3);
        thirdListView.setVerticalFadingEdgeEnabled(false);
        thirdListView.setOnItemClickListener(onThreeListItemClickListener);
        thirdAdapter = new ThirdItemAdapter(myContext);
        thirdListView.setAdapter(thirdAdapter);
        scroller = new Scroller(myContext, new AccelerateDecelerateInterpolator());
    }

    //第一列滚动到指定位置的坐标点
    private void selectFirstListViewItem(int position) {

        // Guards the firstList.get call inside setCheckedItem.
        if (CollectionUtils.isEmpty(firstList)) {
            return;
        }

        // Tapping the group that holds the stored selection restores its second and third
        // positions; any other group starts at 0. Example: stored path (2,3,1), tapping group 2
        // shows item 3 and option 1, tapping group 0 shows (0,0,0). With no selection the stored
        // position is -1, so the else branch runs.
        if (firstCheckedItemPosition == position) {
            setCheckedItem(position, secondCheckedItemPosition, thirdCheckedItemPosition);

            secondListView.setSelection(secondCheckedItemPosition);
            thirdListView.setSelection(thirdCheckedItemPosition);
        } else {
            setCheckedItem(position, 0, 0);
            secondListView.setSelection(0);
            thirdListView.setSelection(0);
        }
    }

    //第二列滚动到指定位置的坐标点
    private void selectSecondListViewItem(int position) {
        // The third position is kept only when the tapped row matches the stored selection's
        // second position, not the currently highlighted row.
        int firstPosition = firstAdapter.getSelectedIndex();
        if (position == secondCheckedItemPosition) {
            setCheckedItem(firstPosition, position, thirdCheckedItemPosition);
            thirdListView.setSelection(thirdCheckedItemPosition);
        } else {
            setCheckedItem(firstPosition, position, 0);
            thirdListView.setSelection(0);
        }
        FilterableItem item = secondList.get(position);
        // A plain option in the second column is a final choice and is reported at once; a
        // subgroup only opens the third column.
        if (item instanceof SearchUnitSelection) {
            selectItemDone((SearchUnitSelection) item);
        }
    }

    /**
     * 第三列item点击
     *
     * @param position 点击index
     */
    private void selectThirdListViewItem(int position) {
        setCheckedItem(firstAdapter.getSelectedIndex(), secondItemListAdapter.getSelectedIndex(), position);
        // Works on a copy so the relabelling below does not change the option stored in thirdList.
        SearchUnitSelection su = SearchUnitSelection.copyUnitSelection(thirdList.get(position));

        // When the option's label equals one of two generic resource strings, the reported label
        // is replaced by the parent subgroup's label.
        if (getString(R.string.select_filter_item_out).equals(su.label) || getString(R.string.select_filter_item_in).equals(su.label)) {
            if (secondItemListAdapter.getItemAt(secondItemListAdapter.getSelectedIndex()) instanceof SearchUnitFilterGroup) {
                su.label = ((SearchUnitFilterGroup) secondItemListAdapter.getItemAt(secondItemListAdapter.getSelectedIndex())).label;
            }
        }

        selectItemDone(su);
    }

    /**
     * Rebuilds the second and third columns for the given path and animates the third column open
     * or closed; negative positions are clamped to 0.
     */
    private void setCheckedItem(int firstPosition, int secondPosition, int thirdPosition) {
        int firstCheckIndex = firstAdapter.getSelectedIndex();
        firstAdapter.setSelectedIndex(firstPosition < 0 ? 0 : firstPosition);//记录点中的item position
        firstAdapter.notifyDataSetChanged();
        secondList.clear();
        SearchUnitFilterGroup allGeoSelected = firstList.get(firstPosition < 0 ? 0 : firstPosition);
        // Subgroups take priority over items, the same rule handleSearchCondition and
        // getSencondListItemLable use.
        secondList.addAll(CollectionUtils.isEmpty(allGeoSelected.subGroups) ? allGeoSelected.items : allGeoSelected.subGroups);
        // A new adapter is attached because secondList was just replaced; its selectedIndex starts
        // at 0 before being set.
        secondItemListAdapter = new SecondItemAdapter(myContext);
        secondListView.setAdapter(secondItemListAdapter);
        secondItemListAdapter.setSelectedIndex(secondPosition < 0 ? 0 : secondPosition);//记录点中的item position
        secondItemListAdapter.notifyDataSetChanged();

        FilterableItem item = secondList.get(secondPosition < 0 ? 0 : secondPosition);
        boolean isganged = item instanceof SearchUnitFilterGroup;
        // The animation choice reads thirdList before it is cleared below, so it compares the old
        // state with the new item. Subgroup with empty old list: animate 0 to 100 (open); subgroup
        // with non-empty old list: weight 1 at once; option with non-empty old list: animate 100
        // to 0 (close); option with empty old list: weight 0 at once.
        if (isganged) {
            if (thirdList.isEmpty()) {
                // Aborting first stops a running animation before a new one starts.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scroller.startScroll(0, 0, 100, 0, ANIM_TIME);
                handler.post(slidAnim);
            } else {
                updateThirdListLayoutWeight(1f);
            }
            // Leaf mode tells the second adapter whether its rows are final options that can carry
            // the check mark.
            secondItemListAdapter.setLeafMode(false);
        } else {
            if (thirdList.isEmpty()) {
                updateThirdListLayoutWeight(0f);
            } else {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scroller.startScroll(MAX_PROGRESS, 0, -MAX_PROGRESS, 0, ANIM_TIME);
                handler.post(slidAnim);
            }
            secondItemListAdapter.setLeafMode(true);
        }

        // Refilled only after the animation decision, which needed the old contents.
        thirdList.clear();
        if (isganged) {
            SearchUnitFilterGroup gangedItem = (SearchUnitFilterGroup) item;
            thirdList.addAll(gangedItem.items);
        }
        // A new adapter resets the third column to the new list; postInvalidate asks for a redraw.
        thirdAdapter = new ThirdItemAdapter(myContext);
        thirdListView.setAdapter(thirdAdapter);
        thirdListView.postInvalidate();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it is only used to post and
     * repost slidAnim.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Each run advances the scroller, turns currX into a weight (currX 50 gives 0.5, so widths 1.5
     * and 0.5) and reposts itself every 16 ms until the scroll finishes.
     */
    private Runnable slidAnim = new Runnable() {
        public void run() {
            scroller.computeScrollOffset();
            updateThirdListLayoutWeight(1f * scroller.getCurrX() / MAX_PROGRESS);

            if (!scroller.isFinished()) {
                handler.postDelayed(this, 16);
                LogUtils.d(TAG, "动画继续");
            } else {
                LogUtils.d(TAG, "动画结束");
            }
        }
    };

    @Override
    public void OnDataChanged() {
        // Only flags the change; the rebuild happens in the next onCreateView.
        isDataChanged = true;
    }

    private void initThreeListData() {
        clearListViewData();
        // With no tree or no top groups, the columns stay empty with adapters detached.
        if (mAllGeoConditions == null || CollectionUtils.isEmpty(mAllGeoConditions.subGroups)) {
            return;
        }

        handleSearchCondition(mAllGeoConditions);
        // Stops any slide left over from earlier data; the selection posted by
        // handleSearchCondition runs later and may start a new one.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Finds where the option marked isSelected sits, then builds the first column and posts the
     * initial selection. Each match overwrites the previous one, so the last selected option in
     * scan order wins.
     */
    private void handleSearchCondition(SearchUnitFilterGroup conditions) {
        if (conditions == null) {
            return;
        }

        this.firstList.clear();
        this.firstList.addAll(conditions.subGroups);

        // Reset to -1 so that a tree with no selected option leaves all three at -1.
        firstCheckedItemPosition = -1;
        secondCheckedItemPosition = -1;
        thirdCheckedItemPosition = -1;
        for (int i = 0, isize = conditions.subGroups.size(); i < isize; i++) {

            List<? extends FilterableItem> subFilterSearchList;
            // Second-level entries are subgroups when any exist, otherwise options, matching what
            // setCheckedItem shows.
            if (CollectionUtils.isNotEmpty(conditions.subGroups.get(i).subGroups)) {
                subFilterSearchList = conditions.subGroups.get(i).subGroups;
            } else {
                subFilterSearchList = conditions.subGroups.get(i).items;
            }

            for (int j = 0, jsize = subFilterSearchList.size(); j < jsize; j++) {
                FilterableItem filterSearch = subFilterSearchList.get(j);
                // Example: option 4 directly under group 3 gives (3,4,-1); option 0 inside
                // subgroup 2 of group 1 gives (1,2,0).
                if (filterSearch instanceof SearchUnitSelection) {
                    boolean checkedChecked = ((SearchUnitSelection) filterSearch).isSelected;
                    if (checkedChecked) {
                        firstCheckedItemPosition = i;
                        secondCheckedItemPosition = j;
                    }
                } else {
                    // Any entry that is not an option is cast to a subgroup, and its items form
                    // the third level.
                    for (int k = 0; k < ((SearchUnitFilterGroup) filterSearch).items.size(); k++) {
                        SearchUnitSelection find = ((SearchUnitFilterGroup) filterSearch).items.get(k);
                        if (find.isSelected) {
                            firstCheckedItemPosition = i;
                            secondCheckedItemPosition = j;
                            thirdCheckedItemPosition = k;
                        }
                    }
                }
            }
        }

        firstAdapter = new FirstGroupAdapter(myContext);
        firstListView.setAdapter(firstAdapter);
        // Posted so the selection runs after the list is attached, with -1 clamped to group 0.
        firstListView.post(new Runnable() {
            @Override
            public void run() {
                selectFirstListViewItem(firstCheckedItemPosition < 0 ? 0 : firstCheckedItemPosition);
            }
        });
    }

    /**
     * Always sends false; checkedItem is null when the bottom reset clears the selection.
     */
    private void selectItemDone(SearchUnitSelection checkedItem) {
        if (onFilterSlectedInterface != null) {
            onFilterSlectedInterface.onAreaSelectResultBack(false, checkedItem);
        }
    }

    /**
     * Draws the top groups straight from firstList; selectedIndex is the highlighted group, shown
     * with a white background while the others use the divider selector.
     */
    class FirstGroupAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Resources resources;

        public FirstGroupAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount() {
            return firstList == null ? 0 : firstList.size();
        }

        @Override
        public Object getItem(int i) {
            return getGroupAt(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        public SearchUnitFilterGroup getGroupAt(int index) {
            return firstList == null ? null : firstList.get(index);
        }

        private int selectedIndex;

        /**
         * Redraws as soon as the index changes.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parnet) {
            FirstItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filter_geo_second_item, parnet, false);
                holder = new FirstItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.filter_title);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.filter_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (FirstItemHolder) convertView.getTag();
            }

            //remove checkbox icon
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);

            if (position == selectedIndex) {
                convertView.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.v525_btn_search_geo_divider_selector);
            }
            holder.titleView.setText(getGroupAt(position).label);
            return convertView;
        }

        class FirstItemHolder {
            TextView titleView;
            CheckBox checkBox;
        }
    }

    /**
     * Draws secondList; in leaf mode the check mark and orange text follow the stored selection,
     * and otherwise only the highlighted row turns orange, without a check.
     */
    class SecondItemAdapter extends BaseAdapter {
        private boolean leafMode;
        private LayoutInflater inflater;
        private Resources resources;
        private Context context;

        public SecondItemAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount() {
            return secondList == null ? 0 : secondList.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        public FilterableItem getItemAt(int index) {
            return secondList == null ? null : secondList.get(index);
        }

        private int selectedIndex;

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parnet) {
            SecondItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filter_geo_second_item, parnet, false);
                holder = new SecondItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.filter_title);
                holder.titleView.setGravity(Gravity.CENTER);
                holder.dividerView = convertView.findViewById(R.id.divider);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.filter_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (SecondItemHolder) convertView.getTag();
            }

            LogUtils.d(TAG,
                    "firstCheckedItemPosition=" + firstCheckedItemPosition);
            LogUtils.d(TAG,
                    "firstAdapter.getCheckItem()=" + firstAdapter.getSelectedIndex());

            if (selectedIndex == position) {
                convertView.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(resources.getColor(R.color.transparent));
            }

            //******************以下是设置当前点击选中状态
            if (leafMode) {
                // Example: stored (1,2,-1) with group 1 highlighted checks row 2; with group 0
                // highlighted no row is checked.
                if (firstCheckedItemPosition == firstAdapter.getSelectedIndex() && secondCheckedItemPosition == position) {
                    holder.titleView.setTextAppearance(context, R.style.orange);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.titleView.setTextAppearance(context, R.style.grey_48);
                    holder.checkBox.setChecked(false);
                }
            } else {
                if (selectedIndex == position) {
                    holder.titleView.setTextAppearance(context, R.style.orange);
                    holder.checkBox.setChecked(false);
                } else {
                    holder.titleView.setTextAppearance(context, R.style.grey_48);
                    holder.checkBox.setChecked(false);
                }
            }

            // Rows can be either subgroups or options, so the label is read from whichever type
            // the row holds.
            if (getItemAt(position) instanceof SearchUnitFilterGroup) {
                holder.titleView.setText(((SearchUnitFilterGroup) getItemAt(position)).label);
            } else {
                holder.titleView.setText(((SearchUnitSelection) getItemAt(position)).label);
            }
            // Sets the divider's 15dp left margin on every bind, including recycled rows.
            LinearLayout.LayoutParams dividerlp = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
            dividerlp.leftMargin = DensityUtils.dp2px(context, 15f);
            holder.dividerView.setLayoutParams(dividerlp);
            return convertView;
        }

        public void setLeafMode(boolean leafMode) {
            this.leafMode = leafMode;
            notifyDataSetChanged();
        }

        class SecondItemHolder {
            TextView titleView;
            View dividerView;
            CheckBox checkBox;
        }
    }

    /**
     * Draws thirdList on white rows; a row is checked only when the whole stored path matches the
     * highlighted first and second rows and this position.
     */
    class ThirdItemAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private Resources resources;

        public ThirdItemAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount() {
            return thirdList == null ? 0 : thirdList.size();
        }

        @Override
        public Object getItem(int i) {
            return getSelectionAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public SearchUnitSelection getSelectionAt(int index) {
            return thirdList == null ? null : thirdList.get(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parnet) {
            ThirdItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filter_geo_second_item, parnet, false);
                holder = new ThirdItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.filter_title);
                holder.titleView.setGravity(Gravity.CENTER);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.filter_checkbox);
                holder.dividerView = convertView.findViewById(R.id.divider);
                //第三级listation设置分割线距离左边15dp
                LinearLayout.LayoutParams dividerlp = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
                dividerlp.leftMargin = DensityUtils.dp2px(context, 15f);
                holder.dividerView.setLayoutParams(dividerlp);
                convertView.setTag(holder);
            } else {
                holder = (ThirdItemHolder) convertView.getTag();
            }
            convertView.setBackgroundColor(resources.getColor(R.color.white));

            // Example: stored (1,2,0) marks row 0 only while group 1 and subgroup 2 are
            // highlighted.
            if (firstCheckedItemPosition == firstAdapter.getSelectedIndex() &&
                    secondCheckedItemPosition == secondItemListAdapter.getSelectedIndex() &&
                    position == thirdCheckedItemPosition) {
                holder.titleView.setTextColor(resources.getColor(R.color.cr_00CCCF));
                holder.checkBox.setChecked(true);
            } else {
                holder.titleView.setTextColor(resources.getColor(R.color.cr_282b33));
                holder.checkBox.setChecked(false);
            }
            holder.titleView.setText(getSelectionAt(position).label);
            return convertView;
        }

        class ThirdItemHolder {
            TextView titleView;
            CheckBox checkBox;
            View dividerView;
        }
    }

    //搜索框内容
    private TextWatcher searchInputTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A disabled input ignores all changes.
            if (!searchInput.isEnabled()) {
                return;
            }

            String text = s.toString().trim();
            if (text.length() == 0) {
                loadingBar.setVisibility(View.GONE);
                clearBtn.setVisibility(View.GONE);
                results.clear();
                noResult.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // 放弃当前进行的Task
                searchTaskId--;
                //取消掉上次请求
                RequestQueueManager.cancelRequest(SEARCH_TASK_TAG);
            } else {
                clearBtn.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.VISIBLE);
                // 初始化的时候设置关键字，会导致执行关键字搜索
                if (ignoreFirstSearch) {
                    ignoreFirstSearch = false;
                    return;
                }
                if (!text.equals(oldLastKeyWordTxt)) {
                    //取消掉上次请求
                    searchTaskId--;
                    RequestQueueManager.cancelRequest(SEARCH_TASK_TAG);
                    //请求本次搜索数据
                    fetchKeywordSearchResult(text, cityId, searchTaskId);
                    loadingBar.setVisibility(View.VISIBLE);
                }
                oldLastKeyWordTxt = text;
            }
        }

    };


    /**
     * Logs each tap with a 1-based index path before acting. Example: group index 1 and row index
     * 2 in the second column give "5-2-3".
     */
    private AdapterView.OnItemClickListener onThreeListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            switch (parent.getId()) {
                case R.id.part1:
                    logItemClick(getFirstListItemLable(position), String.format("5-%d", position + 1));
                    selectFirstListViewItem(position);
                    break;
                case R.id.part2:
                    if (firstAdapter != null) {
                        logItemClick(getSencondListItemLable(position), String.format("5-%d-%d",
                                firstAdapter.getSelectedIndex() + 1, position + 1));
                    }
                    selectSecondListViewItem(position);
                    break;
                case R.id.part3:
                    if (firstAdapter != null && secondItemListAdapter != null) {
                        logItemClick(getThirdListItemLable(position), String.format("5-%d-%d-%d",
                                firstAdapter.getSelectedIndex() + 1, secondItemListAdapter.getSelectedIndex() + 1, position + 1));
                    }
                    selectThirdListViewItem(position);
                    break;
            }
        }
    };

    // 列表点击统计
    private void logItemClick(String label, String index) {
        // Without stats set, taps are still handled but nothing is logged.
        if (unitListActionStats != null) {
            unitListActionStats.logItemClick(label, index, HomeFilterController.getInstance().getSearchCondition());
        }
    }

    /**
     * Reads mAllGeoConditions rather than firstList; both hold the same top groups because
     * firstList is copied from subGroups.
     */
    private String getFirstListItemLable(int position) {
        if (mAllGeoConditions != null && CollectionUtils.isNotEmpty(mAllGeoConditions.subGroups)) {
            return mAllGeoConditions.subGroups.get(position).label;
        }
        return null;
    }

    /**
     * Follows the highlighted group and the same subgroups-over-items rule that filled secondList;
     * returns null when neither list has entries.
     */
    private String getSencondListItemLable(int position) {
        if (mAllGeoConditions != null && CollectionUtils.isNotEmpty(mAllGeoConditions.subGroups)) {
            if (firstAdapter != null) {
                List<SearchUnitSelection> secondListSearchUnitSelections = mAllGeoConditions.subGroups.get(firstAdapter.getSelectedIndex()).items;
                List<SearchUnitFilterGroup> secondListSearchUnitFilterGroups = mAllGeoConditions.subGroups.get(firstAdapter.getSelectedIndex()).subGroups;
                if (CollectionUtils.isNotEmpty(secondListSearchUnitFilterGroups)) {
                    return secondListSearchUnitFilterGroups.get(position).label;
                } else if (CollectionUtils.isNotEmpty(secondListSearchUnitSelections)) {
                    return secondListSearchUnitSelections.get(position).label;
                }
            }
        }
        return null;
    }

    /**
     * Only a group with subgroups has a third column, so any other case returns null.
     */
    private String getThirdListItemLable(int position) {
        if (mAllGeoConditions != null && CollectionUtils.isNotEmpty(mAllGeoConditions.subGroups)) {
            if (firstAdapter != null && secondItemListAdapter != null) {
                List<SearchUnitFilterGroup> secondListSearchUnitFilterGroups = mAllGeoConditions.subGroups.get(firstAdapter.getSelectedIndex()).subGroups;
                if (CollectionUtils.isNotEmpty(secondListSearchUnitFilterGroups)) {
                    List<SearchUnitSelection> ThirdListSearchUnitSelections = secondListSearchUnitFilterGroups.get(secondItemListAdapter.getSelectedIndex()).items;
                    if (CollectionUtils.isNotEmpty(ThirdListSearchUnitSelections)) {
                        return ThirdListSearchUnitSelections.get(position).label;
                    }
                }

            }
        }
        return null;
    }

    /**
     * Wires the search box, its watcher and the result list, which stays hidden until the first
     * non-empty text.
     */
    private void initSearchInput() {
        loadingBar = rootView.findViewById(R.id.loadingBar);

        clearBtn = rootView.findViewById(R.id.filter_geo_clear);
        clearBtn.setOnClickListener(this);
        //EditText搜索框
        searchInput = (EditText) rootView.findViewById(R.id.filter_geo_keyword_et);
        //搜索框内容变化监听
        searchInput.addTextChangedListener(searchInputTextWatch);
        resultList = (ListView) rootView.findViewById(R.id.filter_geo_search_lv);
        resultList.setVisibility(View.GONE);
        noResult = rootView.findViewById(R.id.no_result);
        noResult.setVisibility(View.GONE);

        // Appends the list returned for true to the list returned for false, skipping a null
        // second list, and hands the result to SearchResultAdapter.
        cityList = CityManager.getInstance(myContext).getCityList(false);
        if (CityManager.getInstance(myContext).getCityList(true) != null) {
            cityList.addAll(CityManager.getInstance(myContext).getCityList(true));
        }
        // 创建Adapter
        adapter = new SearchResultAdapter(myContext, results, null, cityList, true, false);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(onSearchResultItemClickListener);
    }

    /**
     * 根据关键字获取搜索结果
     */
    private void fetchKeywordSearchResult(String keyword, int cityId, final int taskId) {
        // Sent under SEARCH_TASK_TAG so the watcher can cancel it; both the success and the error
        // path hide the loading bar.
        SearchApiClient.getInstance().searchKeyword(keyword, 1, null, "", cityId, 0, true, true
                , new ConfigInfoListener(false) {

                    @Override
                    public void onSuccessResponse(Object o) {
                        handleContent((ItemListContent) o);
                    }

                    protected void handleContent(ItemListContent<FilterAreaModel> source) {
                        showLandmarkSuggestion(source.itemList);
                        loadingBar.setVisibility(View.GONE);
                    }
                }, new ResponseCallbacks.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        loadingBar.setVisibility(View.GONE);
                    }
                }, SEARCH_TASK_TAG, new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(this).build().toHttpHeaderStatesString());
    }

    /**
     * The adapter receives the text currently in the box as its keyword; a null or empty list
     * shows the no-result view with an empty list.
     */
    private void showLandmarkSuggestion(List<FilterAreaModel> items) {
        adapter.setKeyword(searchInput.getText().toString());
        results.clear();
        if (CollectionUtils.isEmpty(items)) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
            results.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearSearchResult() {
        // Old results are kept only when the last keyword and the selection's label are both
        // non-empty by JsonUtils.isNotEmpty and equal; in every other case results are cleared and
        // the last keyword reset.
        if (!JsonUtils.isNotEmpty(oldLastKeyWordTxt) || mGeoSelection == null || !JsonUtils.isNotEmpty(mGeoSelection.label) || !oldLastKeyWordTxt.equals(mGeoSelection.label)) {
            if (adapter != null && results != null) {
                oldLastKeyWordTxt = "";
                results.clear();
                adapter.notifyDataSetChanged();
                noResult.setVisibility(View.GONE);
            }
        }
    }

    //////////////////////////////////////////////////////////////////以下是:关键字搜索的结果点击的处理////////////////////////////////////////////////
    //
    //1，关键字搜索，搜索框查询到数据命中后，提交给listener做处理
    private AdapterView.OnItemClickListener onSearchResultItemClickListener
            = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, position, id,
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            onSearchResultItemClick(position);
        }

    };

    /**
     * 1-1-1.搜索框找到的地址
     */
    private void onSearchResultItemClick(int position) {
        // The position indexes results directly, the same list the adapter draws; the
        // single-argument overload of the listener receives the area.
        FilterAreaModel result = results.get(position);
        if (onFilterSlectedInterface != null) {
            onFilterSlectedInterface.onAreaSelectResultBack(result);
        }
    }
}
