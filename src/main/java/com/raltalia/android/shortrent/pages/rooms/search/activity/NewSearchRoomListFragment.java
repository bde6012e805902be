package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.beans.city.SearchFilterItemInnfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.mextra.FiltrateActivity;
import com.raltalia.android.shortrent.mextra.RoomFilterConditionBean;
import com.raltalia.android.shortrent.mextra.SelectLocationActivity;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchLandMarkActivity;
import com.raltalia.android.shortrent.modules.home.bean.RoomListBanner;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.newcalendar.viewnew.CalendarDialog;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.pages.rooms.search.adapter.NewSearchRoomListRecyclerAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.data.NewSearchRoomListEmptyAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.pages.rooms.search.view.GuessLikeSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchFilterListHeaderView;
import com.raltalia.android.shortrent.pages.rooms.search.view.NewSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomLabelIndicator;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.NavigationBarMenuPopupWindow;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.RefreshAndHideListView;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@SuppressLint({"ValidFragment", "NewApi"})
public class NewSearchRoomListFragment extends ModelFragment<RoomSimpleInfo> implements
		NewSearchFilterListHeaderView.FilterUpdateListener,
		RefreshAndHideListView.OnItemClickListener, NewSearchRoomListView.UpdateRoomItemClickListener,
		NewSearchRoomListView.UpdateRoomItemDateClickListener, View.OnClickListener,
		OnRefreshLoadmoreListener, NewSearchRoomListRecyclerAdapter.OnRoomItemClickListener {
	private FilterManager filterManager;
	public  NewSearchFilterListHeaderView filterHeaderView;
	private MenuCountUpdateReceiver menuCountUpdateReceiver;
	private GestureDetector gestureDetector;

	private LinearLayout guess_like_ll;
	private UpdateConditionNumReceiver updateNum;

	protected ViewGroup containerView;

	private SearchRoomListModel roomListModel;
	private UpdateRoomListFilterManagerListener updateRoomListFilterManagerListener = new UpdateRoomListFilterManagerListener();

	private String cityId;
	private String cityPinyin;
	private RecyclerView mRecyclerView;
	private NewSearchRoomListRecyclerAdapter newSearchRoomListRecyclerAdapter;
	private SearchRoomLabelIndicator label_indicator;
	private ImageView iv_back,iv_map_find_room;

	private boolean isOverseas;
	private RelativeLayout layout_city;
	private TextView tv_title_location;
	private NestedScrollView ns;
	private QuickFindResponseInfo qInfo;

	private boolean isback = false;
	private TextView tv_city;
	private String cityName;
	private int conditionId = 0, type;
	private boolean isHaveSameTge = false;
	private ArrayList<RoomSimpleInfo> roomsReport = new ArrayList<RoomSimpleInfo>();
	private int totalNum = 0;
	private View loading_view, empty_view, error_view;
	private ArrayList<RoomSimpleInfo> listRooms;
	private ArrayList<RoomListBanner> listBanner;
	private ArrayList<RoomModel.RoomBean> listGuessLike;
	private RelativeLayout viewRightMenu;
	private TextView tvRightMenuBadge;
	private Button btn_sort;
	private SmartRefreshLayout refreshLayout;
	private String fromWhere = "";
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private long livingTime = 0;
	private View label_indicator_space;
	private CollapsingToolbarLayout collapsing;
	private AppBarLayout app_bar;
	private List<SValidRoomType> bedTypeList = new ArrayList<SValidRoomType>();//床型
	private List<SValidRoomType> facilitiesTypeList = new ArrayList<SValidRoomType>();//设施
	private List<SValidRoomType> houseTypeList = new ArrayList<SValidRoomType>();//住宿类型
	private List<SValidRoomType> specialAmbienceList = new ArrayList<SValidRoomType>();//特色
	private List<SValidRoomType> tripGoalList = new ArrayList<>();
	private List<SValidRoomType> labelTypeList = new ArrayList<SValidRoomType>();//标签
	private List<SValidRoomType> specialTypeLabelList = new ArrayList<SValidRoomType>();//特色
	private List<SValidRoomType> otherTypeList = new ArrayList<SValidRoomType>();//快速找房引导
	public void initWithModel(SearchRoomListModel roomListModel) {
		this.roomListModel = roomListModel;
		this.roomListModel.addListener(this);
		filterManager = MayiApplication.getInstance().getFilterManager();
		filterManager.addFilterListener(updateRoomListFilterManagerListener);
	}
	public void setQuickInfo(QuickFindResponseInfo qInfo) {
		this.qInfo = qInfo;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MayiApplication.pageType = "CL";
		updateNum = new UpdateConditionNumReceiver();
		getActivity().registerReceiver(updateNum,
				new IntentFilter("com.raltalia.shortrent.refresh.conditionnum"));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.search_room_list_new_fragment, null, false);
		return containerView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getArguments();
		initView();
	}

	private void initView() {
		if (qInfo != null) {
			cityPinyin = qInfo.getQuickBaseItem().getCityPinyin();
		}
		iv_back = (ImageView) containerView.findViewById(R.id.iv_back);
		layout_city = (RelativeLayout) containerView.findViewById(R.id.layout_city);
		tv_city = (TextView) containerView.findViewById(R.id.tv_city);
		tv_title_location = (TextView) containerView.findViewById(R.id.tv_title_location);
		iv_map_find_room = (ImageView) containerView.findViewById(R.id.iv_map_find_room);
		viewRightMenu = (RelativeLayout) containerView.findViewById(R.id.layout_right_menu);
		tvRightMenuBadge = (TextView) containerView.findViewById(R.id.tv_right_menu_badge);
		iv_back.setOnClickListener(this);
		layout_city.setOnClickListener(this);
		tv_title_location.setOnClickListener(this);
		iv_map_find_room.setOnClickListener(this);
		viewRightMenu.setOnClickListener(this);
		updateMenuBadge();
		ns = (NestedScrollView) containerView.findViewById(R.id.ns);
		loading_view = containerView.findViewById(R.id.loading_view);
		empty_view = containerView.findViewById(R.id.empty_view);
		error_view = containerView.findViewById(R.id.error_view);
		label_indicator_space = containerView.findViewById(R.id.label_indicator_space);
		label_indicator = (SearchRoomLabelIndicator) containerView.findViewById(R.id.label_indicator);
		collapsing = (CollapsingToolbarLayout) containerView.findViewById(R.id.collapsing);
		app_bar = (AppBarLayout) containerView.findViewById(R.id.app_bar);
		refreshLayout = (SmartRefreshLayout) containerView.findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshLoadmoreListener(this);
		refreshLayout.setEnableRefresh(false);
		mRecyclerView = (RecyclerView) containerView.findViewById(R.id.recyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);

		if (qInfo != null) {
			String cityPinyin = qInfo.getQuickBaseItem().getCityPinyin();
			if (!TextUtils.isEmpty(cityPinyin)) {
				MayiApplication.getInstance().getFilterManager().getSearchFilter()
						.setCityPinyin(cityPinyin);
				City city = MayiApplication.getInstance().getFilterManager().getStore()
						.getCityByPinyin(cityPinyin);
				if (city == null) {
					city = MayiApplication.getInstance().getFilterManager().getValidCityByPinyin(cityPinyin);
				}
				MayiApplication.getInstance().getFilterManager().setLastCity(city);
			}

			String beginDate = qInfo.getQuickBaseItem().getBeginDate();
			String endDate = qInfo.getQuickBaseItem().getEndDate();
			if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
				Date checkinDate = DateUtil.getDateByStr(beginDate);
				if (checkinDate != null && DateUtil.compareDate(checkinDate, new Date()) < 0) {
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(null);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(null);
				} else {
					MayiApplication.getInstance().getFilterManager().getSearchFilter()
							.setCheckinDate(DateUtil.parseDate(beginDate));
					MayiApplication.getInstance().getFilterManager().getSearchFilter()
							.setCheckoutDate(DateUtil.parseDate(endDate));
				}
			}

			resetData();

			String location = qInfo.getQuickBaseItem().getKeyWord();
			if (!TextUtils.isEmpty(location)) {
				MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword(location);
			} else {
				MayiApplication.getInstance().getFilterManager().getSearchFilter().setKeyword("");
			}
		}

		filterHeaderView = (NewSearchFilterListHeaderView) containerView.findViewById(R.id.nearby_list_header);
		filterHeaderView.setVisibility(View.VISIBLE);
		filterHeaderView.updateWithFilter(MayiApplication.getInstance().getFilterManager().getSearchFilter());
		filterHeaderView.setUpdateListener(this);

		app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange())) {
					label_indicator_space.setVisibility(View.VISIBLE);
				} else {
					label_indicator_space.setVisibility(View.GONE);
				}
			}
		});


		menuCountUpdateReceiver = new MenuCountUpdateReceiver();
		getActivity().registerReceiver(menuCountUpdateReceiver,
				new IntentFilter("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));

		EMClient.getInstance().chatManager().addMessageListener(msgListener);


		ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();

	}
	public void resetData() {
		RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		int count = 0;
		//入住人数
		if(!"0".equals(searchFilter.getGuestNum()+"") && !"1".equals(searchFilter.getGuestNum()+"")){
                count++;
                Log.i("a_xing", "resetData count 入住人数");
            }
        //床位
		if(searchFilter.getBedNum()>1){
			count++;
		}
		//价格
		if(!"60".equals(searchFilter.getPriceRange().getLowPrice()+"") || (searchFilter.getPriceRange().getHighPrice()!=99999 && !"1060".equals(searchFilter.getPriceRange().getHighPrice()+""))){
			count++;
			Log.i("a_xing", "resetData count 价格");
		}
		//居室
		if(searchFilter.getRoomTypeInfo().getId()>0){
			count++;
			Log.i("a_xing", "resetData count 居室");
		}
		//床型
		if(!TextUtils.isEmpty(searchFilter.getBedSearch())){
			count++;
			Log.i("a_xing", "resetData count 床型");
		}
		//设施
		if(!TextUtils.isEmpty(searchFilter.getFaSearch())){
			count++;
			Log.i("a_xing", "resetData count 设施");
		}
		//房型
		if(!TextUtils.isEmpty(searchFilter.getRoomTypeMore())){
			count++;
			Log.i("a_xing", "resetData count 房型");
		}
		Log.i("a_xing", "resetData count "+searchFilter.getSpecialAmbience());
		//特色
		if(!TextUtils.isEmpty(searchFilter.getSpecialAmbience())){
			count++;
		}
		//出行目的
		Log.i("a_xing", "resetData count "+searchFilter.getTripGoal());
		if(!TextUtils.isEmpty(searchFilter.getTripGoal())){
			count++;
		}
		//标签
		if (!"0".equals(searchFilter.getChosenType()) && !TextUtils.isEmpty(searchFilter.getChosenType())) {
			count++;
			Log.i("a_xing", "resetData count 标签    "+searchFilter.getChosenType());
		}
		//特色
		if (!TextUtils.isEmpty(searchFilter.getSpecialType())) {
			count++;
			Log.i("a_xing", "resetData count 特色屋");
		}
		//速定
		if (searchFilter.isQuickOrder()) {
			count++;
			Log.i("a_xing", "resetData count 速订");
		}

		//其他条件
		if (!"0".equals(searchFilter.getOtherType()) && !TextUtils.isEmpty(searchFilter.getOtherType())) {
			count++;
			Log.i("a_xing", "resetData count 其他    "+searchFilter.getChosenType());
		}

		filterHeaderView.setRoomfilterLabel(count + "");
		filterHeaderView.setFilterItemNum(count);
		if (!TextUtils.isEmpty(searchFilter.getKeyword())) {
			filterHeaderView.setLocationLabel(searchFilter.getKeyword(), Color.parseColor("#17BD88"));
			tv_title_location.setText(searchFilter.getKeyword());
		}else{
			tv_title_location.setText("搜索地标位置");
		}
		if (!TextUtils.isEmpty(searchFilter.getCityName())) {
            tv_city.setText(searchFilter.getCityName());
        }else{
        	tv_city.setText("");
        }
	}

	@Override
	protected void createModel() {
		super.createModel();

		Log.i("1124", "searchroomList createModel..");
		setModel(roomListModel);
	}

    @Override
    protected View showViewOfState(FragmentViewState state) {
        Log.i("1124", "searchRoomListFragment showViewOfState..733" + state.toString());
        if(state == FragmentViewState.MODEL){
            refreshLayout.setVisibility(View.VISIBLE);
            ns.setVisibility(View.GONE);
        } else if (state == FragmentViewState.EMPTY){
            ns.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.VISIBLE);
        }else if (state == FragmentViewState.LOADING){
            ns.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.VISIBLE);
        }else if (state == FragmentViewState.ERROR){
            ns.setVisibility(View.VISIBLE);
            error_view.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(FragmentViewState state) {
        super.hideViewOfState(state);
        Log.i("1124", "searchRoomListFragment hideViewOfState..754" + state.toString());
        if(state == FragmentViewState.MODEL){
            refreshLayout.setVisibility(View.GONE);
            ns.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.EMPTY){
            ns.setVisibility(View.GONE);
            empty_view.setVisibility(View.GONE);
        }else if (state == FragmentViewState.LOADING){
            ns.setVisibility(View.GONE);
            loading_view.setVisibility(View.GONE);
        }else if (state == FragmentViewState.ERROR){
            ns.setVisibility(View.GONE);
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
	protected void configErrorView(View v) {
		Log.i("1124", "searchroomList configErrorView");
		super.configErrorView(v);
		if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
		error_view.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
				reload();
                NBSEventTraceEngine.onClickEventExit();
            }
		});
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
        /********埋点需求*******/
        addStatistics(hashMap,true);
        roomsReport.clear();
        totalNum = 0;
        ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();

		SGridView gv_filter = (SGridView) empty_view.findViewById(R.id.gv_filter);
		List<SearchFilterItemInnfo> searchFilterItemInnfos = initSearchFilterList();
		Log.i("1177/02/23","搜索无结果 条件集合个数="+searchFilterItemInnfos.size());
		NewSearchRoomListEmptyAdapter newSearchRoomListEmptyAdapter = new NewSearchRoomListEmptyAdapter(getActivity(), searchFilterItemInnfos);
		gv_filter.setAdapter(newSearchRoomListEmptyAdapter);
        if (newSearchRoomListEmptyAdapter != null) {
            newSearchRoomListEmptyAdapter.setGridFiltrateOnItemClickListener(new NewSearchRoomListEmptyAdapter.GridFiltrateOnItemClickListener() {
                @Override
                public void onItemClick(SearchFilterItemInnfo searchFilterItemInnfo,int position) {
                        doRemoveSearchFilter(searchFilterItemInnfo);
                }
            });
        }
// 查看此城市无合适的房源，帮您找找
		Button btn_quick_find = (Button) empty_view.findViewById(R.id.btn_quick_find);
		btn_quick_find.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
				if (MayiApplication.getInstance().getAccount() == null) {
					final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
					dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
					dialog.setContent("");
					dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit), new CActionPromptDialog.CActionListener() {
						@Override
                        public void onAction() {
							IntentUtils.showAccountActivity(getActivity());
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					SharedPreferences sp = MayiApplication.getSharedPreferences();
					if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
						// 如果有就判断是不是同一天的如果不是同一天
						String date = sp.getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
						if (!TextUtils.isEmpty(date)) {
							if (DateUtil.isSameDay(DateUtil.getDateByStr(date), DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
								ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));
							} else {
								sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false).commit();
								sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "").commit();
							}
						}
					} else {
						FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
						City lastCity = filterManager.getLastCity();
						if (lastCity != null) {
							cityName = lastCity.getCityName();
							cityPinyin = lastCity.getPinyin();
						}

						if (!TextUtils.isEmpty(cityName)) {
							IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
						}
					}
				}
                NBSEventTraceEngine.onClickEventExit();
            }
		});
		guess_like_ll = (LinearLayout) containerView.findViewById(R.id.guess_like_list);

		if (listGuessLike != null && listGuessLike.size() > 0) {
			if (guess_like_ll.getChildCount() > 0) {
				GuessLikeSearchRoomListView glsrlv = (GuessLikeSearchRoomListView) guess_like_ll.getChildAt(0);
				glsrlv.setGuessLikeList(listGuessLike);
			} else {
				GuessLikeSearchRoomListView glsrlv = new GuessLikeSearchRoomListView(getContext());
				glsrlv.setLineGone();
				glsrlv.setGuessLikeList(listGuessLike);
				guess_like_ll.addView(glsrlv);
			}
		}
	}

	/**
	 * 获取筛选（第一展示界面）
	 * @return
	 */
	public NewSearchFilterListHeaderView getFilterHeaderView() {
		return filterHeaderView;
	}


    private void getSearchFilterList() {
        //筛选条件
        //房间类型
        getRoomFilterCondition();
        getLabelTypeData(cityId);//标签和特色
        getLodgeTypeData(cityId);//房型
		getSpecialTypeData(cityId);//特色屋
        getOtherTypeData(cityId);//快速找房条件
		getSpecialAmbienceData(cityId);//标签和特色
		getTripGoalData(cityId);
    }

	private List<SearchFilterItemInnfo> initSearchFilterList() {
		List<SearchFilterItemInnfo> list = new ArrayList<SearchFilterItemInnfo>();
        getSearchFilterList();
		RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if(searchFilter !=null){
            int guestNum = searchFilter.getGuestNum();
            if (guestNum == 9) {
                list.add(new SearchFilterItemInnfo(1, -1, getString(R.string.search_roomlist_person_nine_plus)));
            }else if (guestNum > 1) {
                list.add(new SearchFilterItemInnfo(1, -1, guestNum + getString(R.string.search_roomlist_person)));
            }
            int bedNum = searchFilter.getBedNum();
            if(bedNum>1){
                list.add(new SearchFilterItemInnfo(12, -1, bedNum + getString(R.string.search_roomlist_bed)));
            }

            RoomPriceRange priceRange = searchFilter.getPriceRange();
            int lowPrice = priceRange.getLowPrice();
            int highPrice = priceRange.getHighPrice();
            if (!(lowPrice == 60 && highPrice == 99999)) {
                if(highPrice == 99999){
                    list.add(new SearchFilterItemInnfo(22, -1,lowPrice + getString(R.string.search_roomlist_above)));
                }else {
                    list.add(new SearchFilterItemInnfo(22, -1,lowPrice + "-" + highPrice));
                }
            }
            long jushi_id = searchFilter.getRoomTypeInfo().getId();
            if (jushi_id != -1 && jushi_id != 0) {
                if (jushi_id >= 4) {
                    list.add(new SearchFilterItemInnfo(3, (int) jushi_id, getString(R.string.search_filter_bed_room_four_plus)));
                } else {
                    list.add(new SearchFilterItemInnfo(3, (int) jushi_id, jushi_id + getString(R.string.search_roomlist_bed_room)));
                }
            }
            String roomTypeMore = searchFilter.getRoomTypeMore();
            String[] idsRoom = null;
            if (!TextUtils.isEmpty(roomTypeMore)) {
                idsRoom = roomTypeMore.split(",");
                if(houseTypeList!=null){
                    for (int j = 0; j < houseTypeList.size(); j++) {
                        String id = houseTypeList.get(j).getId() + "";
                        String name = houseTypeList.get(j).getName();

                        for (int k = 0; k < idsRoom.length; k++) {
                            String srcId = idsRoom[k];
                            if (srcId.equals(id)) {
                                list.add(new SearchFilterItemInnfo(4, Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

			//其他
			String other = searchFilter.getOtherType();
			String[] idsRooms = null;
			if (!TextUtils.isEmpty(other)) {
				idsRooms = other.split(",");
				if(otherTypeList!=null){
					for (int j = 0; j < otherTypeList.size(); j++) {
						String id = otherTypeList.get(j).getId() + "";
						String name = otherTypeList.get(j).getName();

						for (int k = 0; k < idsRooms.length; k++) {
							String srcId = idsRooms[k];
							if (srcId.equals(id)) {
								list.add(new SearchFilterItemInnfo(15, Integer.parseInt(srcId), name));
							}
						}
					}
				}
			}

		//特色标签
			String specialA = searchFilter.getSpecialAmbience();
			String[] idsSpecialA = null;
			if (!TextUtils.isEmpty(specialA)) {
				idsSpecialA = specialA.split(",");
				if(specialAmbienceList!=null){
					for (int j = 0; j < specialAmbienceList.size(); j++) {
						String id = specialAmbienceList.get(j).getId() + "";
						String name = specialAmbienceList.get(j).getName();

						for (int k = 0; k < idsSpecialA.length; k++) {
							String srcId = idsSpecialA[k];
							if (srcId.equals(id)) {
								list.add(new SearchFilterItemInnfo(13, Integer.parseInt(srcId), name));
							}
						}
					}
				}
			}
			//出行目的
			String tripGoal = searchFilter.getTripGoal();
			String[] idsTripGoal = null;
			if (!TextUtils.isEmpty(tripGoal)) {
				idsTripGoal = tripGoal.split(",");
				if(tripGoalList!=null){
					for (int j = 0; j < tripGoalList.size(); j++) {
						String id = tripGoalList.get(j).getId() + "";
						String name = tripGoalList.get(j).getName();

						for (int k = 0; k < idsTripGoal.length; k++) {
							String srcId = idsTripGoal[k];
							if (srcId.equals(id)) {
								list.add(new SearchFilterItemInnfo(14, Integer.parseInt(srcId), name));
							}
						}
					}
				}
			}


            String chosenType = searchFilter.getChosenType();
            String[] idsLabel = null;
            Log.i("chosenType","=====无数据===="+chosenType);
            if (!TextUtils.isEmpty(chosenType)) {
                idsLabel = chosenType.split(",");
                if(labelTypeList !=null){

					for (int k = 0; k < idsLabel.length; k++) {
						String srcId = idsLabel[k];
						if(srcId.equals("9")){
							list.add(new SearchFilterItemInnfo(5, Integer.parseInt(srcId), "有家"));
						}else if(srcId.equals("10")){
							list.add(new SearchFilterItemInnfo(5, Integer.parseInt(srcId), "蚂蚁自营"));
						}
					}
				    for (int j = 0; j < labelTypeList.size(); j++) {
                        String id = labelTypeList.get(j).getId() + "";
                        String name = labelTypeList.get(j).getName();

                        for (int k = 0; k < idsLabel.length; k++) {
                            String srcId = idsLabel[k];
                            if(!srcId.equals("9") && !srcId.equals("10")){//排除有家和蚂蚁自营
								if (srcId.equals(id)) {
									list.add(new SearchFilterItemInnfo(5, Integer.parseInt(srcId), name));
								}
                            }
                        }
                    }
                }
            }

            //特色屋
            String specialType = searchFilter.getSpecialType();
            String[] idSpecial = null;
            if (!TextUtils.isEmpty(specialType)) {
                idSpecial = specialType.split(",");
                if(specialTypeLabelList !=null){
                    for (int j = 0; j < specialTypeLabelList.size(); j++) {
                        String id = specialTypeLabelList.get(j).getId() + "";
                        String name = specialTypeLabelList.get(j).getName();

                        for (int k = 0; k < idSpecial.length; k++) {
                            String srcId = idSpecial[k];
                            if (srcId.equals(id)) {
                                list.add(new SearchFilterItemInnfo(6, Integer.parseInt(srcId), name));
                            }
                        }
                    }
                }
            }

			//床型
			String bed = searchFilter.getBedSearch();
			String[] idBed = null;
			if (!TextUtils.isEmpty(bed)) {
				idBed = bed.split(",");
				if(bedTypeList !=null){
					for (int j = 0; j < bedTypeList.size(); j++) {
						String id = bedTypeList.get(j).getId() + "";
						String name = bedTypeList.get(j).getName();

						for (int k = 0; k < idBed.length; k++) {
							String srcId = idBed[k];
							if (srcId.equals(id)) {
								list.add(new SearchFilterItemInnfo(7, Integer.parseInt(srcId), name));
							}
						}
					}
				}
			}

			//设施
			String fa = searchFilter.getFaSearch();
			String[] idfacilities = null;
			if (!TextUtils.isEmpty(fa)) {
				idfacilities = fa.split(",");
				if(facilitiesTypeList !=null){
					for (int j = 0; j < facilitiesTypeList.size(); j++) {
						String id = facilitiesTypeList.get(j).getId() + "";
						String name = facilitiesTypeList.get(j).getName();

						for (int k = 0; k < idfacilities.length; k++) {
							String srcId = idfacilities[k];
							if (srcId.equals(id)) {
								list.add(new SearchFilterItemInnfo(8, Integer.parseInt(srcId), name));
							}
						}
					}
				}
			}



            Date checkinDate = searchFilter.getCheckinDate();
            Date checkoutDate = searchFilter.getCheckoutDate();
            if (checkinDate != null && checkoutDate != null) {
                list.add(new SearchFilterItemInnfo(9, -1, converToString(checkinDate) + "-" + converToString(checkoutDate)));
            }
            searchFilter.getLatitude();
            searchFilter.getLongitude();
            searchFilter.getDistrictId();
            searchFilter.getStreetId();
            String keyword = searchFilter.getKeyword();
            if (!TextUtils.isEmpty(keyword)) {
                list.add(new SearchFilterItemInnfo(10, -1, keyword));
            }

        }
		return list;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*********AOP**************/
      NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if(position < 0){
			NBSEventTraceEngine.onItemClickExit();
			return;
		}else{
            NBSEventTraceEngine.onItemClickExit();
			return;
        }
	}
	
	@Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == viewRightMenu) {
            NavigationBarMenuPopupWindow navigationBarMenuPopupWindow = new NavigationBarMenuPopupWindow(getActivity());
            navigationBarMenuPopupWindow.setToNextListener(new NavigationBarMenuPopupWindow.toNextPageListener() {
                @Override
                public void callBack(int num) {
                    isback = true;
                    StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
                }
            });

            navigationBarMenuPopupWindow.setMenuBadgeNum(getMessageBadge());
            navigationBarMenuPopupWindow.showAtLocation(viewRightMenu, Gravity.TOP | Gravity.RIGHT, 0, Utils.dipToPixel(getActivity(), 50));
        } else if (view == iv_back) {
            finish();
        }else if (view == layout_city) {
            Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
            intent.putExtra("from", "roomlist");
            intent.putExtra("from_homepage", "homepage");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 1236);
        }else if(view == tv_title_location){
            Intent intent = new Intent(getActivity(), HomeSearchLandMarkActivity.class);
            intent.putExtra("cityPinyin", cityPinyin);
            intent.putExtra("cityId", cityId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 7865);
        }else if(view == iv_map_find_room){
            Intent intent = new Intent(getActivity(), FindRoomByMapActivity.class);
            intent.putExtra("cityPinyin", cityPinyin);
            intent.putExtra("cityId", cityId);
            intent.putExtra("fromWhere", fromWhere);
            intent.putExtra("isOverseas", isOverseas);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
        if(roomListModel != null && roomListModel.hasMoreData()) {
            roomListModel.loadMoreData();
        }else{
            refreshlayout.finishLoadmoreWithNoMoreData();
        }

	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		if(roomListModel != null){
            roomListModel.loadData();
            refreshlayout.resetNoMoreData();
        }
	}

	@Override
	public void OnRoomClick(final RoomSimpleInfo roomSimpleInfo) {
        if (SAppUtils.isFastDoubleClick())
            return;
        if (roomSimpleInfo != null) {
            MayiApplication.getInstance().getHistoryManager().addHistory(roomSimpleInfo);
            if (roomSimpleInfo.getViewType() == 4) {
                MobclickAgent.onEvent(getActivity(), "Mayi_Roomlist_DateColorLump");
                onFilterTimeClick();
                return;
            } else if (roomSimpleInfo.getViewType() == 1) {// 快速订单提交引导
                StatisticsUtils.onClick(1503, 1);
                if (MayiApplication.getInstance().getAccount() == null) {
                    final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
                    dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
                    dialog.setContent("");
                    dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit), new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                            IntentUtils.showAccountActivity(getActivity());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    SharedPreferences sp = MayiApplication.getSharedPreferences();
                    if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
                        // 如果有就判断是不是同一天的如果不是同一天
                        String date = sp.getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
                        if (!TextUtils.isEmpty(date)) {
                            if (DateUtil.isSameDay(DateUtil.getDateByStr(date), DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
                                ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));
                            } else {
                                sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)
                                        .commit();
                                sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
                                        .commit();
                            }
                        }
                    } else {
						if (!TextUtils.isEmpty(cityName)) {
							IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
						}
                    }
                }
                return;
            } else if (roomSimpleInfo.getViewType() == 2) {// 标签大于5个 速定引导
                StatisticsUtils.onClick(1503, 2);
                RoomSearchFilter searchFilter = filterManager.getSearchFilter();
                StringBuffer sbLabel = new StringBuffer();
                for(SValidRoomType info : labelTypeList){
                    if(info.isChecked()){
                        sbLabel.append(info.getId()+",");
                    }
                }
                if(!TextUtils.isEmpty(sbLabel.toString())){
                    sbLabel.append("7,");//速定的id为7
                    searchFilter.setChosenType(sbLabel.toString().substring(0, sbLabel.toString().length() - 1));
                }else{
                    searchFilter.setChosenType("7");
                }
                int count = filterHeaderView.getFilterItemNum() + 1;
                filterHeaderView.setRoomfilterLabel(count + "");
                filterHeaderView.setFilterItemNum(count);
				Log.i("aa", "=====速定引导=====");
				reload();
                return;
            } else if (roomSimpleInfo.getViewType() == 7) {// 有家色块引导
                RoomSearchFilter searchFilter = filterManager.getSearchFilter();
                String chosenType = MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType();
                if (!TextUtils.isEmpty(chosenType.toString()) && !"0".equals(chosenType)) {
                    String[] idsLabel = chosenType.split(",");//["a","b","c"]
					ArrayList<String> idsList = new ArrayList<String>();
					for(int i=0;i<idsLabel.length;i++){
						if (!idsList.contains(idsLabel[i])) {
							idsList.add(idsLabel[i]);
						}
					}
					StringBuffer sbLabel = new StringBuffer();
					if(idsList.size()>0){
						for(int i=0;i<idsList.size();i++){
							sbLabel.append(idsList.get(i) + ",");
						}
					}
					boolean isSameId = false;
					if(idsList.size()>0) {
						for (int i = 0; i < idsList.size(); i++) {
							if (idsList.get(i).equals(roomSimpleInfo.getConditionId() + "")) {
								isSameId = true;
								break;
							}
						}
					}
                    if(!isSameId){
						sbLabel.append(roomSimpleInfo.getConditionId()+",");
					}else {
						searchFilter.setChosenType(sbLabel.toString());
					}
					searchFilter.setChosenType(sbLabel.toString().substring(0, sbLabel.toString().length() - 1));
                } else {
                    searchFilter.setChosenType(roomSimpleInfo.getConditionId() + "");
                }
                int count = getSelectCount();
                filterHeaderView.setRoomfilterLabel(count + "");
                filterHeaderView.setFilterItemNum(count);
				Log.i("oo", "=====有家色块引导=====" + MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType());
				reload();
                return;
            }
        }
        hashMap.put(roomSimpleInfo.getIndex(), System.currentTimeMillis() + "");
        if (roomSimpleInfo.getViewType() == 0) {
            // 埋点
            StatisticsUtils.clickIntoRoomDetails(1100, 2, roomSimpleInfo.getIndex() + 1, roomSimpleInfo.getRoomId(),ftArray);
        }
        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
        intent.putExtra("room_id", roomSimpleInfo.getRoomId());
        intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
        intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
        getActivity().startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "room_list_click");
    }

	@Override
	public void onStop() {
		super.onStop();
		addStatistics(hashMap,true);
		if(!isback){
            if(!Utils.isRunningForeground(getActivity())){
                StatisticsUtils.onPageEnd(1502, 0, livingTime, 2);
            }else{
                StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
            }
            isback = true;
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchRoomListFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();

		MayiApplication.pageType = "CL";
		PageStatisticsUtils.onPageEvent(getActivity(), "CL");

		MobclickAgent.onPageStart("SearchRoomListFragment");
		MobclickAgent.onResume(getActivity());
		livingTime = System.currentTimeMillis();
		isback = false;
		StatisticsUtils.onPageStart(1501, new JSONObject());
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		if (!TextUtils.isEmpty(filter.getKeyword())) {
        	tv_title_location.setText(filter.getKeyword());
        } else{
        	tv_title_location.setText("搜索地标位置");
        }
        if (!TextUtils.isEmpty(filter.getCityName())) {
            tv_city.setText(filter.getCityName());
        }else{
        	tv_city.setText("");
        }

		if (filterHeaderView != null) {
			filterHeaderView.resetViewSelector();
			filterHeaderView.updateWithFilter(filter);
            Date checkInDate = filter.getCheckinDate();
            Date checkOutDate = filter.getCheckoutDate();
            if (checkInDate != null  && checkOutDate != null) {
                filterHeaderView.setTimeLabel(converToString(checkInDate) + "-" + converToString(checkOutDate), Color.parseColor("#17BD88"));
                RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate, checkOutDate);
            }else{
            	filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date), Color.parseColor("#17BD88"));
                RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
            }
            
            filterHeaderView.setRoomfilterLabel(getSelectCount()+"");
            filterHeaderView.setFilterItemNum(getSelectCount());

            String location = filter.getKeyword();
            if(!TextUtils.isEmpty(location)){
            	filterHeaderView.setLocationLabel(location, Color.parseColor("#17BD88"));
            }else{
            	filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#767676"));
            }
        }

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			MayiApplication.pageType = "CL";
			PageStatisticsUtils.onPageEvent(getActivity(), "CL");
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (menuCountUpdateReceiver != null) {
			getActivity().unregisterReceiver(menuCountUpdateReceiver);
		}
		if(msgListener != null){
			EMClient.getInstance().chatManager().removeMessageListener(msgListener);
		}
	}

	private class UpdateRoomListFilterManagerListener implements FilterManager.FilterManagerListener {
		@Override
		public void onFilterDidOutOfDate(FilterManager manager, RoomSearchFilter newFilter) {
			filterHeaderView.updateWithFilter(newFilter);
			reload();
		}

		@Override
		public void onFilterDidUpdated(FilterManager manager, RoomSearchFilter newFilter) {
			Log.i("yyyc", "SearchRoomListFragment.. filter changed");

			reload();
		}

		@Override
		public void onFilterDateUpdated(FilterManager manager, RoomSearchFilter newFilter) {
			reload();
		}
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
		if (roomListModel != null && roomListModel instanceof SearchRoomListModel) {
			roomListModel = (SearchRoomListModel) model;
			listRooms = roomListModel.getRooms();
			listBanner = roomListModel.getListBanner();
			if(listRooms!=null && listRooms.size()>0){
				setRoomListData();
			}else{
				configEmptyView(empty_view);
			}

            ArrayList<SValidRoomType> listLabelType = roomListModel.getListLabelType();
            listGuessLike = roomListModel.getGuessLikeRooms();
            if (listLabelType != null && listLabelType.size() > 0) {
				if(mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE){
					label_indicator.setVisibility(View.VISIBLE);
					Log.i("aaa", "===conditionId===" + conditionId);
					for (int labelIndex = 0; labelIndex < listLabelType.size(); labelIndex++) {
						if (listLabelType.get(labelIndex) != null) {
							if (listLabelType.get(labelIndex).getId() == conditionId) {
								isHaveSameTge = true;
								getActivity().sendBroadcast(new Intent("com.raltalia.shortrent.refresh.conditionnum"));
								Log.i("aaa", "===isHaveSameTge===" + isHaveSameTge);
								break;
							}
						}
					}
					label_indicator.setTabData(listLabelType);
					Log.i("aa", "===label_indicator===");
				}
            } else {
                label_indicator.setVisibility(View.GONE);
            }
        }
	}

	private void setRoomListData() {
		if(getActivity()!=null){
			if(newSearchRoomListRecyclerAdapter==null){
				newSearchRoomListRecyclerAdapter = new NewSearchRoomListRecyclerAdapter(getActivity(),listRooms);
				newSearchRoomListRecyclerAdapter.setListBanner(listBanner);
				newSearchRoomListRecyclerAdapter.setListGuessLike(listGuessLike);
				mRecyclerView.setAdapter(newSearchRoomListRecyclerAdapter);
				newSearchRoomListRecyclerAdapter.setOnRoomItemClickListener(this);
			}else{
				newSearchRoomListRecyclerAdapter.setListBanner(listBanner);
				newSearchRoomListRecyclerAdapter.setListGuessLike(listGuessLike);
				newSearchRoomListRecyclerAdapter.refreshData(listRooms);
			}
		}
	}

	@Override
	public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {
		super.onModelDataDidChanged(model, objects);
		if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }

		/********添加埋点 -start**********/
		addStatistics(hashMap,true);
		roomsReport.clear();
		roomsReport.addAll(roomListModel.getRooms());
        totalNum = roomListModel.getTotalRoomNum();
        ftArray = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFTJson();
		/********添加埋点 -end**********/


		// 在最后一个data改变后
		if (roomListModel != null && roomListModel.getTotalRoomNum() > 0 && filterHeaderView != null
				&& filterHeaderView.isSortTypeClickable) {
			String text = getString(R.string.search_roomlist_find_for_you) + roomListModel.getDisplayTotalNum();
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast_search_view, null);
			TextView toastView = (TextView) view.findViewById(R.id.toast_tips);
			if (!TextUtils.isEmpty(text)) {
				toastView.setText(text);
			}

			ToastUtils.makeToastSelfViewAnim(getActivity(), view, R.style.MyToast);
		}
		if (roomListModel != null) {
			listGuessLike = roomListModel.getGuessLikeRooms();
		}
	}

	public void setTitleLandmark(String landMark) {
		if(!TextUtils.isEmpty(landMark)){
			tv_title_location.setText(landMark);
		}else{
			tv_title_location.setText("搜索地标位置");
		}
	}
	private JSONArray ftArray;


	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setYouJiaSign(0);
		switch (requestCode) {
		case 1:
            if (filterHeaderView != null) {
				filterHeaderView.resetViewSelector();
			}
			if (data == null)
				return;
			Date checkInDate = (Date) data.getSerializableExtra("checkin_date");
			Date checkOutDate = (Date) data.getSerializableExtra("checkout_date");
            if (checkInDate != null  && checkOutDate != null) {
                filterHeaderView.setTimeLabel(converToString(checkInDate) + "-"
                        + converToString(checkOutDate), Color.parseColor("#17BD88"));
                RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate,checkOutDate);
            }else{

                filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date),Color.parseColor("#17BD88"));
                RoomListItemDateManager.getInstance().onListItemDateTextChanged(null,null);
            }

            MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkInDate);
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkOutDate);
             MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
			/******更新时间******/

			Log.i("hhhh", "SearchRoomListFrag.. onActivityResult");
			break;
		case 4:
			if (data == null)
				return;
			saveHistorySearchFilters();
            Log.i("0927", "onActivityResult..");
            String location_name = data.getStringExtra("location_name");
            if(TextUtils.isEmpty(location_name)){
            	filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#767676"));
            }else{
            	filterHeaderView.setLocationLabel(location_name, Color.parseColor("#17BD88"));
            }
            
            if (filterHeaderView != null) {
                filterHeaderView.resetViewSelector();
                RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
                filterHeaderView.updateWithFilter(filter);
                reload();
            }
			break;
		case 1236:
            if (data == null) {
                return;
            }
            saveHistorySearchFilters();
            cityId = data.getStringExtra("cityId");
			cityPinyin = data.getStringExtra("cityPinyin");
			cityName = data.getStringExtra("cityName");
            isOverseas = data.getBooleanExtra("isOverseas",false);
            String landMark = data.getStringExtra("landMark");
            boolean isCancel = data.getBooleanExtra("isCancel", false);
            tv_city.setText(cityName);
            if(!TextUtils.isEmpty(landMark)&&!landMark.equals(cityName)){
                tv_title_location.setText(landMark);
			}else{
                tv_title_location.setText("搜索地标位置");
			}

            if(isCancel){//取消
                return;
            }
            reload();
			break;
		case 9527:
			if (data == null) {
				return;
			}
			String count = data.getStringExtra("count");
            filterHeaderView.setRoomfilterLabel(count);
            filterHeaderView.setFilterItemNum(Integer.valueOf(count));

			if (filterHeaderView != null) {
				filterHeaderView.resetViewSelector();
				RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
				filterHeaderView.updateWithFilter(filter);
				reload();
			}
			break;
		case 7865:
			if (data == null) {
				return;
			}
			saveHistorySearchFilters();
			RoomSearchFilter roomSearchFilter = MayiApplication.getInstance().getFilterManager()
					.getSearchFilter();
			cityId=roomSearchFilter.getCityId()+"";
			cityPinyin=roomSearchFilter.getCityPinyin();
			if (roomSearchFilter != null) {
				tv_city.setText(roomSearchFilter.getCityName()==null?"":roomSearchFilter.getCityName());
			}else {
				tv_city.setText("");
			}
			String landMarkName = data.getStringExtra("landMark");
			if(!TextUtils.isEmpty(landMarkName)){
				tv_title_location.setText(landMarkName);
			} else{
				tv_title_location.setText("搜索地标位置");
			}

			reload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFilterCheckDateClick() {

	}

	@Override
	public void onFilterCheckDatePrepare() {

	}

	@Override
	public void onFilterRoomTypeChanged(RoomTypeInfo newRoomType, String roomTypeMore) {
		Log.i("yyyc", "SearchRoomListFragment..onFilterRoomTypeChanged");
		if (filterHeaderView != null) {
			filterHeaderView.resetViewSelector();
		}
		if (newRoomType == null) {
			newRoomType = new RoomTypeInfo();
			newRoomType.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
		}
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(newRoomType);
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(roomTypeMore);
		roomListModel.getFilter().setRoomTypeInfo(newRoomType);
		roomListModel.getFilter().setRoomTypeMore(roomTypeMore);
		MayiApplication.getInstance().getFilterManager().notifyFilterUpdated();
		Log.i("hhhh", "SearchRoomListFrag.. onFilterRoomTypeChanged");
	}

	@Override
	public void onFilterRoomTypePrepare() {

	}

	@Override
	public void onFilterPriceRangeChanged(RoomPriceRange newPriceRange) {
		Log.i("yyyc", "SearchRoomListFragment..onFilterPriceRangeChanged");
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setPriceRange(newPriceRange);

		roomListModel.getFilter().setPriceRange(newPriceRange);
		reload();
	}

	@Override
	public void onFilterSortTypeChanged(RoomSearchSortType newSortType) {
		Log.i("yyyc", "SearchRoomListFragment..onFilterSortTypeChanged");
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setSortType(newSortType);
		roomListModel.getFilter().setSortType(newSortType);
		reload();
	}

	@Override
	public void onFilterSortTypePrepare() {

	}

	@Override
	public void onFilterMorePrepare() {

	}

	@Override
	public void onFilterMoreChanged() {
		doFilterMoreChanged();
	}

	public void doFilterMoreChanged() {
        isback = true;
        StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
		if (SAppUtils.isFastDoubleClick() || roomListModel == null
				|| (roomListModel != null && roomListModel.getFilter() == null)
				|| roomListModel.getFilter().getCityPinyin() == null)
			return;
		MobclickAgent.onEvent(getActivity(), "list_position_click");
		PageStatisticsUtils.onUmengEvent(this.getActivity(), "CL-03-1");
		Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityPinyin", roomListModel.getFilter().getCityPinyin());
		intent.putExtra("is_location", fromWhere);
		intent.putExtra("from", "list_position");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(intent, 4);
	}

	public void removeUpdateRoomListFilterManagerListener() {
		if (filterManager != null) {
			filterManager.removeFilterListener(updateRoomListFilterManagerListener);
		}
	}

	public void cancelPopupWindow() {
		filterHeaderView.cancelPopWindow();
	}

	@Override
	public void onFilterFilterClick() {
        isback = true;
        StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
		if (SAppUtils.isFastDoubleClick() || cityId == null)
			return;

		MobclickAgent.onEvent(getActivity(), "list_screening_click");
		Intent intent = new Intent(getActivity(), FiltrateActivity.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityName",cityName);
        if(qInfo!=null){
			intent.putExtra("roomType", qInfo.getQuickBaseItem().getBedNum());
			intent.putExtra("guestNum", qInfo.getQuickBaseItem().getGuestNum());
        }
		intent.putExtra("from", "list_filter");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(intent, 9527);
	}

	@Override
	public void onFilterFilterPrepare() {

	}

	@Override
	public void onFilterTimeClick() {
		MobclickAgent.onEvent(getActivity(), "List_date_click");
		PageStatisticsUtils.onUmengEvent(this.getActivity(), "CL-0120-1");

        CalendarDialog cd = new CalendarDialog(getActivity(), 0l,1, false, false, null, false,
				MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(),
				MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(), new CalendarDialog.OnDailogDateSelectedListener() {

            @Override
			public void onDataCallback(Date checkInDate,Date checkOutDate,Date laseSelectDay,long goldNum, ArrayList<RoomCalendarDayInfo> listDayInfo) {//日历回调方法回调给列表需要的数据


                if (filterHeaderView != null) {
                    filterHeaderView.resetViewSelector();
                }
                if (checkInDate != null  && checkOutDate != null) {
                    filterHeaderView.setTimeLabel(converToString(checkInDate) + "-"
                            + converToString(checkOutDate), Color.parseColor("#17BD88"));
                    RoomListItemDateManager.getInstance().onListItemDateTextChanged(checkInDate,checkOutDate);
                }else{
                    filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date),Color.parseColor("#17BD88"));
                    RoomListItemDateManager.getInstance().onListItemDateTextChanged(null,null);
                }
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkInDate);
                MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkOutDate);
                MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();

            }
        });
        cd.showDialog();
        isback = true;
        StatisticsUtils.onPageEnd(1502, 0, livingTime, 1);
	}

	@Override
	public void onFilterTimePrepare() {

	}

	@Override
	public void onFilterPriceRangePrepare() {

	}

	private void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onRoomItemClick(int position, final NearbyRoomListItem item) {
		if (SAppUtils.isFastDoubleClick())
			return;
		if (item == null || position >= roomListModel.getRooms().size())
			return;
		RoomSimpleInfo roomInfo = item.getRoomInfo();
		if (roomInfo != null) {
			MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
		}
		if (roomInfo != null) {
			if (roomInfo.getViewType() == 4) {// 可选日期，日历
				MobclickAgent.onEvent(getActivity(), "Mayi_Roomlist_DateColorLump");
				onFilterTimeClick();
				return;
			} else if (roomInfo.getViewType() == 1) {// 快速订单提交引导
				StatisticsUtils.onClick(1503, 1);
				if (MayiApplication.getInstance().getAccount() == null) {
					final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
					dialog.setTitle(getString(R.string.search_roomlist_dialog_rec));
					dialog.setContent("");
					dialog.setActionButton(getString(R.string.search_roomlist_dialog_btn_commit),
							new CActionPromptDialog.CActionListener() {

								@Override
								public void onAction() {
									IntentUtils.showAccountActivity(getActivity());
									dialog.dismiss();
								}
							});
					dialog.show();
				} else {
					SharedPreferences sp = MayiApplication.getSharedPreferences();
					if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {
						// 如果有就判断是不是同一天的如果不是同一天
						String date = sp.getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
						if (!TextUtils.isEmpty(date)) {
							if (DateUtil.isSameDay(DateUtil.getDateByStr(date), DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {
								ToastUtils.showToast(getActivity(), getString(R.string.search_roomlist_toast));
							} else {
								sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)
										.commit();
								sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
										.commit();
							}
						}
					} else {
						if (!TextUtils.isEmpty(cityName)) {
							IntentUtils.showQuickFindActivity(getActivity(), true, cityName, cityPinyin);
						}
					}
				}
				return;
			} else if (roomInfo.getViewType() == 2) {// 标签大于5个 速定引导
				StatisticsUtils.onClick(1503, 2);
				RoomSearchFilter searchFilter = filterManager.getSearchFilter();
				StringBuffer sbLabel = new StringBuffer();
				for(SValidRoomType info : labelTypeList){
					if(info.isChecked()){
						sbLabel.append(info.getId()+",");
					}
				}
				if(!TextUtils.isEmpty(sbLabel.toString())){
					sbLabel.append("7,");//速定的id为7
					searchFilter.setChosenType(sbLabel.toString().substring(0, sbLabel.toString().length() - 1));
				}else{
					searchFilter.setChosenType("7");
				}

                int count = filterHeaderView.getFilterItemNum() + 1;
                filterHeaderView.setRoomfilterLabel(count + "");
                filterHeaderView.setFilterItemNum(count);
				Log.i("aa", "=====速定引导=====");
				reload();
				return;
			} else if (roomInfo.getViewType() == 7) {// 有家色块引导

				RoomSearchFilter searchFilter = filterManager.getSearchFilter();
				String chosenType = MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType();
				if (!TextUtils.isEmpty(chosenType.toString()) && !"0".equals(chosenType)) {
					String[] idsLabel = chosenType.split(",");//["a","b","c"]
					ArrayList<String> idsList = new ArrayList<String>();
					for(int i=0;i<idsLabel.length;i++){
						if (!idsList.contains(idsLabel[i])) {
							idsList.add(idsLabel[i]);
						}
					}
					StringBuffer sbLabel = new StringBuffer();
					if(idsList.size()>0){
						for(int i=0;i<idsList.size();i++){
							sbLabel.append(idsList.get(i) + ",");
						}
					}
					boolean isSameId = false;
					if(idsList.size()>0) {
						for (int i = 0; i < idsList.size(); i++) {
							if (idsList.get(i).equals(roomInfo.getConditionId() + "")) {
								isSameId = true;
								break;
							}
						}
					}
					if(!isSameId){
						sbLabel.append(roomInfo.getConditionId()+",");
					}else {
						searchFilter.setChosenType(sbLabel.toString());
					}
					searchFilter.setChosenType(sbLabel.toString().substring(0, sbLabel.toString().length() - 1));
				} else {
					searchFilter.setChosenType(roomInfo.getConditionId() + "");
				}
				int count = getSelectCount();
				filterHeaderView.setRoomfilterLabel(count + "");
				filterHeaderView.setFilterItemNum(count);
				Log.i("oo", "=====有家色块引导=====" + MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType());
				reload();
                return;
            }
        }

        hashMap.put(item.getRoomInfo().getIndex(), System.currentTimeMillis() + "");
            // 埋点
            if (roomInfo.getViewType() == 0) {
                StatisticsUtils.clickIntoRoomDetails(1100, 2, item.getRoomInfo().getIndex() + 1, roomInfo.getRoomId(),ftArray);
            }
            Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
            intent.putExtra("room_id", item.getRoomId());
            intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
            intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "room_list_click");

        }

    public void setCityId(String cityId, String cityName, String cityPinyin,
				  int type) {
		this.cityId = cityId;
		this.cityName=cityName;
		this.cityPinyin = cityPinyin;
		this.type = type;
		Log.i("asd","======fragment======没有conditionId=" + MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType());
	}

	public void setCityId(String cityId, String cityName, String cityPinyin,int conditionId,
						  int type) {
		this.cityId = cityId;
		this.cityName=cityName;
		this.cityPinyin = cityPinyin;
		this.conditionId = conditionId;
		this.type = type;
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType(conditionId + "");
		Log.i("asd","======fragment======有conditionId====" + MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType());
	}
	
	/**
	 * date to string
	 * @param date
	 * @return
	 */
	private String converToString(Date date)
    {
        DateFormat df = new SimpleDateFormat("MM.dd");
        return df.format(date);
    }
	
	
	/**
	 * 获取日期字符串
	 * @param date
	 * @return
	 */
	private String dateToString(Date date){
		DateFormat df = new SimpleDateFormat(
				getString(R.string.search_roomlist_format_date));
		return df.format(date);
	}
	
	public void resetCount(){
		if(filterHeaderView!=null){
			filterHeaderView.setRoomfilterLabel("0");
	        filterHeaderView.setFilterItemNum(0);
		}
		
	}
	
	/**
	 * 重置位置
	 */
	public void resetLocation(){
		if(filterHeaderView!=null){
			String strLocation = MayiApplication.getInstance().getFilterManager().getSearchFilter().getDistrictPinYin();
			if(!TextUtils.isEmpty(strLocation) && qInfo!=null){
				filterHeaderView.setLocationLabel(strLocation, Color.parseColor("#17BD88"));
			}else{
				filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#767676"));
			}
			Log.i("yyc0927", "strLocation="+strLocation);
		}
		
	}
	
	public void updateFilterView(){
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		if (filterHeaderView != null) {
			filterHeaderView.updateWithFilter(filter);
		}
	}
	
	public void setFromWhere(String fromWhere){
		this.fromWhere = fromWhere;
	}
	public void setIsOverseas(boolean isOverseas){
		this.isOverseas  = isOverseas;
	}


    @Override
    public void onRoomItemDateClick(int position, NearbyRoomListItem item) {
        onFilterTimeClick();
    }


    private void addStatistics(HashMap<Integer,String> hashMapPosition,boolean flag){
        JSONArray reportJson = new JSONArray();
        try {
            if(hashMap.size()>0 && roomsReport.size() >0) {
                for (Iterator<Map.Entry<Integer, String>> iterator = hashMapPosition.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, String> entry = iterator.next();
                    int pos = entry.getKey().intValue();
                    if (roomsReport.get(pos).getViewType() == 0) {
                        try {
                            JSONObject jsonInfo = new JSONObject();
                            jsonInfo.put("type", 1100);
                            jsonInfo.put("time", Long.parseLong(hashMap.get(pos)));

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("res", 2);
                            jsonObject.put("idx", pos + 1);
                            jsonObject.put("rid", roomsReport.get(pos).getRoomId());
                            jsonObject.put("rc", totalNum);
                            jsonObject.put("ft", ftArray);
                            jsonInfo.put("info", jsonObject);
                            reportJson.put(jsonInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            JSONArray array = MayiApplication.getInstance().jsonArray;
            Log.i("HWGT",array.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        hashMap.clear();
        if (flag) {
            StatisticsUtils.reportList(reportJson);
        }


    }

    public class UpdateConditionNumReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MayiApplication.handler.post(new Runnable() {

				@Override
				public void run() {
					filterHeaderView.setRoomfilterLabel(getSelectCount()+"");
		            filterHeaderView.setFilterItemNum(getSelectCount());
				}
			});
		}

	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    public void updateMenuBadge() {
		if (MayiApplication.getInstance().getAccount() == null) {
			tvRightMenuBadge.setVisibility(View.GONE);
		} else {
			int count = getMessageBadge();
			if (count <= 0) {
				tvRightMenuBadge.setVisibility(View.GONE);
			} else {
				tvRightMenuBadge.setText(StringUtil.getBadgeText(count));
				tvRightMenuBadge.setVisibility(View.VISIBLE);
			}
		}
	}
    private int getMessageBadge() {
		MayiChatManager chatManager = MayiApplication.getInstance().getMayiChatManager();
		int count = 0;
		if (chatManager != null) {
			count = chatManager.getTotalUnreadMessageCount();
		}
		return count;
	}

    private class MenuCountUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateMenuBadge();
		}

	}
    
    EMMessageListener msgListener = new EMMessageListener() {

    	@Override
		public void onMessageChanged(EMMessage message, Object change) {

		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {

		}

		@Override
		public void onMessageRecalled(List<EMMessage> messages) {

		}

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			Log.d("0400111", "SearchRoomListFragment...onMessageReceived    ");
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateMenuBadge();
				}
			});
		}

		@Override
		public void onMessageDelivered(List<EMMessage> message) {

		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {

		}
	};

	/**
	 * 保存最近的搜索条件
	 */
	public void saveHistorySearchFilters(){
		ArrayList<RoomSearchFilter> recentlyHistorySearchFilters = (ArrayList<RoomSearchFilter>) StreamUtil.deserializeObject(MayiApplication
				.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setTeHui(false);
		Log.i("yyc818", "click ok priceBegin " + MayiApplication.getInstance()
				.getFilterManager().getSearchFilter().getPriceRange().getLowPrice());
		Log.i("yyc818", "click ok priceEnd " + MayiApplication.getInstance()
				.getFilterManager().getSearchFilter().getPriceRange().getHighPrice());
		
		MayiApplication.getInstance().getFilterManager().getSearchFilter().setLocationResetData(MayiApplication.getInstance().getLocationResetData());
		if(recentlyHistorySearchFilters != null){
			Iterator<RoomSearchFilter> it = recentlyHistorySearchFilters.iterator();
			while(it.hasNext()){
				RoomSearchFilter filter = it.next();
				if(MayiApplication.getInstance()
						.getFilterManager().getSearchFilter().getCityPinyin() != null && MayiApplication.getInstance()
						.getFilterManager().getSearchFilter().getCityPinyin().equals(filter.getCityPinyin())){
					if(MayiApplication.getInstance().getFilterManager().getSearchFilter() != null && 
							MayiApplication.getInstance()
							.getFilterManager().getSearchFilter().getKeyword().equals(filter.getKeyword())){
						it.remove();
						continue;
					}else{
						if((MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() == null && filter.getCheckinDate()== null && 
								MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() == null && filter.getCheckoutDate()== null)
								|| (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() == null && filter.getCheckinDate() != null && 
								MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() == null && filter.getCheckoutDate() != null)
								|| (MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() != null && filter.getCheckinDate() == null && 
								MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() != null && filter.getCheckoutDate() == null)){
							continue;
						}else if(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate() != null && 
								filter.getCheckinDate() != null && 
								MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate() != null &&
								filter.getCheckoutDate() != null && 
								DateUtil.compareDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(), filter.getCheckinDate()) == 0 && 
														DateUtil.compareDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(), filter.getCheckoutDate()) == 0){
							continue;
						}
					}
				}
			}
			if(recentlyHistorySearchFilters.size() > 9 ){
				recentlyHistorySearchFilters.remove(recentlyHistorySearchFilters.size()-1);
			}
			recentlyHistorySearchFilters.add(0, MayiApplication.getInstance().getFilterManager().getSearchFilter());
		}else{
			recentlyHistorySearchFilters = new ArrayList<RoomSearchFilter>();
			recentlyHistorySearchFilters.add(0, MayiApplication.getInstance().getFilterManager().getSearchFilter());
		}
		
		StreamUtil.serializeObject(recentlyHistorySearchFilters,
				MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
		Intent intent_1 = new Intent();
		intent_1.setAction("com.raltalia.shortrent.homepagenew.updatesearchdialog");
		intent_1.putExtra("searchFilter", MayiApplication.getInstance().getFilterManager().getSearchFilter());
		getActivity().sendBroadcast(intent_1);
		City city = MayiApplication.getInstance().getFilterManager().getLastCity();
		if(city != null){
			MayiApplication.getInstance().getFilterManager().setLastCityLocation(city);
		}
        if(city!=null && MayiApplication.getInstance().getFilterManager().isMyLocation()){
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setCityPinyin(city.getPinyin());
            MayiApplication.getInstance().getFilterManager().setLastCity(city);
            MayiApplication.getInstance().getFilterManager().setMyLocation(false);
        }
	}


    private void getLabelTypeData(String cityId){
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);//转成实体对象
        if(sValidCity!=null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {//集合长度
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId)) {
                    if (cityId.equals(validCityId)) {//匹配cityId和validCityId
                        labelTypeList.clear();
                        ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListLabelType();//标签
                        if (listLabelType != null) {
                            for (int j = 0; j < listLabelType.size(); j++) {
                                if (!labelTypeList.contains(listLabelType.get(j))) {
									Log.i("asd","======"+j+"====="+listLabelType.get(j).getName());
                                    labelTypeList.add(listLabelType.get(j));
                                }
                            }
                        }
                    }
                }
            }
        }

    }




    private void getSpecialTypeData(String cityId){
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);//转成实体对象
        if(sValidCity!=null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {//集合长度
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId)) {
                    if (cityId.equals(validCityId)) {//匹配cityId和validCityId
                        specialTypeLabelList .clear();
                        ArrayList<SValidRoomType> roomLabelType = listValidCity.get(i).getListSpecialTypeLabel();//特色屋
                        if (roomLabelType != null) {
                            for (int j = 0; j < roomLabelType.size(); j++) {
                                if (!specialTypeLabelList.contains(roomLabelType.get(j))) {
                                    specialTypeLabelList.add(roomLabelType.get(j));
                                }
                            }
                        }
                    }
                }
            }
        }

    }


	private void getTripGoalData(String cityId){
		String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);//转成实体对象
		if(sValidCity!=null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {//集合长度
				String validCityId = listValidCity.get(i).getCityId() + "";
				Log.d("filter___x", "有效城市Id=" + validCityId);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(validCityId)) {//匹配cityId和validCityId
						tripGoalList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListTripGoal();//出行目的
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!tripGoalList.contains(listLabelType.get(j))) {
									tripGoalList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
		}

	}

	private void getSpecialAmbienceData(String cityId){
		String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
		SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);//转成实体对象
		if(sValidCity!=null) {
			ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
			for (int i = 0; i < listValidCity.size(); i++) {//集合长度
				String validCityId = listValidCity.get(i).getCityId() + "";
				Log.d("filter___x", "有效城市Id=" + validCityId);
				if (!TextUtils.isEmpty(cityId)) {
					if (cityId.equals(validCityId)) {//匹配cityId和validCityId
						specialAmbienceList.clear();
						ArrayList<SValidRoomType> listLabelType = listValidCity.get(i).getListSpecialAmbience();//特色环境
						if (listLabelType != null) {
							for (int j = 0; j < listLabelType.size(); j++) {
								if (!specialAmbienceList.contains(listLabelType.get(j))) {
									specialAmbienceList.add(listLabelType.get(j));
								}
							}
						}
					}
				}
			}
		}

	}

    private void getOtherTypeData(String cityId){
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);//转成实体对象
        if(sValidCity!=null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {//集合长度
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId)) {
                    if (cityId.equals(validCityId)) {//匹配cityId和validCityId
						otherTypeList.clear();
                        ArrayList<SValidRoomType> listOtherConditions = listValidCity.get(i).getListOtherConditions();
                        if (listOtherConditions != null) {
                            for (int j = 0; j < listOtherConditions.size(); j++) {
                                if (!otherTypeList.contains(listOtherConditions.get(j))) {
                                    otherTypeList.add(listOtherConditions.get(j));
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private void getLodgeTypeData(String cityId){
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
        SValidCity sValidCity = SValidCityUtil.parseValidCityData(content);//转成实体对象
        if(sValidCity!=null) {
            ArrayList<SValidCityItem> listValidCity = sValidCity.getListValidCity();
            for (int i = 0; i < listValidCity.size(); i++) {//集合长度
                String validCityId = listValidCity.get(i).getCityId() + "";
                Log.d("filter___x", "有效城市Id=" + validCityId);
                if (!TextUtils.isEmpty(cityId)) {
                    if (cityId.equals(validCityId)) {//匹配cityId和validCityId
						houseTypeList.clear();
                        ArrayList<SValidRoomType> listLodgeType = listValidCity.get(i).getListLodgeType();//房型
                        if (listLodgeType != null) {
                            for (int j = 0; j < listLodgeType.size(); j++) {
                                if (!houseTypeList.contains(listLodgeType.get(j))) {
                                	houseTypeList.add(listLodgeType.get(j));
                                }
                            }
                        }
                    }
                }
            }
        }

    }


    private void getRoomFilterCondition(){
        String strRoomFilterConditionData = MayiApplication.getInstance().getStrRoomFilterConditionData();
        if(!TextUtils.isEmpty(strRoomFilterConditionData)) {
            parseRoomFilterConditionData(strRoomFilterConditionData);
        }
    }

    /**
     * 获取房间过滤条件列表，如床的类型
     */
    private void createRoomFilterConditionRequest() {
        HttpRequest request = MayiRequestFactory.createRoomFilterConditionRequest();
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                String result = stringBuffer.toString();
                DLog.printLongLog("getRoomFilterCondition onSuccess:", result);
                parseRoomFilterConditionData(result);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    protected void parseRoomFilterConditionData(String result) {
        Gson gson = new Gson();
        RoomFilterConditionBean roomFilterConditionBean = gson
                .fromJson(result, RoomFilterConditionBean.class);
        bedTypeList.clear();
        facilitiesTypeList.clear();
        for(int i=0;i<roomFilterConditionBean.getListBedType().size();i++){
            bedTypeList.add(roomFilterConditionBean.getListBedType().get(i));
        }
        for(int i=0;i<roomFilterConditionBean.getListFacilities().size();i++){
            facilitiesTypeList.add(roomFilterConditionBean.getListFacilities().get(i));
        }
    }

    /**
	 * 移除搜索条件
	 * @param searchFilterItemInnfo
     */
	private void doRemoveSearchFilter(SearchFilterItemInnfo searchFilterItemInnfo) {
		int id = searchFilterItemInnfo.getId();
        int type = searchFilterItemInnfo.getType();
        searchFilterItemInnfo.getName();
        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        switch (type) {
            case 1:
                searchFilter.setGuestNum(0);
                break;
            case 3:
                RoomTypeInfo roomType = new RoomTypeInfo();
                searchFilter.setRoomTypeInfo(roomType);
                break;
            case 4:
                String roomTypeMore = searchFilter.getRoomTypeMore();
                String[] idsRoom = null;
                StringBuffer sb = new StringBuffer();
				if (!TextUtils.isEmpty(roomTypeMore)) {
					idsRoom = roomTypeMore.split(",");
					for (int k = 0; k < idsRoom.length; k++) {
						String srcId = idsRoom[k];
						if (!srcId.equals(id + "")) {
							sb.append(srcId + ",");
						}
					}
				}
				if (!TextUtils.isEmpty(sb.toString())) {
					searchFilter.setRoomTypeMore(sb.toString().substring(0, sb.toString().length() - 1));
				}else {
					searchFilter.setRoomTypeMore("");
				}
                break;
            case 5:
                String chosenType = searchFilter.getChosenType();
                String[] idsLabel = null;
                StringBuffer sb1 = new StringBuffer();
                if (!TextUtils.isEmpty(chosenType)) {
                    idsLabel = chosenType.split(",");
                    for (int k = 0; k < idsLabel.length; k++) {
                        String srcId = idsLabel[k];
                        if (!srcId.equals(id + "")) {
                            sb1.append(srcId + ",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(sb1.toString())) {
                    searchFilter.setChosenType(sb1.toString().substring(0, sb1.toString().length() - 1));
                }else {
                    searchFilter.setChosenType("0");
                }
                break;
            case 6:
                String specialType = searchFilter.getSpecialType();
                String[] idSpecial = null;
                StringBuffer sb2 = new StringBuffer();
                if (!TextUtils.isEmpty(specialType)) {
                    idSpecial = specialType.split(",");
                    for (int k = 0; k < idSpecial.length; k++) {
                        String srcId = idSpecial[k];
                        if (!srcId.equals(id + "")) {
                            sb2.append(srcId + ",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(sb2.toString())) {
                    searchFilter.setSpecialType(sb2.toString().substring(0, sb2.toString().length() - 1));
                }else {
                    searchFilter.setSpecialType("");
                }
                break;
            case 7:
                String bedSearch = searchFilter.getBedSearch();
                String[] idBed = null;
                StringBuffer sb3 = new StringBuffer();
                if (!TextUtils.isEmpty(bedSearch)) {
                    idBed = bedSearch.split(",");
                    for (int k = 0; k < idBed.length; k++) {
                        String srcId = idBed[k];
                        if (!srcId.equals(id + "")) {
                            sb3.append(srcId + ",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(sb3.toString())) {
                    searchFilter.setBedSearch(sb3.toString().substring(0, sb3.toString().length() - 1));
                }else {
                    searchFilter.setBedSearch("");
                }
                break;
            case 8:
                String faSearch = searchFilter.getFaSearch();
                String[] idfacilities = null;
                StringBuffer sb4 = new StringBuffer();
                if (!TextUtils.isEmpty(faSearch)) {
                    idfacilities = faSearch.split(",");
                    for (int k = 0; k < idfacilities.length; k++) {
                        String srcId = idfacilities[k];
                        if (!srcId.equals(id + "")) {
                            sb4.append(srcId + ",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(sb4.toString())) {
                    searchFilter.setFaSearch(sb4.toString().substring(0, sb4.toString().length() - 1));
                }else {
                    searchFilter.setFaSearch("");
                }
                break;
            case 9:
                searchFilter.setCheckinDate(null);
                searchFilter.setCheckoutDate(null);
                break;
            case 10:
                searchFilter.setDistrictId(-1);
                searchFilter.setDistrictPinYin("");
                searchFilter.setStreetId(-1);
                searchFilter.setLatitude(0);
                searchFilter.setLongitude(0);
                searchFilter.setKeyword("");
                searchFilter.setUserKeyword("");
                searchFilter.setServerKeyword("");
                searchFilter.setS("");

                MayiApplication.getInstance().setLocationResetData(null);
                break;
            case 12:
                searchFilter.setBedNum(1);
                break;
            case 13:
                String specialAmbience = searchFilter.getSpecialAmbience();
                String[] idsSpecialA = null;
                StringBuffer sbs = new StringBuffer();
                if (!TextUtils.isEmpty(specialAmbience)) {
                    idsSpecialA = specialAmbience.split(",");
                    for (int k = 0; k < idsSpecialA.length; k++) {
                        String srcId = idsSpecialA[k];
                        if (!srcId.equals(id + "")) {
                            sbs.append(srcId + ",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(sbs.toString())) {
                    searchFilter.setSpecialAmbience(sbs.toString().substring(0, sbs.toString().length() - 1));
                }else {
					searchFilter.setSpecialAmbience("");
				}
                break;
            case 14:
                String tripGoal = searchFilter.getTripGoal();
				String[] idsTripGoal = null;
				StringBuffer sbt = new StringBuffer();
				if (!TextUtils.isEmpty(tripGoal)) {
					idsTripGoal = tripGoal.split(",");
					for (int k = 0; k < idsTripGoal.length; k++) {
						String srcId = idsTripGoal[k];
						if (!srcId.equals(id + "")) {
							sbt.append(srcId + ",");
						}
					}
				}
				if (!TextUtils.isEmpty(sbt.toString())) {
					searchFilter.setTripGoal(sbt.toString().substring(0, sbt.toString().length() - 1));
				}else {
					searchFilter.setTripGoal("");
				}
                break;
			case 15:
				String others = searchFilter.getOtherType();
				String[] idsOther = null;
				StringBuffer osb = new StringBuffer();
				if (!TextUtils.isEmpty(others)) {
					idsOther = others.split(",");
					for (int k = 0; k < idsOther.length; k++) {
						String srcId = idsOther[k];
						if (!srcId.equals(id + "")) {
							osb.append(srcId + ",");
						}
					}
				}
				if (!TextUtils.isEmpty(osb.toString())) {
					searchFilter.setOtherType(osb.toString().substring(0, osb.toString().length() - 1));
				}else {
					searchFilter.setOtherType("");
				}
				break;
            case 22:
                searchFilter.setPriceRange(RoomPriceRange.getDefaultPriceRange());
                break;
        }

        if (filterHeaderView != null) {
            filterHeaderView.resetViewSelector();

			RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
			filterHeaderView.updateWithFilter(filter);
			filterHeaderView.setRoomfilterLabel(getSelectCount()+"");
			filterHeaderView.setFilterItemNum(getSelectCount());
			if(searchFilter.getCheckinDate() == null && searchFilter.getCheckoutDate() == null){
				filterHeaderView.setTimeLabel(getString(R.string.search_roomlist_date),Color.parseColor("#17BD88"));
				RoomListItemDateManager.getInstance().onListItemDateTextChanged(null,null);
				Log.d("1177/02/23","------日期==");
			}
			if(TextUtils.isEmpty(searchFilter.getKeyword())){
				filterHeaderView.setLocationLabel(getString(R.string.search_roomlist_location), Color.parseColor("#767676"));
				setTitleLandmark("");
				Log.d("1177/02/23","------位置==");
			}
		}
		reload();
	}

    public int getSelectCount() {
        RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        int count = 0;
        if(searchFilter == null){
            return count;
        }else {
            if(!"0".equals(searchFilter.getGuestNum()+"") && !"1".equals(searchFilter.getGuestNum()+"")){
                count++;
                Log.i("a_xing", "count 入住人数");
            }
            if(searchFilter.getBedNum()>1){
                count+=1;
            }
            if(!"60".equals(searchFilter.getPriceRange().getLowPrice()+"") || (searchFilter.getPriceRange().getHighPrice()!=99999 && !"1060".equals(searchFilter.getPriceRange().getHighPrice()+""))){
                count+=1;
                Log.i("a_xing", "count 价格");
            }
            if(searchFilter.getRoomTypeInfo().getId()>0){
                count+=1;
                Log.i("a_xing", "count 居室");
			}
            if(!TextUtils.isEmpty(searchFilter.getBedSearch())){
                count+=1;
                Log.i("a_xing", "count 床型");
            }
            if(!TextUtils.isEmpty(searchFilter.getFaSearch())){
                count+=1;
                Log.i("a_xing", "count 设施");
            }
            if(!TextUtils.isEmpty(searchFilter.getRoomTypeMore())){
				count +=1;
				Log.i("a_xing", "count 房型");
			}
            if(!TextUtils.isEmpty(searchFilter.getSpecialAmbience())){
                count +=1;
				Log.i("a_xing", "count 特色环境");
			}
            if(!TextUtils.isEmpty(searchFilter.getTripGoal())){
                count +=1;
				Log.i("a_xing", "count 出行目的");
			}
            if (type == 0) {
                if (!"0".equals(searchFilter.getChosenType()) && !TextUtils.isEmpty(searchFilter.getChosenType())) {
                    count += 1;
                    Log.i("a_xing", "count 标签     " + searchFilter.getChosenType());
                }
            } else if (type == 6 || type == 7) {
                Log.i("aaa", "===type===" + isHaveSameTge);
                if (isHaveSameTge) {
                    if (!"0".equals(searchFilter.getChosenType()) && !TextUtils.isEmpty(searchFilter.getChosenType())) {
                        count += 1;
                        Log.i("a_xing", "count 标签     " + searchFilter.getChosenType());
                    }
                }
            }
            if (!TextUtils.isEmpty(searchFilter.getSpecialType())) {
                count += 1;
                Log.i("a_xing", "count 特色屋");
            }
			if(!"0".equals(searchFilter.getOtherType()) && !TextUtils.isEmpty(searchFilter.getOtherType())){
				count += 1;
				Log.i("a_xing", "count 其他    " + searchFilter.getOtherType());
			}
            Log.d("1177/02/23","------筛选页条件个数=="+count);
            return count;
        }
    }


}
