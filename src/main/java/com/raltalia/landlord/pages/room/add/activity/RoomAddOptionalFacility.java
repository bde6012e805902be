/*
 * Lets the landlord choose a room's facilities: free items in a grid, paid items with a price,
 * service items with a text value, and a free-text note. onCreate registers a receiver, builds the
 * title bar and views, then requests the facility catalogue. Its response is parsed into three
 * adapters, after which initValue ticks the items already stored in the application-wide
 * LSubmitRoomInfo. Item clicks, taps on the note field and the change broadcast set isChange,
 * which makes back and the left button ask before discarding. Confirm collects the ticked ids from
 * the adapters' maps; online rooms are then sent to the server, other rooms are only stored
 * locally before the page closes.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.adapter.RoomAddFacilityCostAdapter;
import com.raltalia.landlord.pages.room.add.adapter.RoomAddFacilityFreeAdapter;
import com.raltalia.landlord.pages.room.add.adapter.RoomAddFacilityServeAdapter;
import com.raltalia.landlord.pages.room.add.bean.LGetFacilitiesInfo;
import com.raltalia.landlord.pages.room.add.bean.LRoomFacilitiesInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddOptionalFacility extends BaseActivity implements View.OnClickListener {

	private ScrollView  facility_scrollview;
	private GridView gv_free;
	private ListView lv_cost;
	private ListView lv_serve;
	private RoomAddFacilityFreeAdapter freeAdapter;
	private RoomAddFacilityCostAdapter costAdapter;
	private RoomAddFacilityServeAdapter serveAdapter;
	private EditText et_more;
	private Button butnBack;
	private TextView tvMainTitle;
	private TextView tvButnRight;
	/**
	 * Mirrors the text of et_more and is kept current by et_more_watcher; saveFacilitiesInfo
	 * stores this field rather than reading the EditText.
	 */
	private String more = "";
	/**
	 * Created by the first save request and reused afterwards; it is null until then, so the close
	 * calls check it.
	 */
	private ProgressUtils progressUtils;
	private boolean isChange = false;//用来判断此界面的内容是否有变化
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregisterReceiver throws for a receiver that is not registered.
	 */
	private ChangeReceiver changeReceiver;
	/**
	 * Save prompt popup and its two buttons, assigned only in isContinueUpdateInfoWindow.
	 */
	PopupWindow isSavePopuWindow;
	TextView updateTextView;
	TextView unUpdateTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_optional_facility_zs);
		// Any broadcast with this action marks the page as changed, whoever sends it.
		changeReceiver = new ChangeReceiver(); 
		IntentFilter intent = new IntentFilter(); 
		intent.addAction("com.raltalia.landlord.roomadd.facilitychange"); 
		registerReceiver(changeReceiver, intent);
		// The response handler of loadData writes to the lists, the scroll view and et_more, so
		// these views are bound first.
		initTitle();
		initViews();
		loadData();
	}
	
	private void loadData() {
		// Fetches the catalogue of selectable facilities. On failure only a toast appears and the
		// lists keep no adapters, so confirm then reports that nothing was chosen.
		HttpRequest request = LandlordRequestFactory.createFacilitiesInfo();
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// The content is cast to a JSONObject; a null body is ignored, and the object is
				// turned back into text because parseResponseData hands a string to Gson.
				JSONObject json = (JSONObject) content;
				if (json != null) {
					parseResponseData(json.toString());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("TAG", "数据获取失败" + error.toString());
				ToastUtils.showToast(RoomAddOptionalFacility.this, "数据获取失败");
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	public void parseResponseData(String content) {
		// 解析Json
		Gson gson = new Gson();
		// Every call builds three new adapters whose backing lists are fixed-size views over the
		// response arrays.
		LGetFacilitiesInfo infos = gson.fromJson(content,LGetFacilitiesInfo.class);
		
		freeAdapter = new RoomAddFacilityFreeAdapter(Arrays.asList(infos.getListFacilitieItems()), this);
		costAdapter = new RoomAddFacilityCostAdapter(Arrays.asList(infos.getListCostFacilitieItems()), this);
		serveAdapter = new RoomAddFacilityServeAdapter(Arrays.asList(infos.getListServiceItems()), this);

		gv_free.setAdapter(freeAdapter);
		lv_cost.setAdapter(costAdapter);
		lv_serve.setAdapter(serveAdapter);
		
		//列表填充后滚动回顶部
		facility_scrollview.post(new Runnable() {  
            @Override  
            public void run() {  
            	facility_scrollview.smoothScrollTo(0, 0);   
            }  
        });  
		
		// Must follow adapter creation, since initValue writes straight into the adapters'
		// selection and text maps.
		initValue();
	}
	
	/**
	 * Pre-ticks items from the facilities already stored on LSubmitRoomInfo; the online and other
	 * branches restore the same data in the same way. With no stored room or no facilities info
	 * nothing is ticked. Each stored free id becomes isSelected[id] = true, each paid item also
	 * gets its price text in costTextMap, and each service its text in textMap.
	 */
	private void initValue() {
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if (submitRoomInfo != null) {
			if(submitRoomInfo.getIsOnLine()== LSubmitRoomInfo.RoomEnum.online){
				LRoomFacilitiesInfo info = submitRoomInfo.getRoomFacilitiesInfo();
				if (info == null) {
					return;
				}
				if(info.getListFacilities()!=null){
					int[] free = info.getListFacilities();
					for(int i=0;i<free.length;i++){
						freeAdapter.isSelected.put(free[i], true);
					}
					freeAdapter.notifyDataSetChanged();
				}
				if(info.getListCostFacilities()!=null){
					List<LRoomFacilitiesInfo.Info> costs =  Arrays.asList(info.getListCostFacilities());
					for(int i=0;i<costs.size();i++){
						costAdapter.costIsSelected.put(costs.get(i).getId(), true);
						// The stored value passes through AppUtil.priceOfValue to become display
						// text; saveCostItems later parses that text and multiplies it by 100, so
						// the two conversions must stay in step.
						costAdapter.costTextMap.put(costs.get(i).getId(), AppUtil.priceOfValue(costs.get(i).getValue()));
					}
					costAdapter.notifyDataSetChanged();
				}
				if(info.getListServices()!=null){
					List<LRoomFacilitiesInfo.Info1> serves = Arrays.asList(info.getListServices());
					for(int i=0;i<serves.size();i++){
						serveAdapter.isSelected.put(serves.get(i).getId(), true);
						serveAdapter.textMap.put(serves.get(i).getId(), serves.get(i).getValue());
					}
					serveAdapter.notifyDataSetChanged();
				}
				// setText also fires et_more_watcher, so the field more takes this value, while
				// isChange stays false because only a touch on the field sets it.
				String more = info.getMoreService();
				et_more.setText(more);
			}else{
				LRoomFacilitiesInfo info = submitRoomInfo.getRoomFacilitiesInfo();
				if (info!= null) {
					
					if(info.getListFacilities()!=null){
						int[] free = info.getListFacilities();
						for(int i=0;i<free.length;i++){
							freeAdapter.isSelected.put(free[i], true);
						}
						freeAdapter.notifyDataSetChanged();
					}
					if(info.getListCostFacilities()!=null){
						List<LRoomFacilitiesInfo.Info> costs =  Arrays.asList(info.getListCostFacilities());
						for(int i=0;i<costs.size();i++){
							costAdapter.costIsSelected.put(costs.get(i).getId(), true);
							costAdapter.costTextMap.put(costs.get(i).getId(), AppUtil.priceOfValue(costs.get(i).getValue()));
							Log.i("TAG", "init_cost_Id:"+costs.get(i).getId()+"    init_cost_value:"+costs.get(i).getValue());
						}
						costAdapter.notifyDataSetChanged();
					}
					if(info.getListServices()!=null){
						List<LRoomFacilitiesInfo.Info1> serves = Arrays.asList(info.getListServices());
						for(int i=0;i<serves.size();i++){
							serveAdapter.isSelected.put(serves.get(i).getId(), true);
							serveAdapter.textMap.put(serves.get(i).getId(), serves.get(i).getValue());
						}
						serveAdapter.notifyDataSetChanged();
					}
					String more = info.getMoreService();
					et_more.setText(more);
				}
			}
		}
	}
	private void initViews() {
		facility_scrollview = (ScrollView) findViewById(R.id.room_add_optional_facility_scrollview);
		gv_free = (GridView) findViewById(R.id.gv_add_room_optional_facility_free);
		lv_cost = (ListView) findViewById(R.id.lv_add_room_optional_facility_pay);
		lv_serve = (ListView)findViewById(R.id.lv_add_room_optional_facility_serve);
		// Any item click counts as a change, even one that leaves the selection as it was.
		gv_free.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isChange = true;
				
			}
		});
		lv_cost.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isChange = true;
			}
		});
		lv_serve.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isChange = true;
			}
		});
		et_more  = (EditText) findViewById(R.id.et_room_add_optional_serve_more_detail);
		et_more.addTextChangedListener(et_more_watcher);
		// Returning false leaves the touch to the EditText itself, so focus and cursor still work;
		// a finger lift alone marks the page changed, even if nothing is then typed.
		et_more.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==android.view.MotionEvent.ACTION_UP){
					isChange = true;
				}
				return false;
			}
		});
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setOnClickListener(this);
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setText("确定");
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("配套设施");
	}

	@Override
	public void onBackPressed() {
		// Back closes directly only when nothing changed; otherwise the dialog decides.
		if (isChange) {
			showSaveOrNotDialog();
		} else {
			finish();
		}
	}
	private void showSaveOrNotDialog() {
		// The action button only closes the dialog and keeps editing; the cancel button finishes
		// the activity without saving anything.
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
	@Override
	public void onClick(View view) {
		// The keyboard is hidden first for every click handled here.
		InputMethodUtils.hideInputMethod(view, this);
		if(view == butnBack){
			if(isChange){
				showSaveOrNotDialog();
			}else{
				finish();
			}
		}else if(view == tvButnRight){
			// Confirm needs at least one free or paid item; selected services alone are rejected.
			// saveFreeItems and saveCostItems return null only when their adapter is null, otherwise
			// a possibly empty array.
			if((saveFreeItems()!=null&&saveFreeItems().length!=0)||(saveCostItems()!=null&&saveCostItems().length!=0)){
				saveFacilitiesInfo();
			}else{
				ToastUtils.showToast(RoomAddOptionalFacility.this,"请选择配套设施");
			}
		}else if(view==updateTextView){
			unSaveInfoWindow();
		}else if(view==unUpdateTextView){
			finish();
		}
	}
	//保存设施信息
	private void saveFacilitiesInfo() {
		// With no LSubmitRoomInfo in the application nothing is saved and no message is shown.
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoomInfo!=null){
			// Online rooms: the stored facilities object is reused or created, filled, written
			// back to the application and then sent to the server; the page stays open until the
			// server answers.
			if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online ) {
				LRoomFacilitiesInfo facilitiesInfo = submitRoomInfo.getRoomFacilitiesInfo();
				
				if(submitRoomInfo.getRoomFacilitiesInfo() == null){
					LRoomFacilitiesInfo roomFacilitiesInfo = new LRoomFacilitiesInfo();
					submitRoomInfo.setRoomFacilitiesInfo(roomFacilitiesInfo);
					facilitiesInfo = roomFacilitiesInfo;
				}
				facilitiesInfo.setListFacilities(saveFreeItems());
				facilitiesInfo.setListCostFacilities(saveCostItems());
				facilitiesInfo.setListServices(saveServeItems());
				facilitiesInfo.setMoreService(more);
				submitRoomInfo.setRoomFacilitiesInfo(facilitiesInfo);
				MayiApplication.getInstance().setSubmitRoomInfo(submitRoomInfo);
				createRoomFacilitiesInfoRequest();

			}else{
				// Other rooms: a new facilities object replaces any previous one, nothing is sent,
				// and the page closes at once with a success toast.
				LRoomFacilitiesInfo roomFacilitiesInfo = new LRoomFacilitiesInfo();
				roomFacilitiesInfo.setListFacilities(saveFreeItems());
				roomFacilitiesInfo.setListCostFacilities(saveCostItems());
				roomFacilitiesInfo.setListServices(saveServeItems());
				roomFacilitiesInfo.setMoreService(more);
				submitRoomInfo.setRoomFacilitiesInfo(roomFacilitiesInfo);
				
				ToastUtils.showToast(this, "操作成功");
				finish();
			}
		}
	}
	
	private void createRoomFacilitiesInfoRequest() {
		// Reads the room back from the application, which saveFacilitiesInfo has just updated. The
		// arguments are the room id, the fixed type value 6 and the facilities object serialized
		// by Gson into a JSON string.
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoomInfo!=null){
			Hashtable<String, Object> args = new Hashtable<String, Object>();
			args.put("id",submitRoomInfo.getId());
			args.put("type", 6);
			Gson gson = new Gson();
			args.put("roomFacilitiesInfo", gson.toJson(submitRoomInfo.getRoomFacilitiesInfo()));
			HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					// The progress dialog is created on the first save request of this activity
					// and shown on every save request.
					if (progressUtils == null) {
						progressUtils = new ProgressUtils(RoomAddOptionalFacility.this);
					}
					progressUtils.showProgress("");
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// The progress shown in onStart is closed on success and on failure alike.
					if(progressUtils!=null){
						progressUtils.closeProgress();
					}
					String tips = "";
					JSONObject json = (JSONObject) content;
					// Only a response carrying state is acted on: its tips text is shown, or a
					// default success toast when tips is missing or empty. state true broadcasts
					// notifydata, returns RESULT_OK and closes the page; state false leaves it
					// open for another try. A response without state gets no message at all.
					boolean has = json.has("state");
					try {
						if(has){
							boolean state = json.getBoolean("state");
							if(json.has("tips")){
								tips = json.getString("tips");
							}
							if(!TextUtils.isEmpty(tips)){
								ToastUtils.showToast(RoomAddOptionalFacility.this, tips);
							}else{
								ToastUtils.showToast(RoomAddOptionalFacility.this, "操作成功");
							}
							if(state){
								Intent intent = new Intent("com.raltalia.landlord.roomadd.notifydata");
								sendBroadcast(intent);
								Intent data = new Intent();
								setResult(RESULT_OK, data);
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if(progressUtils!=null){
						progressUtils.closeProgress();
					}
					// The page stays open with its selections unchanged, so confirm can be pressed
					// again.
					ToastUtils.showToast(RoomAddOptionalFacility.this, error.getMessage());
				}
			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}
	
	/**
	 * Returns the ticked free ids in the map's key order; for example isSelected {3=true, 7=false,
	 * 9=true} gives [3, 9]. Each getKeyByValue call rebuilds the list from the map.
	 */
	private int[] saveFreeItems() {
		int[] free = null;
		if (freeAdapter != null&&getKeyByValue(true, freeAdapter.isSelected)!=null) {
			free = new int[getKeyByValue(true, freeAdapter.isSelected).size()];
			for(int i=0;i<getKeyByValue(true, freeAdapter.isSelected).size();i++){
				free[i] = getKeyByValue(true, freeAdapter.isSelected).get(i);
				Log.i("FACILITY", "免费项选中的id:"+free[i]);
			}
		}
		return free;
	}

	/**
	 * Builds one Info per ticked paid id, with the price text parsed as a whole number and
	 * multiplied by 100: text "35" gives value 3500, while empty or missing text gives 0.
	 */
	private LRoomFacilitiesInfo.Info[] saveCostItems() {
		if (costAdapter == null) {
			return null;
		}
		List<LRoomFacilitiesInfo.Info> costs = new ArrayList<LRoomFacilitiesInfo.Info>();
		for (int i = 0; i < getKeyByValueCost(true, costAdapter.costIsSelected).size(); i++) {
			LRoomFacilitiesInfo.Info costInfo = new LRoomFacilitiesInfo().new Info();
			costInfo.setId(getKeyByValueCost(true, costAdapter.costIsSelected).get(i));
			Map<Integer, String> costTextMap2 = costAdapter.getCostTextMap();
			Log.i("1026","saveCost.."+costTextMap2.toString());
			Map<Integer, String> costTextMap = costAdapter.costTextMap;
			String cost_value = costAdapter.costTextMap.get(getKeyByValueCost(true, costAdapter.costIsSelected).get(i));
			if(!TextUtils.isEmpty(cost_value)){
				costInfo.setValue(Long.parseLong(cost_value)*100L);
			}else{
				costInfo.setValue(0L);
			}
			Log.i("FACILITY", "付费项选中的id和值:"+getKeyByValueCost(true, costAdapter.costIsSelected).get(i)+"_"+cost_value);
			costs.add(costInfo);
		}
		// The list is copied into an array of the same size, keeping the order given by
		// getKeyByValueCost.
		LRoomFacilitiesInfo.Info[] costInfos = new LRoomFacilitiesInfo.Info[costs.size()];
		for (int i = 0; i < costs.size(); i++) {
			costInfos[i] = costs.get(i);
		}
		return costInfos;
	}

	/**
	 * Works like saveCostItems for services, but the text from textMap is stored as is, and is
	 * null for an item with no entry. It reads serveAdapter directly; it runs only after the
	 * confirm check found free or paid items, which requires parseResponseData to have created all
	 * three adapters together.
	 */
	private LRoomFacilitiesInfo.Info1[] saveServeItems() {
		List<LRoomFacilitiesInfo.Info1> serves = new ArrayList<LRoomFacilitiesInfo.Info1>();
		List<Integer> serve_checked_id = getKeyByValueServe(true, serveAdapter.isSelected);
		for (int i = 0; i < serve_checked_id.size(); i++) {
			LRoomFacilitiesInfo.Info1 serveInfo = new LRoomFacilitiesInfo().new Info1();
			Log.i("FACILITY", "服务项选中的id和值:"+serve_checked_id.get(i)+"_"+serveAdapter.textMap.get(serve_checked_id.get(i)));
			serveInfo.setId(serve_checked_id.get(i));
			String serve_value = serveAdapter.textMap
					.get(serve_checked_id.get(i));
			serveInfo.setValue(serve_value);
			serves.add(serveInfo);
		}
		LRoomFacilitiesInfo.Info1[] serveInfos = new LRoomFacilitiesInfo.Info1[serves.size()];
		for (int i = 0; i < serves.size(); i++) {
			serveInfos[i] = serves.get(i);
		}
		return serveInfos;
	}

	/**
	 * Collects the keys of freeAdapter.isSelected whose value is the same Boolean object as value.
	 * The == test matches values stored by autoboxing, as in initValue, because autoboxed true is
	 * always Boolean.TRUE. Keys come in the map's own iteration order, and the list is empty,
	 * never null, when none match.
	 */
	public List<Integer> getKeyByValue(Boolean value,Map<Integer, Boolean> map) {

		List<Integer> list = new ArrayList<Integer>();

		for (Integer key : freeAdapter.isSelected.keySet()) {
			Boolean tvalue = freeAdapter.isSelected.get(key);
			if (value == tvalue) {
				list.add(key);
			}
		}
		return list;

	}

	/**
	 * Same search over costAdapter.costIsSelected.
	 */
	public List<Integer> getKeyByValueCost(Boolean value,
			Map<Integer, Boolean> map) {

		List<Integer> list = new ArrayList<Integer>();

		for (Integer key : costAdapter.costIsSelected.keySet()) {
			Boolean tvalue = costAdapter.costIsSelected.get(key);
			if (value == tvalue) {
				list.add(key);
			}
		}
		return list;

	}

	/**
	 * Same search over serveAdapter.isSelected.
	 */
	public List<Integer> getKeyByValueServe(Boolean value,
			Map<Integer, Boolean> map) {
		List<Integer> list = new ArrayList<Integer>();

		for (Integer key : serveAdapter.isSelected.keySet()) {
			Boolean tvalue = serveAdapter.isSelected.get(key);
			if (value == tvalue) {
				list.add(key);
			}
		}
		return list;
	}
	
	/**
	 * Only afterTextChanged does work: it copies the whole text into more after each edit,
	 * including edits made by setText.
	 */
	TextWatcher et_more_watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			more = s.toString();
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// These analytics calls pair with those in onPause: onPageStart with onPageEnd, and
		// onResume with onPause.
		MobclickAgent.onEvent(this,  "RoomAddBasicActivity");
		MobclickAgent.onPageStart("RoomAddOptionalFacility");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddOptionalFacility");
		MobclickAgent.onPause(this);
	}
	//弹出保存提示pop，并监听其消失事件
	private void isContinueUpdateInfoWindow() {
		// Inflates the save prompt and shows it centred; in onClick, tv_sure leaves the page
		// without saving and tv_cancel only closes the prompt.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_save_prompt_zs, null);
		unUpdateTextView = (TextView) view.findViewById(R.id.tv_sure);
		unUpdateTextView.setOnClickListener(this);
		updateTextView = (TextView) view.findViewById(R.id.tv_cancel);
		updateTextView.setOnClickListener(this);
		isSavePopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// With a background drawable and outside touch enabled, a touch outside the popup
		// dismisses it.
		isSavePopuWindow.setBackgroundDrawable(new BitmapDrawable());
		isSavePopuWindow.setOutsideTouchable(true);
		isSavePopuWindow.setFocusable(true);
		isSavePopuWindow.setAnimationStyle(R.style.AnimBottom);
		isSavePopuWindow.showAtLocation(view, Gravity.CENTER,0,0);
		// The dismiss listener calls unSaveInfoWindow; by then isShowing is false, so no second
		// dismiss follows.
		isSavePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				unSaveInfoWindow();
			}
		});
	}
	/**
	 * Does nothing when the popup was never created or is already hidden.
	 */
	private void unSaveInfoWindow() {
		if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
			isSavePopuWindow.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(changeReceiver);
		super.onDestroy();
	}
	/**
	 * An inner, non-static class so it can set the activity's isChange; any intent matching the
	 * filter counts, whatever its extras.
	 */
	class ChangeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			isChange = true;
		}
		
	}
}
