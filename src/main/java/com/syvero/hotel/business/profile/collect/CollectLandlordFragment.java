/*
 * Shows the signed-in user's favorite landlord listings as a paged pull-to-refresh list. A refresh
 * first fetches the user's favorite id lists and stores the house and hotel ids in PreferenceStore
 * and CacheStore. It keeps the hotel ids in mCollectHotelIDList. loadData then requests hotel
 * details for one 15-id slice of that list: pageIndex picks the slice, and getListByLimit sets
 * isLastPage. The fragment itself is the callback for the detail request, the id request uses an
 * anonymous callback, and bus events keep the list in step when a unit is collected or
 * un-collected elsewhere.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.CollectLandlordContent;
import com.syvero.hotel.business.profile.model.request.CollectHotelRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.business.profile.model.response.CollectLandlordResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BusHelper;
import unnamed.CacheStore;
import unnamed.CollectionUtils;
import unnamed.DateUtil;
import unnamed.EmptyStateConfig;
import unnamed.EmptyViewHelper;
import unnamed.EmptyViewType;
import unnamed.FilterTracker;
import unnamed.HomeFilterController;
import unnamed.PreferenceStore;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import com.syvero.hotel.business.profile.collect.UnitAdapter;

public class CollectLandlordFragment extends BaseFragment implements NetCallback, XListView.XListViewListener {

    public static CollectLandlordFragment newInstance(Bundle bundle) {
        CollectLandlordFragment fragment = new CollectLandlordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    static final long serialVersionUID = 8131574992799422433L;
    private View mRootLayout;
    private XListView mFavoriteLandlordList;

    /**
     * Zero-based page into mCollectHotelIDList; onRefresh and event 37 reset it, and onLoadMore
     * advances it.
     */
    private int pageIndex = 0;
    /**
     * Ids per detail request; getListByLimit cuts the id list into slices of this size.
     */
    private int pageSize = 15;
    private EmptyViewHelper mEmptyView;
    /**
     * Check-in and check-out dates sent with every detail request, copied from
     * HomeFilterController by initData.
     */
    private String mCheckInDate = "";
    private String mCheckOutDate = "";
    private UnitAdapter mUnitAdapter;
    /**
     * Favorite hotel ids in display order; each successful id fetch replaces the list, event 37
     * reorders it, and it is null until the first fetch succeeds.
     */
    private List<Long> mCollectHotelIDList;
    /**
     * Set by getListByLimit while a request is being built, then read in onNetSuccess to turn
     * pull-to-load-more on or off.
     */
    private boolean isLastPage = false;

    private HomeFilterController mHomeFilterController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dates are read before the first request because loadData sends them, and the view is
        // built before onRefresh because the callbacks touch the list and the empty view.
        initData();
        mRootLayout = inflater.inflate(R.layout.fragment_collect_landlord, container, false);
        initView();
        onRefresh();
        BusHelper.register(this);
        return mRootLayout;
    }

    private void initData() {
        mHomeFilterController = HomeFilterController.getInstance();
        //初始默认时间
        mCheckInDate = DateUtil.format(mHomeFilterController.getCheckInDate(), DateUtil.formats[1]);
        mCheckOutDate = DateUtil.format(mHomeFilterController.getCheckOutDate(), DateUtil.formats[1]);
    }

    private void loadData() {
        // No request is sent when the user isn't logged in.
        if (SyveRoApplication.getInstance().isLogin()) {
            CollectHotelRequestParams params = new CollectHotelRequestParams();
            params.parameter.checkInDate = mCheckInDate;
            params.parameter.checkOutDate = mCheckOutDate;
            // Only the current page's slice of ids is sent, and building it also updates
            // isLastPage before the response arrives.
            params.parameter.hotelIdList = getListByLimit(mCollectHotelIDList);
            Type responseType = new TypeToken<CollectLandlordResponse>() {
            }.getType();
            // The response is parsed as CollectLandlordResponse and delivered to this fragment's
            // onNetSuccess or onNetError, tagged with the fragment's hash code.
            new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchFavoriteHotelByHotelIdList)).setParams(params).setResponseType(responseType).setTag(hashCode()).setContext(mContext).create(CollectLandlordFragment.this);
        }
    }

    private void initView() {
        mFavoriteLandlordList = (XListView) mRootLayout.findViewById(R.id.lv_favorite);
        mFavoriteLandlordList.setXListViewListener(this);
        mEmptyView = new EmptyViewHelper(mFavoriteLandlordList);
        EmptyStateConfig emptyConfig = new EmptyStateConfig(mContext, "房东");
        mEmptyView.getStateConfigs().set(EmptyViewType.Empty, emptyConfig);
        mEmptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retry shows the loading state and restarts from the id fetch, not just the
                // current detail page.
                mEmptyView.showLoading();
                onRefresh();
            }
        });
        mEmptyView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Clicking the empty state records a tracking event and posts bus event 24.
                FilterTracker.track(CollectLandlordFragment.this, 2);
                BusHelper.post(24);
            }
        });
        mEmptyView.showLoading();
        mUnitAdapter = new UnitAdapter(mContext);
        mFavoriteLandlordList.setAdapter(mUnitAdapter);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0 and re-fetches the whole favorite id list before
        // loading details.
        pageIndex = 0;
        initCollectId();
    }

    @Override
    public void onLoadMore() {
        // Loads the next slice from the ids already held, without re-fetching the id list.
        pageIndex++;
        loadData();
    }

    private void initCollectId() {
        // The id request sends no parameters and uses its own callback, separate from the detail
        // request's.
        HashMap<String, Object> param = new HashMap<>();
        Type type = new TypeToken<CollectFavoriteResponse>() {
        }.getType();
        NetAgentBuilder.init().setParams(param)
                .setFullApi(EnumRequestType.getfavorite.getUrl())
                .setResponseType(type)
                .setContext(mContext)
                .setTag(TAG)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object requestParams) {
                        if (result instanceof CollectFavoriteResponse.CollectFavoriteContent) {
                            CollectFavoriteResponse.CollectFavoriteContent content = (CollectFavoriteResponse.CollectFavoriteContent) result;
                            // House and hotel ids are saved through PreferenceStore, and the house
                            // ids also go to CacheStore; only the hotel ids drive this list.
                            PreferenceStore.save("collect_house_Id_List_type", "collect_house_Id_List", content.getHouseIdList());
                            PreferenceStore.save("collect_hotel_Id_List_type", "collect_hotel_Id_List", content.getHotelIdList());
                            CacheStore.saveHouseIds(content.getHouseIdList());
                            mCollectHotelIDList = content.getHotelIdList();
                            if (CollectionUtils.isNotEmpty(mCollectHotelIDList)) {
                                loadData();
                            } else {
                                completeLoadDataView();
                                // With no favorite hotels, the empty view appears only on a
                                // first-page load.
                                if (pageIndex == 0) {
                                    mEmptyView.showEmpty();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError netError, Object requestParams) {
                        completeLoadDataView();
                        // A failed id fetch shows the error view and toasts the server message, or
                        // a fixed timeout text when the message is empty.
                        mEmptyView.showError();
                        if (StringUtils2.isNotEmpty(netError.getMessage())) {
                            Toast.makeText(mContext, netError.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .sendW();
    }

    @Override
    public void onNetSuccess(Object result, Object requestParams) {
        if (result instanceof CollectLandlordContent) {
            // Stops both the refresh and the load-more indicators, whichever one started this
            // request.
            completeLoadDataView();
            CollectLandlordContent content = (CollectLandlordContent) result;
            List<CollectLandlordContent.ItemsBean> list = content.getItems();
            // An empty page shows the empty view, but the adapter update below still runs.
            if (CollectionUtils.isEmpty(list)) {
                mEmptyView.showEmpty();
            }
            // Page 0 replaces the adapter contents and later pages append; after three 15-id loads
            // the adapter holds 45 items unless a refresh cleared it.
            if (pageIndex == 0) {
                mUnitAdapter.clear();
            }
            mUnitAdapter.addAll(CollectionUtils.safeList(list));
            mUnitAdapter.notifyDataSetChanged();
            // isLastPage reflects the slice sent with this request.
            mFavoriteLandlordList.setPullLoadEnable(!isLastPage);
        }
    }

    @Override
    public void onNetError(TJError error, Object requestParams) {
        completeLoadDataView();
        mEmptyView.showError();
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void completeLoadDataView() {
        mFavoriteLandlordList.stopLoadMore();
        mFavoriteLandlordList.stopRefresh();
    }

    /**
     * Receives bus events between registration in onCreateView and onDestroyView; types 37 and 38
     * carry the unit id under "unitid", defaulting to 0.
     */
    public void onEvent(BusHelper.BusEvent busEvent) {
        switch (busEvent.getType()) {
            case 37:
                Bundle bundleCollect = busEvent.getBundle();
                long unitIdCollect = bundleCollect.getLong("unitid", 0);

                // Move an already collected hotel to the front, otherwise reload the id list
                if (CollectionUtils.isNotEmpty(mCollectHotelIDList) && mCollectHotelIDList.contains(unitIdCollect)) {
                    // Long.valueOf selects remove(Object); a primitive long argument would not
                    // match remove(int index).
                    mCollectHotelIDList.remove(Long.valueOf(unitIdCollect));
                    mCollectHotelIDList.add(0, unitIdCollect);
                    pageIndex = 0;
                    // Reloads page 0 from the reordered list without re-fetching ids, so the moved
                    // hotel comes first.
                    loadData();
                } else {
                    onRefresh();
                }
                break;
            case 38:
                Bundle bundleCancelCollect = busEvent.getBundle();
                long cancelCollectUnitId = bundleCancelCollect.getLong("unitid", 0);
                // Removal happens in the adapter only, and no request is sent.
                mUnitAdapter.removeItem(cancelCollectUnitId);
                mUnitAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(mUnitAdapter.getItems())) {
                    mEmptyView.showEmpty();
                }
                break;
        }
    }

    // Returns the ids of the current page and updates isLastPage
    private List<Long> getListByLimit(List<Long> list) {
        // A null list gives an empty slice and leaves isLastPage unchanged.
        if (list == null) {
            return new ArrayList<>();
        }
        List<Long> item = new ArrayList<>();
        Integer totalSize = list.size();
        // Integer division: 32 ids give totalPage 2, and any pageIndex above that yields an empty
        // slice.
        Integer totalPage = totalSize / pageSize;
        if (pageIndex <= totalPage) {
            Integer fromIndex = pageIndex * pageSize;
            // With 32 ids and pageSize 15, page 2 gives fromIndex 30 and toIndex min(32, 45) = 32.
            Integer toIndex = Math.min(totalSize, (pageIndex + 1) * pageSize);
            // subList returns a view backed by the id list, not a copy.
            item = list.subList(fromIndex, toIndex);

        }
        // The page is the last one when the list is empty or the page contains the list's final
        // id. With 32 ids, only page 2 sets isLastPage.
        if (list.isEmpty() || item.contains(list.get(list.size() - 1))) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        return item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-reads the dates so the next request uses the current filter; nothing
        // is reloaded here.
        if (!isHidden()) {
            initData();
        }
    }
}
