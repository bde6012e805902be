/*
 * Lists the landlord's rooms and lets one be picked for a cleaning help request. The
 * SelectCleanRoomModel set up in createModel loads the rooms. onModelDidFinishLoad keeps that list
 * in the rooms field, and the inner adapter reads the field for every row. Tapping a row ticks its
 * radio button and asks the server whether that room may post a request. An isValid of 1 returns
 * the room to the calling activity as the "room" extra with RESULT_OK and finishes it, and 2 shows
 * the daily-limit toast.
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
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPRoom;
import com.raltalia.landlord.pages.setting.landlordmutualaid.data.SelectCleanRoomModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

/***
 * 提出保洁申请 （选择房源列表页面）
 * ***/
@SuppressLint({ "ValidFragment", "NewApi" })
public class SeekHelpSelectRoomListFrgment extends ModelFragment<SimpleLPRoom> implements OnItemClickListener{

	//整个容器layout
    protected ViewGroup containerView;
    // Shared image settings for the rows: the room_thumbnails drawable covers loading, failure and
    // empty URIs, and images are kept on disk only and decoded as RGB_565 at a reduced size.
    private DisplayImageOptions options;
    
    private RefreshListView listView=null;
    // Set on each finished load and read directly by the adapter. It is null until then, and the
    // adapter treats null as an empty list.
    private ArrayList<SimpleLPRoom> rooms =null;
    private SelectRoomAdapter selectRoomAdapter=null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	containerView = (ViewGroup)inflater.inflate(R.layout.seek_help_select_room_list_fragment, null, false);
    	loading_view = containerView.findViewById(R.id.loading_view);
    	empty_view = containerView.findViewById(R.id.empty_view);
    	error_view = containerView.findViewById(R.id.error_view);
    	options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.room_thumbnails).showImageOnFail(R.drawable.room_thumbnails).showImageForEmptyUri(R.drawable.room_thumbnails).cacheOnDisk(true).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    	
    	listView=(RefreshListView)containerView.findViewById(R.id.lv_pull_refresh);
		// Pulling for more and pulling to refresh are both off, so the list changes only when the
		// model reports a load.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(false);
		// Image loading pauses while the list is scrolled or flung.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		return containerView;
	}
	
	@Override
	protected void createModel() {
		super.createModel();
		setModel(new SelectCleanRoomModel());
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if(model!=null&&model instanceof SelectCleanRoomModel){
			SelectCleanRoomModel selectCleanRoom = (SelectCleanRoomModel)model;
			if(selectCleanRoom!=null){
				rooms = selectCleanRoom.getListSimpleLPRoom();
				// The adapter is created and attached on the first load. Later loads swap the
				// rooms field and call notifyDataSetChanged, since the adapter keeps no copy of
				// the data.
				if(selectRoomAdapter==null){
					selectRoomAdapter = new SelectRoomAdapter();
					listView.setAdapter(selectRoomAdapter);
				}else{
					selectRoomAdapter.notifyDataSetChanged();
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
		SimpleLPRoom room = (SimpleLPRoom) parent.getAdapter().getItem(position);
		if(room != null){
			RadioButton rb = (RadioButton) view.findViewById(R.id.rb_check);
			// The radio button is ticked before the server check and unticked when the check returns.
			rb.setChecked(true);
			validateSelectRoomOrOrder(room,rb);
		}
	}

	/**
	 * 校验所选房源是否可发布求助，可用则带回结果并关闭页面
	 * */
	private void validateSelectRoomOrOrder(final SimpleLPRoom room,final RadioButton rb) {
		// The room id goes first, 0 second and 1 last, the mirror of the order page's call.
		HttpRequest request = LandlordRequestFactory.createCheckRoomOrOrder(room.getId(), 0, 1);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				rb.setChecked(false);
				if(content!=null){
					JSONObject json = (JSONObject) content;
					// optInt gives 0 for a missing or non-numeric isValid, and 0 neither closes
					// the page nor shows a message.
					int result = json.optInt("isValid");
					if(result == 1){
						// The reply can come after the activity is gone, and the choice is then
						// dropped.
						if(getActivity()!=null){
							Intent intent = new Intent();
							// The chosen room travels back under the key "room" with RESULT_OK,
							// and finish hands control to the activity that started this one for a
							// result.
							intent.putExtra("room", room);
							getActivity().setResult(Activity.RESULT_OK,intent);
							getActivity().finish();
						}
					}else if(result == 2){
						//房源每天只能发布3次求助
						ToastUtils.showShortToast(getActivity(), "每个房源每天仅能发布3次保洁求助，请明天再来吧");	
					}
				}
				
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// The radio button is unticked after a failure.
				rb.setChecked(false);
				ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	public class SelectRoomAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null rooms field counts as no rows, so the adapter works even before any data
			// arrives.
			return rooms!=null?rooms.size():0;
		}
		@Override
		public SimpleLPRoom getItem(int position) {
			return rooms!=null?rooms.get(position):null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SimpleLPRoom room = getItem(position);
			ListViewHolder listViewHolder;
			if (convertView == null) {
				listViewHolder = new ListViewHolder();
				convertView = View.inflate(getActivity(),R.layout.select_clean_room_list_item, null);
				// Only an empty holder is stored when a row is inflated, and its views are filled
				// in below on every call.
				convertView.setTag(listViewHolder);
			}else{
				listViewHolder = (ListViewHolder) convertView.getTag();
			}
			listViewHolder.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			// The views are looked up on every bind, whether the row is new or recycled. The next
			// line clears the radio button, so a recycled row never shows a tick left from another
			// room.
			listViewHolder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
			((RadioButton) convertView.findViewById(R.id.rb_check)).setChecked(false);
			
			if(room != null){
				String pic = room.getMainPic();
				String title = room.getTitle();
				// An empty URI shows the placeholder and drops any pending load for this view.
				MayiApplication.imageLoader.displayImage(pic,listViewHolder.iv_state_icon,options);
				// A missing title is set to an empty string, so a recycled row does not keep an
				// earlier room's title.
				if(!TextUtils.isEmpty(title)){
					listViewHolder.tv_room_title.setText(title);
				}else{
					listViewHolder.tv_room_title.setText("");
				}
			}
			return convertView;
		}
		
	      /**
	       * Caches the row's image and title views between binds.
	       */
	      class ListViewHolder {
	    	ImageView iv_state_icon;
	    	TextView tv_room_title;
	      }
	}
}
