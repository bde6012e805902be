/*
 * Shows a paged list of a hotel's units in a RecyclerView, fetching pageSize units per request
 * from the units-by-hotel endpoint as the user scrolls. parseArguments reads the hotel id and
 * optional dates from a bundle and calls requestUnits. Each response reaches unitsCallback, which
 * appends units to the adapter, sets the footer to End or Normal, switches the loading view
 * between content, empty and error, stores hasMore and the server's exclusion ids, and advances
 * pageIndex. onLoadMore, driven by the auto-load adapter's footer, asks for the next page only
 * while no request is in flight and more pages exist. onCreateView must run before the first
 * response arrives, because it builds the recycler view, loading view and adapters that the
 * callback writes to.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.adapter.LandlordDetailHouseAdapter;
import com.syvero.hotel.common.net.request.GetUnitsByHotelIdRequestParams;
import com.syvero.hotel.common.net.response.GetUnitsByHotelIdResponse;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.exposure.RecyclerViewShowCountUtils;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DateFormatUtils;
import unnamed.LoadingStateView;
import unnamed.OnLoadMoreListener;
import unnamed.RecyclerViewStateUtils;
import unnamed.RequestHeaderUtils;
import unnamed.SearchDateManager;
import unnamed.SourceParams;
import unnamed.UnitCardAbTest;

/**
 * Implements OnLoadMoreListener so the wrapping SeamlessAutoLoadRecyclerViewAdapter can ask for
 * the next page when its footer is reached.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class LandlordDetailHouseFragment extends BaseFragment implements OnLoadMoreListener {
    /**
     * When this static hook is set, each method below except the super$ ones hands its call and
     * arguments to it, returns its result and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3558604436275387555L;
    private LandlordDetailHouseAdapter adapter;
    /**
     * Last bundle passed through parseArguments or doOnArgumentsChanged; onCreateView gives it to
     * the adapter as extras and falls back to getArguments() while it is still null.
     */
    private Bundle arguments = null;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Unit ids the server returned in the last successful response, sent back with the next
     * request; null until the first response arrives.
     */
    private List<Long> excludedUnitIds;
    private int hotelId;
    /**
     * Told when the first page reports a total count that differs from totalCount.
     */
    private LandlordBottomAdapter.OnTotalCountChangeListener listener;
    private SeamlessAutoLoadRecyclerViewAdapter loadMoreAdapter;
    private LoadingStateView loadingView;
    private boolean loading;
    /**
     * Starts true so the first onLoadMore is allowed before any response; afterwards it mirrors
     * the server's hasMore flag.
     */
    private boolean hasMore = true;
    /**
     * Zero-based page to request next; only a response advances it, so after an error the next
     * request asks for the same page.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private RecyclerView recyclerView;
    /**
     * Static, so every instance of this fragment shares the params from the most recent
     * newInstance call, including instances made before it.
     */
    private static SourceParams sourceParams;
    /**
     * Receives each units response; handleContent updates the list, footer, loading view and
     * paging state in one pass.
     */
    private NetCallback<GetUnitsByHotelIdResponse.Content> unitsCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7175011874656248558L;

        @Override
        public void onNetSuccess(Object response, Object tag) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                return;
            }
            // The raw response object is cast to the page content type before handling.
            handleContent((GetUnitsByHotelIdResponse.Content) response, tag);
        }

        public void handleContent(GetUnitsByHotelIdResponse.Content content, Object tag) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/GetUnitsByHotelIdResponse$Content;Ljava/lang/Object;)V", this, content, tag);
                return;
            }
            // Cleared first so that a later onLoadMore can start another request.
            setLoading(LandlordDetailHouseFragment.this, false);
            if (content != null && CollectionUtils.isNotEmpty(content.getUnits())) {
                // Only the first page reports a changed total count to the listener
                if (getListener(LandlordDetailHouseFragment.this) != null
                        && LandlordDetailHouseFragment.this.totalCount != content.getTotalCount()
                        && getPageIndex(LandlordDetailHouseFragment.this) == 0) {
                    LandlordDetailHouseFragment.this.totalCount = content.getTotalCount();
                    getListener(LandlordDetailHouseFragment.this).onTotalCountChanged();
                }
                List<unitBrief> pageUnits = content.getUnits();
                // A short page means the server has nothing after it; with pageSize 10, a page of
                // 7 units sets the footer to End, while a page of 10 keeps it Normal so scrolling
                // can load more.
                if (pageUnits.size() < getPageSize(LandlordDetailHouseFragment.this)) {
                    RecyclerViewStateUtils.setFooterViewState(getRecyclerView(LandlordDetailHouseFragment.this), RecyclerViewLoadingFooterView.State.End);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getRecyclerView(LandlordDetailHouseFragment.this), RecyclerViewLoadingFooterView.State.Normal);
                }
                // Units are appended after the footer state is set, so each page adds to what
                // earlier pages already put in the adapter.
                getAdapter(LandlordDetailHouseFragment.this).addUnits(pageUnits);
            } else {
                // A null response or a page with no units also ends paging in the footer.
                RecyclerViewStateUtils.setFooterViewState(getRecyclerView(LandlordDetailHouseFragment.this), RecyclerViewLoadingFooterView.State.End);
            }
            // Decides the view from everything in the adapter, not just this page, so an empty
            // later page still shows the units already loaded.
            if (getAdapter(LandlordDetailHouseFragment.this).getItemCount() > 0) {
                getLoadingView(LandlordDetailHouseFragment.this).showContent();
            } else {
                getLoadingView(LandlordDetailHouseFragment.this).showEmpty("暂无可预订房源");
            }
            // Created lazily so the clear and addAll below always have a list to work on.
            if (getExcludedUnitIds(LandlordDetailHouseFragment.this) == null) {
                setExcludedUnitIds(LandlordDetailHouseFragment.this, new ArrayList());
            }
            // hasMore and the exclusion ids are replaced only when content exists; a null response
            // leaves both as they were.
            if (content != null) {
                setHasMore(LandlordDetailHouseFragment.this, content.isHasMore());
                // The set is replaced, not merged: after the clear it holds only the ids from this
                // response, or stays empty if the response has none.
                getExcludedUnitIds(LandlordDetailHouseFragment.this).clear();
                if (CollectionUtils.isNotEmpty(content.getExcludeUnitIdSet())) {
                    getExcludedUnitIds(LandlordDetailHouseFragment.this).addAll(content.getExcludeUnitIdSet());
                }
            }
            // The page index moves forward even when the page was empty or null, so the next
            // request asks for the page after this one.
            incrementPageIndex(LandlordDetailHouseFragment.this);
        }

        // A failed request leaves pageIndex, hasMore and the footer unchanged; it only ends the
        // loading state and picks which view to show.
        @Override
        public void onNetError(TJError error, Object tag) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                return;
            }
            setLoading(LandlordDetailHouseFragment.this, false);
            // Units that are already loaded stay on screen, and the error message is shown only
            // when the list is empty.
            if (getAdapter(LandlordDetailHouseFragment.this).getItemCount() > 0) {
                getLoadingView(LandlordDetailHouseFragment.this).showContent();
            } else {
                getLoadingView(LandlordDetailHouseFragment.this).showError(error.getMessage());
            }
        }
    };
    /**
     * Total unit count last reported by the server on page 0; starts at 0, so a first page with a
     * non-zero total always notifies the listener.
     */
    public int totalCount = 0;
    /**
     * List handed to the adapter at creation and scanned by getUnitById.
     */
    private List<unitBrief> units = new ArrayList<>();

    /**
     * The static accessors that take the fragment as their argument let the anonymous callback
     * read and write this fragment's private fields.
     */
    public static LandlordBottomAdapter.OnTotalCountChangeListener getListener(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LandlordBottomAdapter.OnTotalCountChangeListener) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter$b;", landlordDetailHouseFragment);
        }
        return landlordDetailHouseFragment.listener;
    }

    /**
     * Replaces the whole exclusion list reference and returns the new list.
     */
    public static List setExcludedUnitIds(LandlordDetailHouseFragment landlordDetailHouseFragment, List list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;Ljava/util/List;)Ljava/util/List;", landlordDetailHouseFragment, list);
        }
        landlordDetailHouseFragment.excludedUnitIds = list;
        return list;
    }

    /**
     * Stores the flag and returns the same value, so callers can use it in an expression.
     */
    public static boolean setLoading(LandlordDetailHouseFragment landlordDetailHouseFragment, boolean loading) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;Z)Z", landlordDetailHouseFragment, new Boolean(loading))).booleanValue();
        }
        landlordDetailHouseFragment.loading = loading;
        return loading;
    }

    public static int getPageIndex(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)I", landlordDetailHouseFragment)).intValue();
        }
        return landlordDetailHouseFragment.pageIndex;
    }

    public static boolean setHasMore(LandlordDetailHouseFragment landlordDetailHouseFragment, boolean hasMore) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;Z)Z", landlordDetailHouseFragment, new Boolean(hasMore))).booleanValue();
        }
        landlordDetailHouseFragment.hasMore = hasMore;
        return hasMore;
    }

    public static int getPageSize(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)I", landlordDetailHouseFragment)).intValue();
        }
        return landlordDetailHouseFragment.pageSize;
    }

    public static RecyclerView getRecyclerView(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RecyclerView) flashChange._access$dispatch("d.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)Landroidx/recyclerview/widget/RecyclerView;", landlordDetailHouseFragment);
        }
        return landlordDetailHouseFragment.recyclerView;
    }

    public static LandlordDetailHouseAdapter getAdapter(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LandlordDetailHouseAdapter) flashChange._access$dispatch("e.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)Lcom/syvero/hotel/business/product/adapter/LandlordDetailHouseAdapter;", landlordDetailHouseFragment);
        }
        return landlordDetailHouseFragment.adapter;
    }

    public static LoadingStateView getLoadingView(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LoadingStateView) flashChange._access$dispatch("f.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)Lctk;", landlordDetailHouseFragment);
        }
        return landlordDetailHouseFragment.loadingView;
    }

    /**
     * May return null before the first successful response creates the list.
     */
    public static List getExcludedUnitIds(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("g.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)Ljava/util/List;", landlordDetailHouseFragment);
        }
        return landlordDetailHouseFragment.excludedUnitIds;
    }

    // Returns the page index before incrementing it
    public static int incrementPageIndex(LandlordDetailHouseFragment landlordDetailHouseFragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("h.(Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;)I", landlordDetailHouseFragment)).intValue();
        }
        int i = landlordDetailHouseFragment.pageIndex;
        landlordDetailHouseFragment.pageIndex = i + 1;
        return i;
    }

    /**
     * Set the listener before the first response arrives, or the first page's total count change
     * is not reported.
     */
    public void setListener(LandlordBottomAdapter.OnTotalCountChangeListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter$b;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * Puts the bundle into the standard fragment arguments, which onViewCreated later reads to
     * start loading, and stores the params in the shared static field.
     */
    public static LandlordDetailHouseFragment newInstance(Bundle bundle, SourceParams params) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LandlordDetailHouseFragment) flashChange._access$dispatch("a.(Landroid/os/Bundle;Latj;)Lcom/syvero/hotel/business/product/fragment/LandlordDetailHouseFragment;", bundle, params);
        }
        sourceParams = params;
        LandlordDetailHouseFragment landlordDetailHouseFragment = new LandlordDetailHouseFragment();
        landlordDetailHouseFragment.setArguments(bundle);
        return landlordDetailHouseFragment;
    }

    /**
     * Builds the list stack: the LandlordDetailHouseAdapter is wrapped by a
     * SeamlessAutoLoadRecyclerViewAdapter that adds the loading footer and calls onLoadMore. The
     * NBS calls at the start and end bracket this method for tracing.
     */
    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment", viewGroup);
        View inflate = layoutInflater.inflate(R.layout.fragment_product_hotels, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_layout_product_hotelCard);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Registers the recycler view with the exposure counter before any adapter is attached.
        RecyclerViewShowCountUtils.recordViewShowCount(this.recyclerView);
        if (UnitCardAbTest.getInstance().isEnabled()) {
            inflate.setBackgroundResource(R.color.bg_activity);
        }
        this.loadingView = new LoadingStateView(inflate.findViewById(R.id.ll_root));
        // Binding the recycler view as the content view means showContent reveals it and the
        // loading, empty and error states hide it.
        this.loadingView.getStateHelper().bindContentView(this.recyclerView);
        this.adapter = new LandlordDetailHouseAdapter(this, this.units, sourceParams);
        // Extras come from the last parsed bundle if there is one, otherwise from the fragment's
        // own arguments.
        this.adapter.setExtras(this.arguments != null ? this.arguments : getArguments());
        this.loadMoreAdapter = new SeamlessAutoLoadRecyclerViewAdapter(getActivity(), this.recyclerView, this.adapter, true);
        this.loadMoreAdapter.setOnLoadMoreListener(this);
        // Sets the footer from the units already in the list before the wrapping adapter is
        // attached.
        updateFooterState();
        this.recyclerView.setAdapter(this.loadMoreAdapter);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment");
        return inflate;
    }

    /**
     * Requires onCreateView to have built loadingView; shows the loading state and then reads the
     * arguments, which sends the first request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", this, view, bundle);
            return;
        }
        super.onViewCreated(view, bundle);
        this.loadingView.showLoading();
        parseArguments(getArguments());
    }

    /**
     * An empty list or a full page keeps the footer Normal, and a partly filled page ends it; with
     * pageSize 10, 0 units gives Normal, 4 gives End, 10 gives Normal.
     */
    public void updateFooterState() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
        } else if (!CollectionUtils.isNotEmpty(this.units) || this.units.size() >= this.pageSize) {
            RecyclerViewStateUtils.setFooterViewState(this.recyclerView, RecyclerViewLoadingFooterView.State.Normal);
        } else {
            RecyclerViewStateUtils.setFooterViewState(this.recyclerView, RecyclerViewLoadingFooterView.State.End);
        }
    }

    /**
     * A null bundle does nothing at all, so no request is sent.
     */
    private void parseArguments(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/os/Bundle;)V", this, bundle);
        } else if (bundle != null) {
            this.arguments = bundle;
            // A missing hotel id reads as 0, and requestUnits then sends nothing, since it needs
            // an id above 0.
            this.hotelId = bundle.getInt("extra_hotel_id", 0);
            // Dates are overwritten only when their keys are present; otherwise the values from an
            // earlier bundle stay.
            if (bundle.containsKey("checkInDate")) {
                this.checkInDate = bundle.getString("checkInDate");
            }
            if (bundle.containsKey("checkOutDate")) {
                this.checkOutDate = bundle.getString("checkOutDate");
            }
            // Asks for whatever page pageIndex currently points to, adding to the units already
            // loaded.
            requestUnits();
        }
    }

    /**
     * Sends one page request for the current hotel; hotelId must be positive, otherwise nothing is
     * sent and loading stays unchanged.
     */
    public void requestUnits() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
        } else if (this.hotelId > 0) {
            // Set before the request is built so onLoadMore does not start a second request while
            // this one is in flight.
            this.loading = true;
            GetUnitsByHotelIdRequestParams getUnitsByHotelIdRequestParams = new GetUnitsByHotelIdRequestParams();
            getUnitsByHotelIdRequestParams.parameter.hotelId = this.hotelId;
            getUnitsByHotelIdRequestParams.parameter.pageIndex = this.pageIndex;
            getUnitsByHotelIdRequestParams.parameter.pageSize = this.pageSize;
            String inDate = "";
            String outDate = inDate;
            String argCheckIn = this.checkInDate;
            // The bundle dates are used only as a pair; if either is missing both come from the
            // search date manager, and if that also lacks either date both are sent as empty
            // strings.
            if (argCheckIn == null || this.checkOutDate == null) {
                // Fall back to the globally selected search dates
                String pattern = DateFormatUtils.PATTERNS[1];
                Date checkIn = SearchDateManager.getInstance().getCheckInDate();
                Date checkOut = SearchDateManager.getInstance().getCheckOutDate();
                if (!(checkIn == null || checkOut == null)) {
                    inDate = DateFormatUtils.format(checkIn, pattern);
                    outDate = DateFormatUtils.format(checkOut, pattern);
                }
            } else {
                inDate = argCheckIn;
                outDate = this.checkOutDate;
            }
            getUnitsByHotelIdRequestParams.parameter.checkInDate = inDate;
            getUnitsByHotelIdRequestParams.parameter.checkOutDate = outDate;
            // Sends the unit-card test group as A when the test is enabled and B otherwise,
            // matching the background choice in onCreateView.
            getUnitsByHotelIdRequestParams.parameter.abTest.appUnitCard = UnitCardAbTest.getInstance().isEnabled() ? "A" : "B";
            // Passes the exclusion ids from the last response; null on the first request.
            getUnitsByHotelIdRequestParams.parameter.excludeUnitIdSet = this.excludedUnitIds;
            // The anonymous TypeToken subclass holds the full generic type that the response is
            // parsed into.
            Type type = new TypeToken<GetUnitsByHotelIdResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -434382780685860926L;
            }.getType();
            // Builds the request with the endpoint URL for these params and the standard request
            // headers, and sends it; the outcome arrives in unitsCallback.
            new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(getUnitsByHotelIdRequestParams.getEnumType())).setParams(getUnitsByHotelIdRequestParams).addHeader(RequestHeaderUtils.getHeaders(mContext)).setResponseType(type).create(mContext, this.unitsCallback);
        }
    }

    /**
     * Runs when the fragment gets a new bundle: it parses the bundle, which can send a request,
     * and then stores it, so a null bundle sends nothing and leaves arguments null.
     */
    @Override // com.syvero.hotel.base.BaseFragment
    public void doOnArgumentsChanged(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("doOnArgumentsChanged.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.doOnArgumentsChanged(bundle);
        parseArguments(bundle);
        this.arguments = bundle;
    }

    /**
     * Starts the next page only when the footer is neither Loading nor End, no request is in
     * flight, and the last response said more pages exist.
     */
    @Override
    public void onLoadMore(RecyclerView view, RecyclerViewLoadingFooterView.State state) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView;Lcom/syvero/hotel/common/recyclerviewadapter/RecyclerViewLoadingFooterView$a;)V", this, view, state);
        } else if (state != RecyclerViewLoadingFooterView.State.Loading && state != RecyclerViewLoadingFooterView.State.End && !this.loading && this.hasMore) {
            requestUnits();
        }
    }

    /**
     * Scans the units list in order and returns the first unit whose id matches, or null if none
     * does.
     */
    public unitBrief getUnitById(long unitId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (unitBrief) flashChange._access$dispatch("a.(J)Lcom/syvero/hotel/model/unitBrief;", this, new Long(unitId));
        }
        unitBrief unitbrief = null;
        for (unitBrief candidate : this.units) {
            if (candidate.unitId == unitId) {
                unitbrief = candidate;
                break;
            }
        }
        return unitbrief;
    }

    /**
     * Redraws every row from the current data; does nothing if onCreateView has not yet created
     * the adapter.
     */
    public void refreshAdapter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tracing starts before super.onCreate and ends after it, so the superclass's work is counted
     * in the fragment's create time.
     */
    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * The pause is reported along with whether the fragment is visible, before the superclass
     * pauses.
     */
    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * The NBS begin and end calls bracket super.onResume, so the resume time covers the
     * superclass's work.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment");
    }

    /**
     * The NBS start and end calls bracket super.onStart in the same way.
     */
    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment");
    }

    /**
     * The visibility change is reported before the superclass records it.
     */
    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Calls the BaseFragment version directly, bypassing this class's override and its
     * parseArguments step.
     */
    public void super$doOnArgumentsChanged(Bundle bundle) {
        super.doOnArgumentsChanged(bundle);
    }

    /**
     * Calls the superclass onCreate without this class's tracing calls.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Calls the superclass onPause without reporting the pause.
     */
    @Override
    public void super$onPause() {
        super.onPause();
    }

    /**
     * Calls the superclass onResume without the tracing bracket.
     */
    @Override
    public void super$onResume() {
        super.onResume();
    }

    /**
     * Calls the superclass onStart without the tracing bracket.
     */
    @Override
    public void super$onStart() {
        super.onStart();
    }

    /**
     * Calls the superclass onViewCreated without showing the loading view or parsing arguments, so
     * no request is sent.
     */
    public void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Calls the superclass setUserVisibleHint without reporting the visibility change.
     */
    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
