/*
 * Shows the landlord's orders in a list and lets one be picked for a reception help request. The
 * SelectReceptionOrderModel set up in createModel loads the orders. onModelDidFinishLoad keeps
 * that list in the orders field, which the inner adapter reads for its count, its items and its
 * rows. Tapping a row ticks its radio button and asks the server whether that order may be used.
 * An isValid of 1 returns the order to the calling activity as the "order" extra with RESULT_OK
 * and finishes it, and 2 shows the daily-limit toast and unticks the row.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPOrder;
import com.raltalia.landlord.pages.setting.landlordmutualaid.data.SelectReceptionOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

/***
 * 提出接待申请 （选择订单列表页面）
 * ***/
@SuppressLint({ "ValidFragment", "NewApi" })
public class SeekHelpSelectOrderListFrgment extends ModelFragment<SimpleLPOrder> implements OnItemClickListener{

	//整个容器layout
    protected ViewGroup containerView;
    
    // Image settings shared by every row: the room_thumbnails drawable stands in while loading, on
    // failure and for an empty URI, and images are cached on disk only, decoded as RGB_565 and
    // sampled down by a whole-number factor.
    private DisplayImageOptions options;
    
    private RefreshListView listView=null;
    // Holds the list from the last finished model load. The adapter reads this field directly and
    // keeps no copy, so the field must be set before the adapter is attached.
    private ArrayList<SimpleLPOrder> orders =null;
    private SelectOrderAdapter selectOrderAdapter=null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	containerView = (ViewGroup)inflater.inflate(R.layout.seek_help_select_room_list_fragment, null, false);
    	loading_view = containerView.findViewById(R.id.loading_view);
    	empty_view = containerView.findViewById(R.id.empty_view);
    	error_view = containerView.findViewById(R.id.error_view);
    	options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.room_thumbnails).showImageOnFail(R.drawable.room_thumbnails).showImageForEmptyUri(R.drawable.room_thumbnails).cacheOnDisk(true).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    	
    	listView=(RefreshListView)containerView.findViewById(R.id.lv_pull_refresh);
		// Both pull-to-load-more and pull-to-refresh are turned off, so the list changes only when
		// the model finishes a load.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(false);
		// Image loading pauses while the list is scrolled or flung and resumes when it stops.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		return containerView;
	}
	
	@Override
	protected void createModel() {
		super.createModel();
		// Supplies the model whose finished load arrives in onModelDidFinishLoad.
		setModel(new SelectReceptionOrderModel());
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		// A load from any other model type is ignored.
		if(model!=null&&model instanceof SelectReceptionOrderModel){
			SelectReceptionOrderModel selectRecepttionOrder = (SelectReceptionOrderModel)model;
			if(selectRecepttionOrder!=null){
				orders = selectRecepttionOrder.getListSimpleLPOrder();
				// The adapter is made and attached on the first load. Later loads only replace the
				// orders field and ask the list to redraw, which works because the adapter reads
				// that field on every call.
				if(selectOrderAdapter==null){
					selectOrderAdapter = new SelectOrderAdapter();
					listView.setAdapter(selectOrderAdapter);
				}else{
					selectOrderAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private FrameLayout fl_list = null;
	private View loading_view;
	private View empty_view;
	private View error_view;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SimpleLPOrder order = (SimpleLPOrder) parent.getAdapter().getItem(position);
		if(order != null){
			// The row is ticked at once, so the choice shows while the server check runs.
			RadioButton rb = (RadioButton) view.findViewById(R.id.rb_check);
			rb.setChecked(true);
			validateSelectRoomOrOrder(order,rb);
		}
	}

	/**
	 * 校验所选订单是否可发布求助，可用则带回结果并关闭页面
	 * */
	private void validateSelectRoomOrOrder(final SimpleLPOrder order,final RadioButton rb) {
		// The order id goes in the second slot with 0 in the first, and the last argument is 2.
		// The room page instead passes its room id first, 0 second and 1 last.
		HttpRequest request = LandlordRequestFactory.createCheckRoomOrOrder(0, order.getId(), 2);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(content!=null){
					JSONObject json = (JSONObject) content;
					// optInt gives 0 when the key is missing or not a number, and any value other
					// than 1 or 2 leaves the page as it is.
					int result = json.optInt("isValid");
					if(result == 1){
						// The activity can be gone by the time the reply arrives, and the result
						// is then dropped.
						if(getActivity()!=null){
							Intent intent = new Intent();
							// The chosen order travels back under the key "order" with RESULT_OK,
							// and finish then hands control to the activity that started this one
							// for a result.
							intent.putExtra("order", order);
							getActivity().setResult(Activity.RESULT_OK,intent);
							getActivity().finish();
						}
					}else if(result == 2){
						//房源每天只能发布3次求助
						ToastUtils.showShortToast(getActivity(), "每个房源每天仅能发布3次接待求助，请明天再来吧");
						rb.setChecked(false); 
					}
				}
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	// Binds the orders field to list rows, and each row's position serves as its item id.
	public class SelectOrderAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return orders.size();
		}
		@Override
		public SimpleLPOrder getItem(int position) {
			return orders.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SimpleLPOrder order = getItem(position);
			ListViewHolder listViewHolder;
			// A row is inflated only when no recycled view is given. Its child views are looked up
			// once and kept in a ListViewHolder stored as the view's tag, and later calls read the
			// holder back instead of searching again.
			if (convertView == null) {
				listViewHolder = new ListViewHolder();
				convertView = View.inflate(getActivity(),R.layout.select_reception_order_list_item, null);
				listViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				listViewHolder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
				listViewHolder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
				listViewHolder.tv_checkin_and_checkout_date = (TextView) convertView.findViewById(R.id.tv_checkin_and_checkout_date);
				listViewHolder.tv_tenant = (TextView) convertView.findViewById(R.id.tv_tenant);
				
				convertView.setTag(listViewHolder);
			}else{
				listViewHolder = (ListViewHolder) convertView.getTag();
			}
			if(order!=null){
				String pic = order.getRoomPic();
				String title = order.getRoomTitle();
				String orderState = order.getOrderState();
				// The stored values are scaled by 1000 before formatting, so they are read as
				// seconds: 86,400 becomes 86,400,000 ms. The L suffix keeps the product in long
				// arithmetic.
				String checkin = DateUtil.getDatetime(order.getCheckinDate()*1000L);
				String checkout = DateUtil.getDatetime(order.getCheckoutDate()*1000L);
				int dayCount = order.getDaysCount();
				String tenant = order.getRealname();//入住人
				
				// An empty URI shows the placeholder and drops any pending load for this view.
				MayiApplication.imageLoader.displayImage(pic,listViewHolder.iv_icon,options);
				
				// Every text field is set on every bind, to an empty string when there is no
				// value, so a recycled row never keeps an earlier order's text.
				if(!TextUtils.isEmpty(title)){
					listViewHolder.tv_room_title.setText(title);
				}else {
					listViewHolder.tv_room_title.setText("");
				}
				
				if(!TextUtils.isEmpty(orderState)){
					listViewHolder.tv_order_state.setText(orderState);
					// The background is chosen by substring. A state that matches neither gets no
					// background.
					if(orderState.contains("待入住")){
						listViewHolder.tv_order_state.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.seek_help_dairuzhu_bg));
					}else if(orderState.contains("入住中")){
						listViewHolder.tv_order_state.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.seek_help_ruzhu_bg));
					}else {
						listViewHolder.tv_order_state.setBackgroundDrawable(null);
					}
				}else {
					// With no state, both the text and the background are cleared, for the same
					// recycling reason.
					listViewHolder.tv_order_state.setText("");
					listViewHolder.tv_order_state.setBackgroundDrawable(null);
				}
				
				StringBuilder sb = new StringBuilder();
				String checkinTemp = DateUtil.getDateMonthAndDayStr(checkin);
				String checkoutTemp = DateUtil.getDateMonthAndDayStr(checkout);
				// The two dates are cut to month and day and joined with a dash, and then the
				// night count is added. For example, a dayCount of 3 ends the label with "  共3晚".
				sb.append(checkinTemp).append("─").append(checkoutTemp).append("  共"+dayCount+"晚");
				if(!TextUtils.isEmpty(sb.toString())){
					listViewHolder.tv_checkin_and_checkout_date.setText(sb.toString());
				}else {
					listViewHolder.tv_checkin_and_checkout_date.setText("");
				}
				
				if(!TextUtils.isEmpty(tenant)){
					listViewHolder.tv_tenant.setText(tenant);
				}else {
					listViewHolder.tv_tenant.setText("");
				}
			}
			return convertView;
		}
		
	      /**
	       * Holds a row's child views, so getView looks each one up only when the row is first
	       * inflated.
	       */
	      class ListViewHolder {
	    	ImageView iv_icon;
	    	TextView tv_room_title;
	    	TextView tv_order_state;
	    	TextView tv_checkin_and_checkout_date;
	    	TextView tv_tenant;
	      }
	}
}
