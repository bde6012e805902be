/*
 * Lets a landlord pick a room type from a server-supplied list and writes the choice into the
 * application-wide submit-room info that the room-add screens share. onCreate registers a close
 * broadcast, builds the title and views, seeds the current selection from any saved base info, and
 * then requests the type list. parseResponseData splits the returned types into a hot subset and
 * the full list, and it decides which of the two the adapter shows first. In the hot view a
 * trailing "more" row switches the adapter to every type. The right title button stores the
 * selection in one of four ways, depending on whether submit info exists and, if it does, whether
 * it is online, newly created or being edited.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.bean.RoomAddType;
import com.raltalia.landlord.pages.room.add.bean.RoomAddTypeList;
import com.raltalia.landlord.pages.room.add.view.RoomAddItemSingleView;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddTypeActivity extends BaseActivity  implements View.OnClickListener{
	private Button butnBack;
	private TextView tvButnRight;
	private TextView tvBackLeft;
	private TextView tvMainTitle;
	private ProgressUtils progressUtils;
	private LinearLayout ll_top;
	/**
	 * When true, the list shows every type and has no trailing "more" row. When false, it shows
	 * only the hot types plus one "more" row. The item click listener, getCount and getView all
	 * read it, so any change must be followed by a data-set refresh.
	 */
	private boolean isMoreShow=false;
	//整个页面
	private ScrollView sv_main;
	private ListView lv_room_type;
	//加载出错时的页面
	private View rl_error;
	
	private  int screenWidth;
	private  int screenHeight;
	/**
	 * Seeded in initParams from saved base info and replaced by item clicks. Only its id and type
	 * name are read when saving.
	 */
	RoomAddType selectRat;//选择的类型
	
	/**
	 * rats keeps every returned type in server order, and hotRats only those flagged hot. Both are
	 * filled by parseResponseData.
	 */
	ArrayList<RoomAddType> rats=new ArrayList<RoomAddType>();
	ArrayList<RoomAddType> hotRats=new ArrayList<RoomAddType>();
	private RoomAddTypeAdapter roomTypeAdapter;
	
	private CloseSelfReceiver closeReceiver;
	
	/**
	 * Set only by item clicks. Together with existing, non-new submit info, it decides whether
	 * leaving the screen asks for confirmation.
	 */
	private boolean isChange=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_type_page_zs);
		 // Any sender of this action closes this screen. The receiver is unregistered in
		 // onDestroy, so registration and unregistration must stay paired.
		 closeReceiver = new CloseSelfReceiver();
		    IntentFilter filter = new IntentFilter();
		    filter.addAction("com.raltalia.landlord.roomadd.close1");
		    registerReceiver(closeReceiver, filter);
		initTitle();
		initView();
		// initParams runs before any response is parsed because parseResponseData compares each
		// type's id against selectRat to choose the list to show.
		initParams();
		loadData();
	}
	
	/**
	 * A selection is built only when both the submit info and its base info exist. It carries just
	 * the stored id and name.
	 */
	private void initParams(){
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoomInfo!=null){
			LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
			if(roomBaseInfo!=null){
				long typeId = roomBaseInfo.getTypeId();
				String typeName = roomBaseInfo.getTypeName();
				selectRat=new RoomAddType();
				selectRat.setId(typeId);
				selectRat.setTypeName(typeName);
				Log.i("1027", "initParams.."+typeId);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}
	
	/**
	 * Finishes the activity whenever the registered close action is received, whatever the
	 * intent's extras.
	 */
	class CloseSelfReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RoomAddTypeActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddTypeActivity");
		MobclickAgent.onPause(this);
	}
	
	private void initView(){
		ll_top = (LinearLayout)findViewById(R.id.ll_top);
		rl_error = findViewById(R.id.rl_error);
		rl_error.setOnClickListener(this);
		
		sv_main = (ScrollView)findViewById(R.id.sv_main);
		lv_room_type=(ListView)findViewById(R.id.lv_room_type);
		lv_room_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				// Positions index whichever list the adapter currently shows: rats when all types
				// are shown, hotRats otherwise. In the hot view the position equal to
				// hotRats.size() is the "more" row, for example position 3 with three hot types.
				// That row does nothing here because its own listener in getView expands the list.
				if(isMoreShow){
					selectRat = rats.get(position);
					isChange=true;
				}else{
					if(position==hotRats.size()){//点击的是更多
						
						
					}else {
						selectRat = hotRats.get(position);
						isChange=true;
					}	
					
				}
				
			}
		});
	}
	
	
	/**
	 * Sizes the top block to fill the screen above the list: screen height minus the status bar, a
	 * 50dp allowance and 60dp for each hot row plus the "more" row. For example, a 1920px screen
	 * at 3x density with a 75px status bar and 4 hot types gives 1920-75-150-180*5 = 795px. It
	 * always counts hot rows, even when the full list is shown.
	 */
	private void initTopViewHeight(){
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		screenWidth = wm.getDefaultDisplay().getWidth(); 
		screenHeight = wm.getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams params = ll_top.getLayoutParams();
		params.width=screenWidth;
		params.height=screenHeight-getStatusBarHeight()-Utils.dipToPixel(this, 50)-Utils.dipToPixel(this, 60)*(hotRats.size()+1);
		
		Log.i("908","StatusBarHeight:"+getStatusBarHeight()+"....");
		Log.i("908","50 Height:"+Utils.dipToPixel(this, 50)+"....");
		Log.i("908","list Height:"+Utils.dipToPixel(this, 60)*(hotRats.size()+1)+"....");
		Log.i("908","topHeight:"+params.height+"....");
		
		ll_top.setLayoutParams(params);
	}
	
	//状态栏高度
	private int getStatusBarHeight() {
		// Reads the platform's internal status_bar_height dimension by reflection. If any step
		// throws, it falls back to the top edge of the window's visible display frame.
		int statusBarHeight;
		try {

			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = (Integer) field.get(o);
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			// 获取状态栏高度
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		return statusBarHeight;
	}
	
	
	private void initTitle(){
		butnBack = (Button)findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		
		tvButnRight = (TextView)findViewById(R.id.tvButnRight);
		// The label is "确定" when no submit info exists and "保存" otherwise, matching onClick: a new
		// entry goes on to the location step, while an existing one is saved.
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoomInfo==null){
			tvButnRight.setText("确定");
		}else{
			tvButnRight.setText("保存");
		}
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView)findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_type_title));
	}
	
	
	/**
	 * On success the main view and right button are shown, the error view is hidden, and the JSON
	 * is parsed. On failure only a toast appears. Tapping rl_error calls this method again.
	 */
	public void loadData(){
		HttpRequest request = LandlordRequestFactory.createRoomTypeListRequest();
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				tvButnRight.setVisibility(View.VISIBLE);
				rl_error.setVisibility(View.GONE);
				sv_main.setVisibility(View.VISIBLE);
				// 解析返回的数据
				if(content!=null){
					// The handler's content is cast to JSONObject and turned back into text so
					// Gson can map it onto RoomAddTypeList.
					JSONObject json = (JSONObject)content;
					if(json!=null){
						parseResponseData(json.toString());
					}
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				ToastUtils.showToast(RoomAddTypeActivity.this, error.getLocalizedMessage());
			}
		
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	/**
	 * Each type goes into rats, and hot ones also into hotRats. If the preselected id matches a
	 * non-hot type, isMoreShow becomes true so the full list opens with the selection visible. For
	 * example, A(hot,1), B(2), C(hot,3) with selected id 2 gives hotRats [A,C], rats [A,B,C], and
	 * the adapter gets rats. An empty list still yields an adapter showing only "more".
	 */
	public void parseResponseData(String content){
		Gson gson = new Gson();
		RoomAddTypeList roomAddTypeList = gson.fromJson(content, RoomAddTypeList.class);
		if(roomAddTypeList!=null&&roomAddTypeList.getRoomTypeList()!=null
				&&roomAddTypeList.getRoomTypeList().length>0){
			for (int i = 0; i < roomAddTypeList.getRoomTypeList().length; i++) {
				final RoomAddType roomAddType = roomAddTypeList.getRoomTypeList()[i];
				long id = roomAddType.getId();
				String iconUrl = roomAddType.getIconUrl();
				String typeName = roomAddType.getTypeName();
				boolean hotType = roomAddType.isHotType();
				
				if(hotType){
					hotRats.add(roomAddType);
					if(selectRat!=null&&selectRat.getId()==id){ 
						isMoreShow=false;
					}
				}else{
					if(selectRat!=null&&selectRat.getId()==id){
						isMoreShow=true;
					}
				}
				rats.add(roomAddType);
					
			}
		}
		
		// Must come after the loop, since the height depends on hotRats.size().
		initTopViewHeight();
		
		if(isMoreShow){
			roomTypeAdapter=new RoomAddTypeAdapter(rats);
		}else{
			roomTypeAdapter=new RoomAddTypeAdapter(hotRats);
		}
		lv_room_type.setAdapter(roomTypeAdapter);
		
		
		
	}
	
	
	/**
	 * Backs the list with either hotRats or rats. Whether a "more" row is appended is decided by
	 * the activity's isMoreShow, not by the list itself.
	 */
	class RoomAddTypeAdapter extends BaseAdapter{
		ArrayList<RoomAddType> list;

		public RoomAddTypeAdapter(ArrayList<RoomAddType> list) {
			super();
			this.list = list;	
		}
		
		/**
		 * Swaps the backing list and refreshes. The "more" row uses it to switch from hotRats to
		 * rats.
		 */
		public void  notifyDataSetChanged(ArrayList<RoomAddType> list){
			this.list=list;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list gives zero rows. Otherwise one extra row is added for "more" only while
			// isMoreShow is false, so 4 hot types give 5 rows.
			return 	list==null?0:isMoreShow?list.size():list.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
		
		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused: every call inflates or constructs a new row.
			View view = null;
			if(!isMoreShow&&position==list.size()){//更多
				view = View.inflate(RoomAddTypeActivity.this, R.layout.add_room_type_more_zs, null);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Set before swapping the data so the refreshed getCount and getView drop
						// the "more" row.
						isMoreShow=true;
						roomTypeAdapter.notifyDataSetChanged(rats);
					}
				});
			}else{
				final RoomAddType roomAddType = list.get(position);
				long id = roomAddType.getId();
				String iconUrl = roomAddType.getIconUrl();
				boolean hotType = roomAddType.isHotType();
				String typeName = roomAddType.getTypeName();
				RoomAddItemSingleView singleView = new RoomAddItemSingleView(RoomAddTypeActivity.this);
				// A missing or empty URL becomes "", so setHotIcon always receives a non-null
				// string.
				if(!TextUtils.isEmpty(iconUrl)){
					singleView.setHotIcon(iconUrl);
				}else{
					singleView.setHotIcon("");
				}
				
				singleView.setTypeName(typeName);
				view = singleView;
				
				Log.i("1027", "getview.."+id);
				// Checks the preselected row as it is built, so the current choice is highlighted
				// when the list first appears or is expanded.
				if(selectRat!=null&&selectRat.getId()==id){//选中
					Log.i("1027", "selectRat!=null.."+id);
					lv_room_type.setItemChecked(position, true);
				}
				
			}
			
			return view;
		}
	}
	
	@Override
	public void onClick(View v) {
		// A fast second tap is dropped before any branch, so it can neither repeat a save nor
		// start another request.
		if(SAppUtils.isFastDoubleClick())
			return ;
		
		if(v==tvButnRight){
			//保存数据
			if(selectRat==null){
				ToastUtils.showToast(this, "请选择房源类型");
				return ;
			}
			
			LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
			if(submitRoomInfo!=null){//不为空可以保存
				MobclickAgent.onEvent(this, "Preservation_type");
				// Online room: the base info is updated in place and sent to the server. The
				// screen closes only if the server reports state true.
				if(submitRoomInfo.getIsOnLine()==LSubmitRoomInfo.RoomEnum.online){
					LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
					if(roomBaseInfo==null){
						roomBaseInfo=new LRoomBaseInfo();
						submitRoomInfo.setRoomBaseInfo(roomBaseInfo);
					}
					roomBaseInfo.setTypeId(selectRat.getId());
					roomBaseInfo.setTypeName(selectRat.getTypeName());
					MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
					//添加房间类型基本信息
					createRoomBaseInfoRequest();
				}else if(submitRoomInfo.getIsOnLine()==LSubmitRoomInfo.RoomEnum.newcreate){
					// Newly created room: the stored info is replaced by a fresh one with a
					// clock-based local id and only the type set, so other fields already on it
					// are not kept. Then the location step opens.
					submitRoomInfo = new LSubmitRoomInfo();
					submitRoomInfo.setLocalId(System.currentTimeMillis());
					submitRoomInfo.setIsOnLine(LSubmitRoomInfo.RoomEnum.newcreate);
					LRoomBaseInfo baseInfo=new LRoomBaseInfo();
					submitRoomInfo.setRoomBaseInfo(baseInfo);
					
					submitRoomInfo.getRoomBaseInfo().setTypeId(selectRat.getId());
					submitRoomInfo.getRoomBaseInfo().setTypeName(selectRat.getTypeName());
					MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
					
					Intent intent = new Intent(RoomAddTypeActivity.this, RoomAddLocationActivity.class);
					startActivity(intent);
					
				}else{//修改
					// Any other state is an edit: the type is stored locally, a success toast is
					// shown and the screen closes without a request.
					LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
					if(roomBaseInfo==null){
						roomBaseInfo=new LRoomBaseInfo();
						submitRoomInfo.setRoomBaseInfo(roomBaseInfo);
					}
					roomBaseInfo.setTypeId(selectRat.getId());
					roomBaseInfo.setTypeName(selectRat.getTypeName());
					MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
					ToastUtils.showToast(RoomAddTypeActivity.this, "操作成功");
					this.finish();
				}

			}else{
				// No submit info yet: a new draft is started, with the type as its only data, and
				// the location step opens while this screen stays on the stack.
				LSubmitRoomInfo submitRoomInfo1 = new LSubmitRoomInfo();
				submitRoomInfo1.setLocalId(System.currentTimeMillis());
				submitRoomInfo1.setIsOnLine(LSubmitRoomInfo.RoomEnum.newcreate);
				LRoomBaseInfo baseInfo=new LRoomBaseInfo();
				submitRoomInfo1.setRoomBaseInfo(baseInfo);
				submitRoomInfo1.getRoomBaseInfo().setTypeId(selectRat.getId());
				submitRoomInfo1.getRoomBaseInfo().setTypeName(selectRat.getTypeName());
				MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo1);
				
				Intent intent = new Intent(RoomAddTypeActivity.this, RoomAddLocationActivity.class);
				startActivity(intent);
			}
		}else if(v==butnBack){
			// Confirmation is asked only when a selection changed while an existing, non-new room
			// is edited. onBackPressed repeats this check, so both must change together.
			LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
			MayiApplication.getInstance().getTempSubmitRoomInfo();
			if(isChange&&submitRoomInfo!=null&&submitRoomInfo.getIsOnLine()!=LSubmitRoomInfo.RoomEnum.newcreate){
				showSaveOrNotDialog();
			}else{
				finish();
			}
		}else if(v==rl_error){
			// Hides the error view and retries the type list request.
			rl_error.setVisibility(View.GONE);
			loadData();
		}
		
	}
	
	
	 @Override
	public void onBackPressed() {
		
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		MayiApplication.getInstance().getTempSubmitRoomInfo();
		if(isChange&&submitRoomInfo!=null&&submitRoomInfo.getIsOnLine()!=LSubmitRoomInfo.RoomEnum.newcreate){
			showSaveOrNotDialog();
		}else{
			finish();
		}
	}
	
	/**
	 * "继续编辑" only dismisses the dialog. "放弃" finishes without writing the selection back.
	 */
	private void showSaveOrNotDialog(){
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");
		dialog.setActionButton("继续编辑", new CActionAlertDialog.CActionListener() {
			
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {
			
			@Override
			public void onCancel() {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 添加房间基本信息
	 */
	public void createRoomBaseInfoRequest(){
		// Reads the submit info that onClick stored just before, and sends the room id, type 1 and
		// the base info serialized as JSON.
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoomInfo!=null){
			//提交参数	
			Hashtable<String,Object> args = new Hashtable<String, Object>();
			args.put("id", submitRoomInfo.getId());
			args.put("type", 1);
			args.put("roomBaseInfo",new Gson().toJson(submitRoomInfo.getRoomBaseInfo()));
			HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					// A progress dialog is created only if none exists yet, and shown on every request.
					if(progressUtils == null){
						progressUtils = new ProgressUtils(RoomAddTypeActivity.this);
					}
					progressUtils.showProgress("");
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if(progressUtils != null){
						progressUtils.closeProgress();
					}
					
					// Any non-empty "tips" is toasted whatever the state. Only a true "state"
					// returns RESULT_OK and closes the screen. A false or missing state leaves the
					// screen open, and a JSON error is only printed.
					JSONObject json = (JSONObject)content;
					if(json.has("state")){
						try {
							boolean state = json.getBoolean("state");
							String tips ="";
							if(json.has("tips")){
								tips = json.getString("tips");
							}
							
							if(!TextUtils.isEmpty(tips)){
								ToastUtils.showToast(RoomAddTypeActivity.this, tips);
							}
							if(state){
								Intent data = new Intent();
								setResult(RESULT_OK, data);
								
								finish();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				
					
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					// The progress dialog is closed on failure as well as on success, so it never
					// stays up after a request ends.
					if(progressUtils != null){
						progressUtils.closeProgress();
					}
					ToastUtils.showToast(RoomAddTypeActivity.this, error.getMessage());
				}
			
			});
			
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
		
	}
	
	
}
