/*
 * Lists the signed-in user's favorited houses, with optional city and check-in/check-out date
 * filters. A refresh with no city chosen first fetches the favorite id lists, then asks the city
 * endpoint to group those ids by city, and only then requests house details; with a city chosen it
 * requests that city's houses directly. Every request except the favorites fetch reports back to
 * this fragment's onNetSuccess/onNetError, which route by request tag, and all paths end in
 * refreshItemView. pageIndex, isLastPage, mOriginHouseIDList and mSelectCityId are shared across
 * these steps, so onRefresh must reset pageIndex before any request reads it. Bus events and the
 * city/date dialogs feed changes back in and trigger refreshes.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.request.CollectCityRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseByCityIDRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectCityResponse;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.business.profile.model.response.CollectHouseByCityIDResponse;
import com.syvero.hotel.business.profile.model.response.CollectHouseResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.BusHelper;
import unnamed.CacheStore;
import unnamed.CollectionUtils;
import unnamed.DateUtil;
import unnamed.EmptyStateConfig;
import unnamed.EmptyViewHelper;
import unnamed.EmptyViewType;
import unnamed.FilterResultListener;
import unnamed.FilterTracker;
import unnamed.HomeFilterController;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.UnitListAdapter;
import unnamed.AppLog;

public class CollectHouseFragment extends BaseFragment implements FilterResultListener,
        NetCallback, XListView.XListViewListener {

    static final long serialVersionUID = 7412171310324806666L;

    /**
     * Used as the request tag for both the favorites fetch and the no-city house query;
     * onNetSuccess compares incoming tags to these three constants to decide how to parse the
     * result.
     */
    public final String TAG = getClass().getSimpleName();
    public final String TAG_CITY = "HOUSE_CITY";
    public final String TAG_HOUSE_LIST_CITY = "TAG_HOUSE_LIST_CITY";

    private View mRootLayout;
    private TextView mCollectCity;
    private TextView mCollectDate;
    private RelativeLayout mRlCollectCity;
    private RelativeLayout mRlCollectDate;

    private String mTransmitInDate;
    private String mTransmitOutDate;
    private XListView mFavoriteList;

    private EmptyViewHelper mEmptyView;
    private UnitListAdapter mUnitAdapter;
    private List<Long> mSelectHouseIDList;
    private List<Long> mOriginHouseIDList;
    private String mSelectCityName;
    private LinearLayout mLLFilter;
    private HomeFilterController mHomeFilterController;
    /**
     * Zero-based page number: onRefresh sets it to 0 and onLoadMore increments it before loading.
     * Page 0 means the adapter is cleared and error/empty views may replace the list.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private String mShowInDate = "";
    private String mShowOutDate = "";
    /**
     * -1 means "all cities"; it selects the favorites-then-cities path in onRefresh and the
     * no-city query in loadData.
     */
    private long mSelectCityId = -1;
    /**
     * Written only by getListByLimit; refreshItemView turns it into the list's pull-to-load-more
     * switch.
     */
    private boolean isLastPage = false;
    /**
     * Total favorites in the current selection, shown in brackets beside the city name; -1 until a
     * city response or selection sets it.
     */
    private int mCityCount = -1;
    /**
     * Becomes true once the user confirms a date pick and never goes back to false here; until
     * then refreshDefaultDate keeps the dates tied to the home filter.
     */
    private boolean isSelectDate = false;

    public static CollectHouseFragment newInstance(Bundle bundle) {
        CollectHouseFragment frag = new CollectHouseFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dates are prepared before the view exists; initView must run before onRefresh because
        // the network callbacks use mEmptyView, mUnitAdapter and mLLFilter.
        initData();
        mRootLayout = inflater.inflate(R.layout.fragment_favorite_house, container, false);
        initView();
        onRefresh();

        // Registered here and unregistered in onDestroyView, so bus events are handled only while
        // the view exists.
        BusHelper.register(this);

        return mRootLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again the adapter is re-rendered with the current dates, but
        // no new request is made.
        if (!isHidden()) {
            refreshDefaultDate();
            mUnitAdapter.setDateRange(isSelectDate, mTransmitInDate, mTransmitOutDate);
            mUnitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the city filter to all cities and fills both the yyyy-MM-dd dates sent to the server
     * and the MM.dd dates shown on screen. Stored preference dates win over the home filter's
     * dates. Because isSelectDate starts false, however, the onRefresh that follows replaces the
     * transmit dates with the home filter's values.
     */
    private void initData() {
        mSelectCityId = -1;
        mSelectCityName = "全部城市";
        mCityCount = -1;

        mHomeFilterController = HomeFilterController.getInstance();

        String tempInDate = DateUtil.formatDate(mHomeFilterController.getCheckInDate(), "MM.dd");
        String tempOutDate = DateUtil.formatDate(mHomeFilterController.getCheckOutDate(), "MM.dd");

        mTransmitInDate = PreferenceStore.getString("collect_house_in_date", "collect_house_in_date", "");
        mTransmitOutDate = PreferenceStore.getString("collect_house_out_date", "collect_house_out_date", "");

        if (JsonUtils.isEmpty(mTransmitInDate)) {
            mShowInDate = tempInDate;
            mTransmitInDate = DateUtil.formatDate(mHomeFilterController.getCheckInDate(), "yyyy-MM-dd");
        } else {
            // The stored value is parsed in GMT+8 and reformatted, so a stored yyyy-MM-dd value is
            // shown as its MM.dd form.
            mShowInDate = DateUtil.formatDate(parseServerTime(mTransmitInDate, "yyyy-MM-dd"), "MM.dd");
        }

        if (JsonUtils.isEmpty(mTransmitOutDate)) {
            mShowOutDate = tempOutDate;
            mTransmitOutDate = DateUtil.formatDate(mHomeFilterController.getCheckOutDate(), "yyyy-MM-dd");
        } else {
            mShowOutDate = DateUtil.formatDate(parseServerTime(mTransmitOutDate, "yyyy-MM-dd"), "MM.dd");
        }
    }

    private void initView() {
        mLLFilter = (LinearLayout) mRootLayout.findViewById(R.id.filter);
        // Hidden until a response shows there is something to filter.
        mLLFilter.setVisibility(View.GONE);
        mCollectCity = (TextView) mRootLayout.findViewById(R.id.collect_house_city);
        mCollectDate = (TextView) mRootLayout.findViewById(R.id.collect_date);
        mRlCollectCity = (RelativeLayout) mRootLayout.findViewById(R.id.city);
        mRlCollectDate = (RelativeLayout) mRootLayout.findViewById(R.id.date);

        mRlCollectCity.setOnClickListener(collectClick);
        mRlCollectDate.setOnClickListener(collectClick);

        mFavoriteList = (XListView) mRootLayout.findViewById(R.id.favorite_list);

        mFavoriteList.setXListViewListener(this);

        mEmptyView = new EmptyViewHelper(mFavoriteList);
        EmptyStateConfig emptyConfig = new EmptyStateConfig(mContext, "房屋");
        mEmptyView.getStateConfig().put(EmptyViewType.Empty, emptyConfig);
        mEmptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-runs the whole refresh, starting from page 0.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                mEmptyView.showLoading();
                onRefresh();
            }
        });
        mEmptyView.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                FilterTracker.trackEmptyViewClick(CollectHouseFragment.this, 1);
                BusHelper.sendEvent(24);
                // The action button posts bus event 24 and closes the host activity unless it is
                // already finishing.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
        // The loading state stays up until a response replaces it; if the user is not signed in,
        // loadData and loadHouseCityData send nothing.
        mEmptyView.showLoading();

        mUnitAdapter = new UnitListAdapter(mContext);
        mFavoriteList.setAdapter(mUnitAdapter);
    }

    /**
     * Chooses the query by city: -1 pages the saved id list locally, and any other id sends the
     * whole list with page numbers to the server.
     */
    private void loadData() {
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            if (mSelectCityId == -1) {
                requestNoCityIdData();
            } else {
                requestHaveCityIdData();
            }
        }
    }

    /**
     * First step of an all-cities refresh. The favorite house and hotel id lists are saved to
     * preferences and CacheStore, and the house ids become mOriginHouseIDList before the city
     * lookup starts. Only a result of type CollectFavoriteContent moves the chain on; any other
     * result leaves the loading view up.
     */
    private void initCollectIdAndCityId() {
        Map<String, Object> parameter = new HashMap<>();
        Type type = new TypeToken<CollectFavoriteResponse>() {
        }.getType();

        NetAgentBuilder.init()
                .setParams(parameter)
                .setFullApi(EnumRequestType.getfavorite.getUrl())
                .setResponseType(type)
                .setContext(mContext)
                .setTag(TAG)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (result instanceof CollectFavoriteResponse.CollectFavoriteContent) {
                            CollectFavoriteResponse.CollectFavoriteContent collectFavoriteContent =
                                    (CollectFavoriteResponse.CollectFavoriteContent) result;

                            PreferenceStore.saveList("collect_house_Id_List_type",
                                    "collect_house_Id_List",
                                    collectFavoriteContent.getHouseIdList());
                            PreferenceStore.saveList("collect_hotel_Id_List_type",
                                    "collect_hotel_Id_List",
                                    collectFavoriteContent.getHotelIdList());

                            CacheStore.saveHouseIdList(collectFavoriteContent.getHouseIdList());
                            mOriginHouseIDList = collectFavoriteContent.getHouseIdList();
                            loadHouseCityData();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // The error view replaces the list only for a first-page load; later pages
                        // keep what is already shown and just get the toast.
                        if (pageIndex == 0) {
                            mEmptyView.showErrorMessage(error.errorMessage);
                        }
                        if (StringUtils2.isNotEmpty(error.getMessage()))
                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .sendW();
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // Both pull indicators are stopped whatever the tag, so a finished request of any kind
        // ends the refresh or load-more animation.
        mFavoriteList.stopRefresh();
        mFavoriteList.stopLoadMore();

        if (tag.equals(TAG)) {
            if (result instanceof CollectHouseResponse.CollectHouseContent) {
                CollectHouseResponse.CollectHouseContent resultMO =
                        (CollectHouseResponse.CollectHouseContent) result;

                refreshItemView(resultMO.getItems());
            }
        } else if (tag.equals(TAG_CITY)) {

            // The city response carries one entry per city, each with that city's house ids. They
            // are concatenated into mSelectHouseIDList, so for cities holding 3 and 5 ids
            // mCityCount becomes 8, and then the house query runs.
            List<CollectCityResponse.CollectCityContent> collectCityContentList =
                    (List<CollectCityResponse.CollectCityContent>) result;

            if (CollectionUtils.isNotEmpty(collectCityContentList)) {
                if (mSelectHouseIDList == null) {
                    mSelectHouseIDList = new ArrayList<>();
                }

                mSelectHouseIDList.clear();
                int total = 0;
                int size = collectCityContentList.size();

                for (int i = 0; i < size; i++) {
                    total = total + collectCityContentList.get(i).getHouseIdList().size();
                    mSelectHouseIDList.addAll(collectCityContentList.get(i).getHouseIdList());
                }

                mCityCount = total;

                loadData();
            } else {
                // No city data means no favorites to list, so the empty state is shown and no
                // house query is made.
                mEmptyView.showEmpty();
                if (pageIndex == 0) {
                    mLLFilter.setVisibility(View.GONE);
                }
            }
        } else if (tag.equals(TAG_HOUSE_LIST_CITY)) {
            if (result instanceof CollectHouseByCityIDResponse.CollectHouseContent) {
                CollectHouseByCityIDResponse.CollectHouseContent resultMO =
                        (CollectHouseByCityIDResponse.CollectHouseContent) result;

                refreshItemView(resultMO.getItems());
            }
        }
    }

    /**
     * Applies one page of houses. An empty first page shows the empty state, while an empty later
     * page keeps the filter bar and current rows. Page 0 replaces the adapter contents and scrolls
     * to the top, and later pages append. The adapter is given the current date range on every
     * page.
     */
    private void refreshItemView(List<unitBrief> unitBrieves) {
        if (CollectionUtils.isEmpty(unitBrieves)) {
            if (pageIndex == 0) {
                mLLFilter.setVisibility(View.GONE);
                mEmptyView.showEmpty();
            } else {
                mLLFilter.setVisibility(View.VISIBLE);
            }
        } else {
            mLLFilter.setVisibility(View.VISIBLE);
            refreshTopView();
        }

        if (pageIndex == 0) {
            mUnitAdapter.clearItems();
        }

        mUnitAdapter.addItems(unitBrieves);
        mUnitAdapter.setDateRange(isSelectDate, mTransmitInDate, mTransmitOutDate);
        mUnitAdapter.notifyDataSetChanged();

        if (pageIndex == 0) {
            mFavoriteList.setSelection(0);
        }

        // Load-more stays enabled until getListByLimit has marked the last page.
        mFavoriteList.setPullLoadEnable(!isLastPage);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        mFavoriteList.stopLoadMore();
        mFavoriteList.stopRefresh();
        // As in the favorites error path, only a first-page failure swaps the list for the error
        // view.
        if (pageIndex == 0) {
            mEmptyView.showError();
        }

        if (StringUtils2.isNotEmpty(error.getMessage()))
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // The dates are re-synced before pageIndex is reset so the request that follows sends the
        // current range.
        refreshDefaultDate();
        pageIndex = 0;
        if (mSelectCityId == -1) {
            initCollectIdAndCityId();
        } else {
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        // The page index moves on before loadData, so the request asks for the next slice; there
        // is no rollback if that request fails.
        pageIndex++;
        loadData();
    }

    /**
     * 到City接口中把所有的Id来匹配对应的城市ID，从而取出所有城市
     */
    private void loadHouseCityData() {
        // Sends mOriginHouseIDList to the city endpoint; the reply comes to onNetSuccess under
        // TAG_CITY. An empty id list ends the chain here with the empty state, and no request is
        // made.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            if (CollectionUtils.isEmpty(mOriginHouseIDList)) {
                mEmptyView.showEmpty();
                mLLFilter.setVisibility(View.GONE);

                return;
            }
            mLLFilter.setVisibility(View.VISIBLE);

            CollectCityRequestParams param = new CollectCityRequestParams();
            param.parameter.houseIdList = mOriginHouseIDList;

            Type type = new TypeToken<CollectCityResponse>() {
            }.getType();

            RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
            builder.
                    addHeader(RequestHeaderBuilder.buildHeaders(mContext)).
                    setParams(param).
                    setResponseType(type).
                    setTag(TAG_CITY).
                    setContext(mContext).
                    setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseCity)).
                    create(this);
        }
    }

    /**
     * Query for a chosen city. The whole id list goes with pageIndex and pageSize, so the server
     * returns the page; the reply is tagged TAG_HOUSE_LIST_CITY.
     */
    private void requestHaveCityIdData() {
        mEmptyView.showLoading();

        CollectHouseByCityIDRequestParams param = new CollectHouseByCityIDRequestParams();
        param.parameter.checkInDate = mTransmitInDate;
        param.parameter.checkOutDate = mTransmitOutDate;
        param.parameter.cityId = mSelectCityId;
        // only updates isLastPage; the server pages the full list itself
        getListByLimit(mOriginHouseIDList);
        param.parameter.houseIdList = mOriginHouseIDList;
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = pageSize;

        Type type = new TypeToken<CollectHouseByCityIDResponse>() {
        }.getType();

        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.
                addHeader(RequestHeaderBuilder.buildHeaders(mContext)).
                setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseByHouseIdListAndCityId)).
                setParams(param).
                setResponseType(type).
                setTag(TAG_HOUSE_LIST_CITY).
                setContext(mContext).
                create(this);
    }

    /**
     * Query for all cities. Paging happens here: only the current 20-id slice of
     * mOriginHouseIDList is sent, and needUnactive is set true. The reply is tagged TAG.
     */
    private void requestNoCityIdData() {
        mEmptyView.showLoading();

        CollectHouseRequestParams param = new CollectHouseRequestParams();
        param.parameter.checkInDate = mTransmitInDate;
        param.parameter.checkOutDate = mTransmitOutDate;
        param.parameter.needUnactive = true;
        param.parameter.houseIdList = getListByLimit(mOriginHouseIDList);

        Type type = new TypeToken<CollectHouseResponse>() {
        }.getType();

        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.
                addHeader(RequestHeaderBuilder.buildHeaders(mContext)).
                setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseByHouseIdList)).
                setParams(param).
                setResponseType(type).
                setTag(TAG).
                setContext(mContext).
                create(this);
    }

    private void refreshTopView() {
        // With 8 favorites and all cities selected this shows the city label followed by "(8)".
        // The date text changes only after a user pick, so until then the layout's own text stays.
        mCollectCity.setText(mSelectCityName + "(" + mCityCount + ")");
        if (isSelectDate) {
            mCollectDate.setText(String.format("%s-%s", mShowInDate, mShowOutDate));
        }
    }

    // 收藏状态变化事件
    public void onEvent(BusHelper.BusEvent event) {
        // Type 1 is handled as a house being added to favorites and type 2 as one being removed;
        // the house id comes from the "unitid" extra, which defaults to 0.
        switch (event.getType()) {
            case 1:
                onRefreshAddFilter(event.getBundle().getLong("unitid", 0));
                break;
            case 2:
                onRefreshDelFilter(event.getBundle().getLong("unitid", 0));
                break;
        }
    }

    /**
     * Acts only on ids in the current selection. The row is removed locally with no reload, and
     * the count drops by one. When a city filter empties it falls back to all cities and
     * refreshes, and when all cities empty it shows the empty state. mOriginHouseIDList is left
     * unchanged.
     */
    private void onRefreshDelFilter(long unitid) {
        if (mSelectHouseIDList != null && mSelectHouseIDList.contains(unitid)) {
            mUnitAdapter.removeItem(unitid);
            mUnitAdapter.notifyDataSetChanged();

            // Long.valueOf makes this remove(Object), taking out the id value rather than an
            // element by position.
            mSelectHouseIDList.remove(Long.valueOf(unitid));

            int size = mSelectHouseIDList.size();
            if (size == 0) {
                if (mSelectCityId != -1) {
                    mSelectCityName = "全部城市";
                    mSelectCityId = -1;
                    mCityCount = -1;

                    onRefresh();
                } else {
                    mLLFilter.setVisibility(View.GONE);
                    mEmptyView.showEmpty();
                }
            } else {
                mCityCount = size;
                refreshTopView();
            }
        }
    }

    /**
     * A known id is moved to the front of mOriginHouseIDList; an unknown one resets the filter to
     * all cities. With all cities selected, the onRefresh that follows fetches the favorites again
     * and replaces the list, so the reordering counts only while a city is selected.
     */
    private void onRefreshAddFilter(long unitid) {
        if (CollectionUtils.isNotEmpty(mOriginHouseIDList) && mOriginHouseIDList.contains(unitid)) {
            mOriginHouseIDList.remove(Long.valueOf(unitid));
            mOriginHouseIDList.add(0, Long.valueOf(unitid));
        } else {
            mSelectCityName = "全部城市";
            mSelectCityId = -1;
            mCityCount = -1;
        }

        onRefresh();
    }

    private View.OnClickListener collectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            switch (v.getId()) {
                case R.id.city:
                    // The dialog gets the current city id and calls back into onCityResultBack.
                    CollectCityDialog collectCityDialog = CollectCityDialog.newInstance(mSelectCityId);
                    collectCityDialog.setCallback(CollectHouseFragment.this);
                    collectCityDialog.show(getActivity().getSupportFragmentManager(), null);
                    FilterTracker.trackCityFilterClick(CollectHouseFragment.this);
                    break;
                case R.id.date:
                    try {
                        // Opens the date dialog at the dates now in use, which calls back into
                        // onCalendarResultBack. If those strings fail to parse, the dialog is not
                        // shown, but the click is still tracked.
                        CollectDateDialog dateDialog = CollectDateDialog.newInstance(DateUtil.parseDate(mTransmitInDate, "yyyy-MM-dd"),
                                DateUtil.parseDate(mTransmitOutDate, "yyyy-MM-dd"));
                        dateDialog.setCallback(CollectHouseFragment.this);
                        dateDialog.show(getActivity().getSupportFragmentManager(), null);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    FilterTracker.trackDateFilterClick(CollectHouseFragment.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCalendarResultBack(Date checkInDate, Date checkOutDate) {
        // Set before the comparison, so even confirming the same dates freezes them against later
        // home-filter changes.
        isSelectDate = true;
        boolean isDate = false;

        // The pick is compared with the dates now in use. Dates equal to them are not stored and
        // cause no reload.
        String pickedInDate = DateUtil.formatDate(checkInDate, "yyyy-MM-dd");
        String pickedOutDate = DateUtil.formatDate(checkOutDate, "yyyy-MM-dd");
        if (!pickedInDate.equals(mTransmitInDate) || !pickedOutDate.equals(mTransmitOutDate)) {
            isDate = true;
        } else {
            isDate = false;
        }

        if (isDate) {
            mShowInDate = DateUtil.formatDate(checkInDate, "MM.dd");
            mShowOutDate = DateUtil.formatDate(checkOutDate, "MM.dd");
            mTransmitInDate = pickedInDate;
            mTransmitOutDate = pickedOutDate;

            // Saved so that initData can restore them the next time the view is built.
            PreferenceStore.saveString("collect_house_in_date", "collect_house_in_date",
                    mTransmitInDate);
            PreferenceStore.saveString("collect_house_out_date", "collect_house_out_date",
                    mTransmitOutDate);

            onRefresh();
            // The tracking label joins the two yyyy-MM-dd dates with "至".
            FilterTracker.trackDateSelected(this, mTransmitInDate + "至" + mTransmitOutDate, 1);
        }
    }

    @Override
    public void onCityResultBack(CollectCityResponse.CollectCityContent selectCityResult, int type) {
        // A city with house ids selects that city, and its id list becomes mOriginHouseIDList. An
        // empty id list is taken as the all-cities choice. If nothing has been loaded into
        // mSelectHouseIDList yet, the pick is ignored and nothing is refreshed.
        if (CollectionUtils.isNotEmpty(selectCityResult.getHouseIdList())) {
            if(CollectionUtils.isEmpty(mSelectHouseIDList))
                return;

            mSelectHouseIDList.clear();
            mSelectHouseIDList.addAll(selectCityResult.getHouseIdList());
            mOriginHouseIDList = selectCityResult.getHouseIdList();
            mSelectCityName = selectCityResult.getCityName();
            mSelectCityId = selectCityResult.getCityId();
            mCityCount = mSelectHouseIDList.size();

            FilterTracker.trackCitySelected(this, selectCityResult.getCityName(), type);
        } else {
            // The cast requires the host context to be a BaseActivity.
            FilterTracker.trackAllCitySelected((BaseActivity) mContext, 2);
            mSelectCityName = "全部城市";
            mCityCount = -1;
            mSelectCityId = -1;
        }

        // With a city id set, the refresh goes straight to the paged city query; with -1 it starts
        // again from the favorites fetch.
        onRefresh();
    }

    private void refreshDefaultDate() {
        // Until the user picks dates, the transmit dates follow the shared home filter at each
        // refresh and each time the fragment is shown.
        if (!isSelectDate) {
            mTransmitInDate = DateUtil.formatDate(mHomeFilterController.getCheckInDate(), "yyyy-MM-dd");
            mTransmitOutDate = DateUtil.formatDate(mHomeFilterController.getCheckOutDate(), "yyyy-MM-dd");
        }
    }

    /**
     * Returns the pageIndex slice of list and updates isLastPage. With 45 ids and pageSize 20,
     * page 0 gives ids 0–19, page 1 gives ids 20–39, and page 2 gives ids 40–44. Page 2 contains
     * the final id, so isLastPage becomes true. With exactly 40 ids, page 1 already holds the
     * final id, so load-more is switched off before an empty page 2 is requested. A null list
     * returns an empty list without touching isLastPage.
     */
    public List<Long> getListByLimit(List<Long> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        List<Long> showList = new ArrayList<>();
        Integer totalSize = list.size();
        Integer total = totalSize / pageSize;

        if (pageIndex <= total) {
            Integer startIndex = pageIndex * pageSize;

            int endIndex = Math.min(totalSize, ((pageIndex + 1) * pageSize));

            // subList returns a view backed by list, not a copy.
            showList = list.subList(startIndex, endIndex);
        }
        // isEmpty is checked first so get(size - 1) is never called on an empty list; an empty
        // list counts as the last page.
        if (list.isEmpty() || showList.contains(list.get(list.size() - 1))) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }

        return showList;
    }

    /**
     * Parses str in GMT+8 with the Chinese locale. A null or empty format falls back to
     * yyyy-MM-dd. Any exception thrown while parsing is logged, and null is returned.
     */
    public static Date parseServerTime(String str, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat serverformat = new SimpleDateFormat(format, Locale.CHINESE);
        serverformat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = serverformat.parse(str);
        } catch (Exception e) {
            AppLog.error("parseServerTime", e.getMessage());
        }
        return date;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so events stop reaching a fragment whose views
        // are gone.
        BusHelper.unregister(this);
    }
}
