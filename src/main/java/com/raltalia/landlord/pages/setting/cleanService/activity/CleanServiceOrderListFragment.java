/*
 * Shows the landlord's cleaning-service orders in a pull-to-refresh list backed by a
 * CleanOrderListModel. Refresh and load-more gestures call the model's loadData and loadMoreData,
 * and onModelDidFinishLoad copies the model's order list into the orders field that
 * SelectOrderAdapter reads when drawing rows. The base ModelFragment picks the state to show, and
 * showViewOfState and hideViewOfState toggle the matching local view; the empty state also loads a
 * web page and tells the host activity's listener there is no data. Either booking button opens an
 * action sheet whose two entries each send a request, and a row tap opens the order detail screen
 * for that order's id.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.BaseFragment.FragmentViewState;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.common.views.RefreshOrderListView.IRefreshListViewListener;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderListActivity.OrderListHasDataListenerImpl;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderDetailInfo.CleanPersonInfo;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderListResponse.CleanOrderObj;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanOrderListModel;
import com.raltalia.landlord.pages.setting.cleanService.view.CleanerView;
import com.raltalia.landlord.pages.setting.paycenter.view.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own row-click, button-click and refresh listener, so each handler below branches on
 * the view or state it receives.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
@NBSInstrumented
public class CleanServiceOrderListFragment extends ModelFragment<CleanOrderObj> implements
		OnItemClickListener, OnClickListener, IRefreshListViewListener {

	// Pull-to-refresh list; pull-load is enabled at creation and then reset after every load from
	// the model's hasMoreData.
	private RefreshListView listView;
	private CActionSheetDialog shareDialog;
	private View loading_view;
	private View empty_view;
	// Root view inflated in onCreateView; every other view field is found inside it or inside
	// empty_view.
	protected ViewGroup containerView;
	private View error_view;
	// Holds the model's current list, replaced on every finished load; null until the first load,
	// in which case the adapter reports zero rows.
	private ArrayList<CleanOrderObj> orders;
	private SelectOrderAdapter selectOrderAdapter;

	// Booking bar under the list; visible only while the MODEL state is shown.
	private View ll_bespeak_clean_service;
	private Button btn_bespeak_clean_service;
	// Lives inside empty_view and is only looked up in configEmptyView, so it stays null until
	// then; a null field never matches a clicked view in onClick.
	private Button btn_bespeak_clean_service_empty;

	// Host activity callback; it gets true when a load reports a positive total count and false
	// when the empty view is configured, and every use checks it for null because
	// setHasDataListener may never be called.
	private CleanServiceOrderListActivity.OrderListHasDataListenerImpl orderListHasDataListener;

	private WebView wv_service;
	private FrameLayout fl_list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's XML layout params are not resolved against the
		// container until the framework attaches it.
		containerView = (ViewGroup) inflater.inflate(R.layout.clean_service_order_list_fragment, null,
				false);
		loading_view = containerView.findViewById(R.id.loading_view);
		empty_view = containerView.findViewById(R.id.empty_view);
		error_view = containerView.findViewById(R.id.error_view);
		ll_bespeak_clean_service = containerView.findViewById(R.id.ll_bespeak_clean_service);
		btn_bespeak_clean_service = (Button) containerView.findViewById(R.id.btn_bespeak_clean_service);
		btn_bespeak_clean_service.setOnClickListener(this);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		// Pauses the shared ImageLoader while the list scrolls and while it flings, resuming when
		// scrolling stops.
		PauseOnScrollListener mOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(),
				true, true);
		listView.setOnScrollListener(mOnScrollListener);
		return containerView;
	}

	@Override
	protected void createModel() {
		super.createModel();
		// Installs the model whose finished loads arrive in onModelDidFinishLoad.
		setModel(new CleanOrderListModel());
	}

	@Override
	public void onRefresh() {
		// Gestures that arrive before a model exists do nothing.
		if (getModel() != null) {
			getModel().loadData();
		}
	}

	@Override
	public void onLoadMore() {
		if (getModel() != null) {
			getModel().loadMoreData();
		}
	}

	// 重写该方法，以处理添加其他类型的view
	@Override
	protected View showViewOfState(FragmentViewState state) {
		// The local view matching the state is made visible before the base class handles the same
		// state.
		if (state == FragmentViewState.MODEL) {
			listView.setVisibility(View.VISIBLE);
		} else if (state == FragmentViewState.EMPTY) {
			empty_view.setVisibility(View.VISIBLE);
		} else if (state == FragmentViewState.LOADING) {
			loading_view.setVisibility(View.VISIBLE);
		} else if (state == FragmentViewState.ERROR) {
			error_view.setVisibility(View.VISIBLE);
		}
		
		// The booking bar follows the list: shown for MODEL, hidden for empty, loading and error.
		if (state == FragmentViewState.MODEL) {
			ll_bespeak_clean_service.setVisibility(View.VISIBLE);
		} else {
			ll_bespeak_clean_service.setVisibility(View.GONE);
		}
		return super.showViewOfState(state);
	}

	@Override
	protected void hideViewOfState(FragmentViewState state) {
		// The base class hides its part first, then the local view for that state is hidden.
		super.hideViewOfState(state);

		if (state == FragmentViewState.MODEL) {
			listView.setVisibility(View.GONE);
		} else if (state == FragmentViewState.EMPTY) {
			empty_view.setVisibility(View.GONE);
		} else if (state == FragmentViewState.LOADING) {
			loading_view.setVisibility(View.GONE);
		} else if (state == FragmentViewState.ERROR) {
			error_view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void configErrorView(View v) {
		super.configErrorView(v);
		// A tap anywhere on the error view triggers reload; the trace engine calls wrap the
		// handler on entry and exit.
		error_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				reload();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		// Each time the empty view is configured the host is told there is no data.
		if(orderListHasDataListener != null){
			orderListHasDataListener.hasData(false);
		}
		
		final String url = "https://m.rental-service.example/clean";

		wv_service = (WebView) empty_view.findViewById(R.id.wv_service);
		// Setting a WebViewClient whose override returns the default keeps link navigation inside
		// this WebView instead of handing it to another app.
		wv_service.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		WebSettings webSettings = wv_service.getSettings();
		// JavaScript, web databases, geolocation and DOM storage are all enabled before the page
		// loads, so the page runs with them from its first script.
		webSettings.setJavaScriptEnabled(true);
		// set database enabled 允许数据库
		webSettings.setDatabaseEnabled(true);
		// getDir returns the app-private "database" directory, creating it if absent; its path is
		// used as the geolocation database location.
		String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// set geolocation enabled,设置允许地理位置使用
		webSettings.setGeolocationEnabled(true);
		// set geolocation data path, 设置地理数据的路径
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		wv_service.loadUrl(url);

		// The empty state has its own booking button, routed to the same onClick as the bar
		// button.
		btn_bespeak_clean_service_empty = (Button) empty_view.findViewById(R.id.btn_bespeak_clean_service_empty);
		btn_bespeak_clean_service_empty.setOnClickListener(this);
		
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);

		// Both spinners are stopped because the finished load may have come from either a refresh
		// or a load-more gesture.
		listView.stopRefresh();
		listView.stopLoadMore();

		// The instanceof test already rejects null, so the inner null check never fails.
		if (null != model && model instanceof CleanOrderListModel) {
			CleanOrderListModel orderModel = (CleanOrderListModel) model;
			if (orderModel != null) {
				// Only a positive total count sends true; a zero count sends nothing from here.
				if (orderModel.getTotalCount() > 0) {
					if(orderListHasDataListener != null){
						orderListHasDataListener.hasData(true);
					}
				}
				orders = orderModel.getListCleanOrder();
				// The first load creates and attaches the adapter; later loads only notify it,
				// since it reads the orders field directly.
				if (selectOrderAdapter == null) {
					selectOrderAdapter = new SelectOrderAdapter();
					listView.setAdapter(selectOrderAdapter);
				} else {
					selectOrderAdapter.notifyDataSetChanged();
					// Jumps to the top when the list holds no more than orderModel.length items:
					// with length 10, a refresh giving 8 orders scrolls to row 0, while a
					// load-more bringing the list to 20 keeps the position.
					if (orders != null && orders.size() <= orderModel.length) {
						listView.setSelection(0);
					}
				}
				if (null != orders) {
					// Pull-load stays enabled only while the model reports more data; once it
					// reports none, the footer tip is shown instead.
					listView.setPullLoadEnable(orderModel.hasMoreData());
					if (orderModel.hasMoreData()) {
						listView.setShowFootTip(false);
						listView.hideFootTips();
					} else {
						listView.setShowFootTip(true);
						listView.showFootTips();
					}
				}
			}
		}
	}

	// Should be set before loads finish, otherwise their reports are not delivered.
	public void setHasDataListener(OrderListHasDataListenerImpl orderListHasDataListener) {
		this.orderListHasDataListener = orderListHasDataListener;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Both booking buttons open the same action sheet.
		if (v == btn_bespeak_clean_service || v == btn_bespeak_clean_service_empty) {
			bespeakCleanService();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	// Builds a new action sheet on every tap and stores it in shareDialog; "普通保洁" (regular
	// cleaning) runs couldBeSpeak and "保洁计划" (cleaning plan) runs isHasCleanLog.
	private void bespeakCleanService() {
		shareDialog = new CActionSheetDialog(getActivity());
		shareDialog.addSheetItem("普通保洁", shareDialog.getTextColor(), null,
				new CActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick() {
						// Fast repeated taps are dropped so one tap sends only one request.
						if (!SAppUtils.isFastDoubleClick()) {
							couldBeSpeak();
						}

					}
				});
		shareDialog.addSheetItem("保洁计划", shareDialog.getTextColor(), null,
				new CActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick() {
						if (!SAppUtils.isFastDoubleClick()) {
							isHasCleanLog();
						}
					}
				});
		shareDialog.setCancelListener(new CActionSheetDialog.CancelListener() {

			@Override
			public void onCancelListener() {

			}
		});
		shareDialog.show();
	}

	/**
	 * 判断是否可以预约保洁
	 */
	private void couldBeSpeak() {
		// Asks the server whether booking is allowed; on success the response is cast to a
		// JSONObject.
		HttpRequest request = LandlordRequestFactory.createBespeakClean();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (content != null) {
					JSONObject jsonObject = ((JSONObject) content);
					// optBoolean yields false when "state" is missing or not a boolean, so such a
					// response opens nothing.
					boolean state = jsonObject.optBoolean("state");
					if (state) {
						// The response can arrive after the fragment is detached; with no activity
						// nothing is recorded or started.
						if (getActivity() != null) {
								// A statistics event is recorded before the room selection screen
								// is started.
								PageStatisticsUtils.onUmengEvent(getActivity(), "LM-07030301-1");
								Intent intent = new Intent(getActivity(), CleanServiceSelectRoomListActivity.class);
								startActivity(intent);
						}
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// Any request failure is shown as a short toast with the exception's localized
				// message.
				ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
			}
		});
		// Runs on the application's shared HTTP engine.
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void isHasCleanLog() {
		// Sends the clean-log existence request on the shared engine; a failure shows its message
		// in a toast.
		HttpRequest request = LandlordRequestFactory.createExistCleanLogRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The item is read through the list's own adapter at the clicked position; a null item
		// starts nothing.
		CleanOrderObj item = (CleanOrderObj) parent.getAdapter().getItem(position);
		if (item != null) {
			//通过orderId获取该记录的详情
			Intent intent = new Intent(getActivity(), CleanServiceOrderDetailActivity.class);
			// The detail screen receives the order id under the "orderId" extra.
			intent.putExtra("orderId", item.getId());
			startActivity(intent);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	// Reads the fragment's orders field on every call, so a notify after orders is replaced shows
	// the new list.
	public class SelectOrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders != null ? orders.size() : 0;
		}

		@Override
		public CleanOrderObj getItem(int position) {
			// Assumes orders is non-null and position in range; getCount returns 0 when orders is
			// null, so the list never asks in that case.
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder listViewHolder;
			CleanOrderObj item = getItem(position);
			// A new row inflates the layout once and caches its child views in the tag; a recycled
			// row reuses the cached holder.
			if (convertView == null) {
				listViewHolder = new ListViewHolder();
				convertView = View.inflate(getActivity(), R.layout.clean_service_order_list_item, null);
				listViewHolder.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
				listViewHolder.tv_order_state = (TextView)convertView.findViewById(R.id.tv_order_state);
				listViewHolder.tv_order_type = (TextView)convertView.findViewById(R.id.tv_order_type);
				listViewHolder.tv_room_title = (TextView)convertView.findViewById(R.id.tv_room_title);
				listViewHolder.tv_service_time = (TextView)convertView.findViewById(R.id.tv_service_time);
				listViewHolder.ll_order_price = (LinearLayout) convertView.findViewById(R.id.ll_order_price);
				listViewHolder.tv_order_price = (TextView)convertView.findViewById(R.id.tv_order_price);
				listViewHolder.ll_clean_person = (LinearLayout) convertView.findViewById(R.id.ll_clean_person);
				listViewHolder.fl_cleaners = (FlowLayout)convertView.findViewById(R.id.fl_cleaners);
				convertView.setTag(listViewHolder);
			} else {
				listViewHolder = (ListViewHolder) convertView.getTag();
			}
			// Every field is set on every bind, with empty text for missing values, because a
			// recycled row still shows the previous order's values.
			if (item != null) {
				//获取订单id
				item.getId();
				//获取订单状态
				int state = item.getState();
				//获取订单状态颜色
				int stateColor = item.getStateColor();
				//获取订单状态名字
				String stateName = item.getStateName();
				//订单title
				String title = item.getTitle();
				//服务时间
				long serviceTime = item.getServiceTime();
				//订单价格
				long price = item.getPayamount();
				//订单类型
				int orderType = item.getOrderType();
				String orderTypeName = item.getOrderTypeName();
				CleanPersonInfo[] cleanList = item.getCleanList();
				
				// State 4 uses the confirm icon, 6 the intervention icon, 7 to 9 the delete icon,
				// and 1, 2, 3 and 5 the wait icon; other values set no icon.
				switch (state) {
				case 1:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wait));
					break;
				case 2:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wait));
					break;
				case 3:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wait));
					break;
				case 4:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_confirm));
					break;
				case 5:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wait));
					break;
				case 6:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_intervention));
					break;
				case 7:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_delete1));
					break;
				case 8:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_delete1));
					break;
				case 9:
					listViewHolder.iv_state_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_delete1));
					break;

				default:
					break;
				}
				

				if (!TextUtils.isEmpty(stateName)) {
					listViewHolder.tv_order_state.setText(stateName);
				} else {
					listViewHolder.tv_order_state.setText("");
				}
				// Colour code 1 gives black text, 2 red and 3 green; other codes leave the text
				// colour unchanged.
				switch (stateColor) {
				case 1:
					listViewHolder.tv_order_state.setTextColor(getResources().getColor(R.color.black));
					break;
				case 2:
					listViewHolder.tv_order_state.setTextColor(getResources().getColor(R.color.holo_red_light));
					break;
				case 3:
					listViewHolder.tv_order_state.setTextColor(getResources().getColor(R.color.color_green));
					break;
				default:
					break;
				}

				if (!TextUtils.isEmpty(orderTypeName)) {
					listViewHolder.tv_order_type.setText(orderTypeName);
				} else {
					listViewHolder.tv_order_type.setText("");
				}
				
				if (!TextUtils.isEmpty(title)) {
					listViewHolder.tv_room_title.setText(title);
				} else {
					listViewHolder.tv_room_title.setText("");
				}
				
				// A service time of 0 is shown as blank rather than formatted.
				if (serviceTime != 0L) {
					listViewHolder.tv_service_time.setText(DateUtil.parseDate(serviceTime));
				} else {
					listViewHolder.tv_service_time.setText("");
				}
				
				// Type 1 shows the price block with payamount formatted by
				// PriceUtils.toPositivePriceFromFen; types 2 and 3 hide it.
				if (orderType == 1) {
					listViewHolder.ll_order_price.setVisibility(View.VISIBLE);
					listViewHolder.tv_order_price.setText(PriceUtils.toPositivePriceFromFen(price));
				} else if (orderType == 2 || orderType == 3) {
					listViewHolder.ll_order_price.setVisibility(View.GONE);
					listViewHolder.tv_order_price.setText("");
				}

				if (cleanList != null && cleanList.length > 0) {
					listViewHolder.ll_clean_person.setVisibility(View.VISIBLE);
					// One params object is built per bind: each cleaner chip is 25dp high, with a
					// 10dp right margin and a 5dp bottom margin.
					MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
							Utils.dipToPixel(getActivity(), 25.0F));
					lp.setMargins(0, 0, Utils.dipToPixel(getActivity(), 10.0F),
							Utils.dipToPixel(getActivity(), 5.0F));
					// Old chips are removed first so a recycled row does not accumulate cleaners
					// from earlier binds.
					listViewHolder.fl_cleaners.removeAllViews();
					
					for (int i = 0; i < cleanList.length; i++) {
						CleanPersonInfo cleanPersonInfo = cleanList[i];
						if (cleanPersonInfo != null) {
							String cleaner_name = cleanPersonInfo.getCleanerName();
							String cleaner_mobile = cleanPersonInfo.getCleanerMobile();
							CleanerView cleanerView = new CleanerView(getActivity());

							// A cleaner with an empty name still gets a chip, but without its
							// activity, name or mobile set.
							if (!TextUtils.isEmpty(cleaner_name)) {
								//设置当前的activity
								cleanerView.setActivityContext(getActivity());
								//设置保洁员姓名
								cleanerView.setCleanerName(cleaner_name);
								//设置保洁员手机号码
								cleanerView.setCleanerMobile(cleaner_mobile);
							}
							listViewHolder.fl_cleaners.addView(cleanerView, lp);
						}
					}
				} else {
					// With no cleaners the whole cleaner section is hidden.
					listViewHolder.ll_clean_person.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		 /**
		  * Holds one row's child views, found once at inflation and reused on every later bind.
		  */
		 class ListViewHolder {
			 ImageView iv_state_icon;
			 TextView tv_order_state;
			 TextView tv_order_type;
			 TextView tv_room_title;
			 TextView tv_service_time;
			 LinearLayout ll_order_price;
			 TextView tv_order_price;
			 LinearLayout ll_clean_person;
			 FlowLayout fl_cleaners;
		 }
	}
}
