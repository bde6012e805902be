/*
 * Shows the landlord management score screen. On creation it reports any push id from the
 * launching intent, builds the views, and requests the score model from the server. The success
 * handler parses the JSON reply with Gson into mLandlordManagementModelBean and calls fillData.
 * fillData pushes four radar entries into the chart and two sets of labels, then fills the
 * privilege list. Taps on radar labels open the detail screen, taps on list rows open a privilege
 * screen, and a tap on the date shows its explanation bubble. A server error for a landlord with
 * no listings replaces the list with a message panel.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.views.bubbleview.TextBubblePopupWindow;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.ManagementMainPrivilegeListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.LandlordManagementModelBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PrivilegeItemBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.RadarItemBean;
import com.raltalia.landlord.widget.SesameScoreView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LandlordManagementMainActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shared by all eight radar label views. It reads the RadarItemBean that fillHeadData stored
	 * as the tapped view's tag, so a label that was never filled has no tag and its taps are
	 * ignored.
	 */
	private View.OnClickListener itemOnClickListener;

	/**
	 * Chart that draws the radar values from datas, together with the total score and level text.
	 */
	private SesameScoreView score;
	/**
	 * Four labels placed right, bottom, left and top around the chart. Each is filled from one
	 * radar entry and uses the white icon set from setLabelIcon.
	 */
	private LinearLayout right_label;
	private ImageView right_label_icon;
	private TextView right_label_text;
	private LinearLayout bottom_label;
	private ImageView bottom_label_icon;
	private TextView bottom_label_text;
	private LinearLayout left_label;
	private ImageView left_label_icon;
	private TextView left_label_text;
	private LinearLayout top_label;
	private ImageView top_label_icon;
	private TextView top_label_text;
	/**
	 * A second row of four labels using setBottomLabelIcon. Row index n here is not the radar
	 * index; fillHeadData holds the mapping.
	 */
	private LinearLayout label_layout_0;
	private ImageView label_icon_0;
	private TextView label_text_0;
	private LinearLayout label_layout_1;
	private ImageView label_icon_1;
	private TextView label_text_1;
	private LinearLayout label_layout_2;
	private ImageView label_icon_2;
	private TextView label_text_2;
	private LinearLayout label_layout_3;
	private ImageView label_icon_3;
	private TextView label_text_3;
	/**
	 * Hidden when the model has no date; tapping it shows the date description in a bubble.
	 */
	private TextView tv_date;
	private TextView tv_privilege_tip_desc;
	private TextView tv_privilege_tip;
	private LinearLayout llBack;
	private TextView tvExplain;
	private TextView tvTitle;
	private RelativeLayout score_layout;
	/**
	 * Holds the privilege tip and is hidden when the model's tip is empty.
	 */
	private LinearLayout layout_tips;
	
	// 暂无房源提示
	private LinearLayout layout_no_data;
	/**
	 * Receives the server message when the no-listings error arrives.
	 */
	private TextView tv_error;

	// 标题栏的布局
	private RelativeLayout rl_title;

	private ListView mainListView;
	/**
	 * Privilege rows for the list, taken from the model on each fillData.
	 */
	private List<PrivilegeItemBean> list;
	/**
	 * 数据模型
	 */
	private LandlordManagementModelBean mLandlordManagementModelBean;

	/**
	 * Chart values in radar order, cleared and rebuilt by every fillData. It gets one value per
	 * radar entry that passes the title and type check in fillHeadData.
	 */
	private ArrayList<Float> datas = new ArrayList<Float>();
	/**
	 * Stays null until the first fillData, which creates it and attaches it to the list.
	 */
	private ManagementMainPrivilegeListAdapter adapter = null;

	private ProgressUtils progressUtils;
	// 字段位置类型
	final int RIGHT_LABEL = 0;
	final int BOTTOM_LABEL = 1;
	final int LEFT_LABEL = 2;
	final int TOP_LABEL = 3;

	// 服务类型
	final int TYPE_REDIT = 1;
	final int TYPE_ORDER = 2;
	final int TYPE_PERFORMANCE = 3;
	final int TYPE_HOUSE = 4;
	
	/**
	 * Order matters here: the views and itemOnClickListener must exist before the request starts,
	 * because its success handler calls fillData, which writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_management_main);
		if (getIntent() != null) {
			// A pushid of -1 means the screen was not opened from a push, so nothing is reported;
			// pushType defaults to 0.
			int pushid = getIntent().getIntExtra("pushid", -1);
			int pushType = getIntent().getIntExtra("pushType", 0);
			if (pushid != -1) {
				//反馈给服务器
				ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
			}
		}
		progressUtils = new ProgressUtils(this);
		initView();
		createGetLandlordManagementModel();
	}

	/**
	 * Looks up the title bar and list, inflates the chart header with its labels, attaches it as
	 * the list header and installs both click listeners. It does no data work.
	 */
	public void initView() {
		
		progressUtils = new ProgressUtils(this);
		// 标题栏的布局
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		
		// These ids come from shared library resource classes rather than this app's R.
		llBack = (LinearLayout)findViewById(com.raltalia.common.R.id.ll_back);
		tvTitle = (TextView)findViewById(com.raltalia.pushlib.R.id.tv_title);
		tvExplain = (TextView)findViewById(R.id.tv_explain);
		
		llBack.setOnClickListener(this);
		tvExplain.setOnClickListener(this);
		tvTitle.setText("房东经营体系");
		mainListView = (ListView) findViewById(R.id.radar_map_listview);
		
		
		layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
		tv_error = (TextView) findViewById(R.id.tv_error);
		// Hidden until the no-listings error arrives.
		layout_no_data.setVisibility(View.GONE);
		
		// Inflated with no parent and later added as a list header, so its children are looked up
		// through viewHead.
		RelativeLayout viewHead = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.landlord_managment_radar_chart_head, null);
		score_layout = (RelativeLayout) findViewById(R.id.score_layout);
		score = (SesameScoreView) viewHead.findViewById(R.id.score);
		tv_date = (TextView) viewHead.findViewById(R.id.tv_date);
		tv_privilege_tip_desc = (TextView) viewHead.findViewById(R.id.tv_privilege_tip_desc);
		tv_privilege_tip = (TextView) viewHead.findViewById(R.id.tv_privilege_tip);
		//根据数据情况改变是显示还是隐藏
		layout_tips = (LinearLayout) viewHead.findViewById(R.id.layout_tips);
		tv_date.setOnClickListener(this);
		score.setCoverageAreasColor(getResources().getColor(R.color.new_red_bean_paste));

		right_label = (LinearLayout) viewHead.findViewById(R.id.right_label);
		right_label_icon = (ImageView) viewHead
				.findViewById(R.id.right_label_icon);
		right_label_text = (TextView) viewHead
				.findViewById(R.id.right_label_text);
		bottom_label = (LinearLayout) viewHead.findViewById(R.id.bottom_label);
		bottom_label_icon = (ImageView) viewHead
				.findViewById(R.id.bottom_label_icon);
		bottom_label_text = (TextView) viewHead
				.findViewById(R.id.bottom_label_text);
		left_label = (LinearLayout) viewHead.findViewById(R.id.left_label);
		left_label_icon = (ImageView) viewHead
				.findViewById(R.id.left_label_icon);
		left_label_text = (TextView) viewHead
				.findViewById(R.id.left_label_text);
		top_label = (LinearLayout) viewHead.findViewById(R.id.top_label);
		top_label_icon = (ImageView) viewHead.findViewById(R.id.top_label_icon);
		top_label_text = (TextView) viewHead.findViewById(R.id.top_label_text);

		label_layout_0 = (LinearLayout) viewHead
				.findViewById(R.id.label_layout_0);
		label_icon_0 = (ImageView) viewHead.findViewById(R.id.label_icon_0);
		label_text_0 = (TextView) viewHead.findViewById(R.id.label_text_0);
		label_layout_1 = (LinearLayout) viewHead
				.findViewById(R.id.label_layout_1);
		label_icon_1 = (ImageView) viewHead.findViewById(R.id.label_icon_1);
		label_text_1 = (TextView) viewHead.findViewById(R.id.label_text_1);
		label_layout_2 = (LinearLayout) viewHead
				.findViewById(R.id.label_layout_2);
		label_icon_2 = (ImageView) viewHead.findViewById(R.id.label_icon_2);
		label_text_2 = (TextView) viewHead.findViewById(R.id.label_text_2);
		label_layout_3 = (LinearLayout) viewHead
				.findViewById(R.id.label_layout_3);
		label_icon_3 = (ImageView) viewHead.findViewById(R.id.label_icon_3);
		label_text_3 = (TextView) viewHead.findViewById(R.id.label_text_3);

		// The header is added before any adapter is set, so it is in place when fillData later
		// attaches the adapter.
		mainListView.addHeaderView(viewHead);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition already accounts for the header offset, so position is passed
				// straight through. The header row was added without data, so it yields null and
				// is ignored.
				PrivilegeItemBean mPrivilegeItemBean = (PrivilegeItemBean) parent
						.getItemAtPosition(position);
				if (mPrivilegeItemBean != null) {
					goPrivilageActivity(mPrivilegeItemBean.getType(),
							mPrivilegeItemBean.getTitle());
				}
			}

		});
		itemOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RadarItemBean mRadarItemBean = (RadarItemBean) v.getTag();
				if (mRadarItemBean != null) {
					goLandlordManagementDetailActivity(
							mRadarItemBean.getType(), mRadarItemBean.getTitle());
				}
			}
		};
	}

	/**
	 * Copies mLandlordManagementModelBean into the views and does nothing while it is null. When
	 * it runs again after a new response, it rebuilds the chart values from scratch.
	 */
	private void fillData() {
		if (mLandlordManagementModelBean != null) {
			// 清空数据
			datas.clear();
			ArrayList<RadarItemBean> radarDataList = mLandlordManagementModelBean
					.getRadarDataList();
			// Labels are filled only when exactly four radar entries arrive. Otherwise datas stays
			// empty and the chart gets no values, though the score and level are still set.
			if (radarDataList != null && radarDataList.size() == 4) {
				for (int i = 0; i < radarDataList.size(); i++) {
					fillHeadData(i, radarDataList.get(i));
				}
			}
			String totalScore = mLandlordManagementModelBean.getTotalScore();
			// setData runs after the loop so the chart gets every value that fillHeadData
			// appended, and show then draws it.
			score.setScore(totalScore);
			String levelDesc = mLandlordManagementModelBean.getLevelDesc();
			score.setLevelDesc(levelDesc);
			score.setData(datas);
			score.show();
			String date = mLandlordManagementModelBean.getDate();
			// For example, a date of "x" is shown as "评估时间:x", and an empty or null date hides the
			// view.
			if (!TextUtils.isEmpty(date)) {
				tv_date.setVisibility(View.VISIBLE);
				tv_date.setText("评估时间:" + date);
			} else {
				tv_date.setVisibility(View.GONE);
			}

			String privilegeTip = mLandlordManagementModelBean
					.getPrivilegeTip();
			if (!TextUtils.isEmpty(privilegeTip)) {
				layout_tips.setVisibility(View.VISIBLE);
				tv_privilege_tip.setText(privilegeTip);
			} else {
				layout_tips.setVisibility(View.GONE);
			}

			String privilegeDesc = mLandlordManagementModelBean
					.getPrivilegeDesc();
			if (!TextUtils.isEmpty(privilegeDesc)) {
				tv_privilege_tip_desc.setVisibility(View.VISIBLE);
				tv_privilege_tip_desc.setText(privilegeDesc);
			} else {
				tv_privilege_tip_desc.setVisibility(View.GONE);
			}

			list = mLandlordManagementModelBean.getPrivilegeList();
			// The adapter is built only once. Later calls just call notifyDataSetChanged on the
			// existing adapter.
			if (adapter == null) {
				adapter = new ManagementMainPrivilegeListAdapter(this, list);
				mainListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Logs one event for each radar type from 1 to 4; any other type logs nothing.
	 */
	public void StatisticsType(int type) {
		switch (type) {
		case TYPE_REDIT:// 1（信用资质）
			Statistics.onEvent(this, "ZS_ManageSystem_Credit");
			break;
		case TYPE_ORDER:// 2（订单状态）
			Statistics.onEvent(this, "ZS_ManageSystem_Order");
			break;
		case TYPE_PERFORMANCE:// 3（履约能力）
			Statistics.onEvent(this, "ZS_ManageSystem_Fulfillment");
			break;
		case TYPE_HOUSE:// 4（房源特质）
			Statistics.onEvent(this, "ZS_ManageSystem_House");
			break;
		default:
			break;

		}
	}

	/**
	 * White icons for the labels around the chart. An unknown type leaves the current image
	 * unchanged.
	 */
	public void setLabelIcon(ImageView imageView, int type) {
		switch (type) {
		case TYPE_REDIT:// 1
			imageView.setImageResource(R.drawable.icon_zizhi_white);
			break;
		case TYPE_ORDER:// 2
			imageView.setImageResource(R.drawable.icon_dingdan_white);
			break;
		case TYPE_PERFORMANCE:// 3
			imageView.setImageResource(R.drawable.icon_zhifu_white);
			break;
		case TYPE_HOUSE:// 4
			imageView.setImageResource(R.drawable.icon_tezhi_white);
			break;
		default:
			break;
		}
	}

	/**
	 * Icons for the label row below the chart, using the same type codes as setLabelIcon.
	 */
	public void setBottomLabelIcon(ImageView imageView, int type) {
		switch (type) {
		case TYPE_REDIT:// 1
			imageView.setImageResource(R.drawable.icon_zizhi);
			break;
		case TYPE_ORDER:// 2
			imageView.setImageResource(R.drawable.icon_dingdan);
			break;
		case TYPE_PERFORMANCE:// 3
			imageView.setImageResource(R.drawable.icon_zhifu);
			break;
		case TYPE_HOUSE:// 4
			imageView.setImageResource(R.drawable.icon_tezhi);
			break;
		default:
			break;
		}
	}

	/**
	 * Skips an entry when the bean is null, the title is empty or the type is not above zero. In
	 * that case neither its labels nor its value are set, so datas then holds fewer than four
	 * values.
	 */
	private void fillHeadData(int position, RadarItemBean radarItemBean) {
		if (radarItemBean != null) {
			String title = radarItemBean.getTitle();
			int type = radarItemBean.getType();
			float value = radarItemBean.getValue();
			if (!TextUtils.isEmpty(title) && type > 0) {
				// Example: the entry at index 0 fills label_layout_1 and right_label, and index 3
				// (TOP_LABEL) fills label_layout_0 and top_label. Values are appended in index
				// order, so datas matches the radar order when all four entries are valid.
				if (position == RIGHT_LABEL) {
					label_text_1.setText(title);
					setBottomLabelIcon(label_icon_1, type);
					label_layout_1.setTag(radarItemBean);
					label_layout_1.setOnClickListener(itemOnClickListener);

					right_label_text.setText(title);
					setLabelIcon(right_label_icon, type);
					right_label.setTag(radarItemBean);
					right_label.setOnClickListener(itemOnClickListener);

					datas.add(value);
				} else if (position == BOTTOM_LABEL) {
					label_text_2.setText(title);
					setBottomLabelIcon(label_icon_2, type);
					label_layout_2.setTag(radarItemBean);
					label_layout_2.setOnClickListener(itemOnClickListener);

					bottom_label_text.setText(title);
					setLabelIcon(bottom_label_icon, type);
					bottom_label.setTag(radarItemBean);
					bottom_label.setOnClickListener(itemOnClickListener);

					datas.add(value);
				} else if (position == LEFT_LABEL) {
					label_text_3.setText(title);
					setBottomLabelIcon(label_icon_3, type);
					label_layout_3.setTag(radarItemBean);
					label_layout_3.setOnClickListener(itemOnClickListener);

					left_label_text.setText(title);
					setLabelIcon(left_label_icon, type);
					left_label.setTag(radarItemBean);
					left_label.setOnClickListener(itemOnClickListener);

					datas.add(value);
				} else if (position == TOP_LABEL) {
					label_text_0.setText(title);
					setBottomLabelIcon(label_icon_0, type);
					label_layout_0.setTag(radarItemBean);
					label_layout_0.setOnClickListener(itemOnClickListener);

					top_label_text.setText(title);
					setLabelIcon(top_label_icon, type);
					top_label.setTag(radarItemBean);
					top_label.setOnClickListener(itemOnClickListener);

					datas.add(value);
				}
			}
		}
	}

	/**
	 * Builds a fixed sample model with four radar entries, a total score of 500 and three
	 * privilege items. It only sets the field and does not call fillData.
	 */
	public void getTestDate() {
		mLandlordManagementModelBean = new LandlordManagementModelBean();

		// 雷达数据
		ArrayList<RadarItemBean> radarDataList = new ArrayList<RadarItemBean>();
		RadarItemBean mRadarItemBean = new RadarItemBean();
		mRadarItemBean.setTitle("信用资质");
		mRadarItemBean.setType(1);
		mRadarItemBean.setValue(80.0f);
		radarDataList.add(mRadarItemBean);

		RadarItemBean mRadarItemBean1 = new RadarItemBean();
		mRadarItemBean1.setTitle("订单状况");
		mRadarItemBean1.setType(2);
		mRadarItemBean1.setValue(80.0f);
		radarDataList.add(mRadarItemBean1);

		RadarItemBean mRadarItemBean2 = new RadarItemBean();
		mRadarItemBean2.setTitle("房源特质");
		mRadarItemBean2.setType(3);
		mRadarItemBean2.setValue(80.0f);
		radarDataList.add(mRadarItemBean2);

		RadarItemBean mRadarItemBean3 = new RadarItemBean();
		mRadarItemBean3.setTitle("履约能力 ");
		mRadarItemBean3.setType(4);
		mRadarItemBean3.setValue(100.0f);
		radarDataList.add(mRadarItemBean3);
		mLandlordManagementModelBean.setRadarDataList(radarDataList);

		mLandlordManagementModelBean.setDate("2017-07-21");
		mLandlordManagementModelBean.setDateDesc("我是时间说明啊啊啊啊");
		mLandlordManagementModelBean.setPrivilegeTip("房东许权");
		mLandlordManagementModelBean.setPrivilegeDesc("我是特权说明");
		mLandlordManagementModelBean.setTotalScore("500");

		// 芝麻信用免押金特权
		ArrayList<PrivilegeItemBean> privilegeList = new ArrayList<PrivilegeItemBean>();
		PrivilegeItemBean mPrivilegeItemBean = new PrivilegeItemBean();
		mPrivilegeItemBean.setTitle("芝麻信用免押金特权");
		mPrivilegeItemBean.setState("已通过");
		mPrivilegeItemBean.setValue(1);
		mPrivilegeItemBean.setStateColorType(1);
		mPrivilegeItemBean.setType(1);
		privilegeList.add(mPrivilegeItemBean);

		PrivilegeItemBean mPrivilegeItemBean1 = new PrivilegeItemBean();
		mPrivilegeItemBean1.setTitle("芝麻信用免押金特权");
		mPrivilegeItemBean1.setState("已通过");
		mPrivilegeItemBean1.setValue(50);
		mPrivilegeItemBean1.setStateColorType(2);
		mPrivilegeItemBean1.setType(1);
		privilegeList.add(mPrivilegeItemBean1);

		PrivilegeItemBean mPrivilegeItemBean2 = new PrivilegeItemBean();
		mPrivilegeItemBean2.setTitle("芝麻信用免押金特权");
		mPrivilegeItemBean2.setState("已通过");
		mPrivilegeItemBean2.setValue(100);
		mPrivilegeItemBean2.setStateColorType(3);
		mPrivilegeItemBean2.setType(1);
		privilegeList.add(mPrivilegeItemBean2);
		mLandlordManagementModelBean.setPrivilegeList(privilegeList);

	}

	/**
	 * Handles the back and date taps; views that match neither branch are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v == llBack) {
			finish();
		} else if (v == tv_date) {
			// The bubble shows only after a model has loaded and carries a non-empty date
			// description, and the statistics event is logged only in that case.
			if (mLandlordManagementModelBean!=null&&!TextUtils.isEmpty((mLandlordManagementModelBean.getDateDesc()))) {
				Statistics.onEvent(this, "ZS_ManageSystem_Instruction");
				TextBubblePopupWindow mTextBubblePopupWindow = new TextBubblePopupWindow(
						this, tv_date,
						mLandlordManagementModelBean.getDateDesc());
				mTextBubblePopupWindow.show();
			}
		}
	}

	/**
	 * Opens the detail screen for a radar type, using the same empty-title and type check as
	 * fillHeadData. The type and title travel as the "type" and "title" extras.
	 */
	public void goLandlordManagementDetailActivity(int type, String title) {
		if (!TextUtils.isEmpty(title) && type > 0) {
			StatisticsType(type);
			Intent intent = new Intent(this,
					LandlordManagementDetailActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("title", title);
			startActivity(intent);
		}

	}

	/**
	 * Only types 1 and 2 open a screen, each after logging its own event. Other types that pass
	 * the check do nothing.
	 */
	public void goPrivilageActivity(int type, String title) {
		if (!TextUtils.isEmpty(title) && type > 0) {
			if (type == 1) {// 跳转语音电话特权页面
				Statistics.onEvent(this, "ZS_ManageSystem_170");
				Intent intent = new Intent(this,
						VoiceCallPrivilegeActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				startActivity(intent);
			} else if (type == 2) {// 跳转优选特权页面
				Statistics.onEvent(this, "ZS_ManageSystem_BestHouse");
				Intent intent = new Intent(this,
						PreferencePrivilageActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				startActivity(intent);
			}

		}
	}
	
	/**
	 * 获取房东经营体系模型
	 */
	private void createGetLandlordManagementModel() {
		// The progress indicator is shown in onStart and closed in both onSuccess and onFailure,
		// so it is dismissed whichever way the request ends.
		HttpRequest request = LandlordRequestFactory.createGetLandlordManagementModel();

		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				progressUtils.closeProgress();

				Gson gson = new Gson();
				try {
					// A reply that is not a JSONObject makes this cast throw. That error, like any
					// Gson parse error, is caught and printed, which leaves the previous model and
					// views as they were.
					JSONObject json = ((JSONObject) content);
					if (json != null) {
						mLandlordManagementModelBean = gson.fromJson(
								json.toString(),
								LandlordManagementModelBean.class);
						fillData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();

				// Only the no-listings API error changes the screen: it hides the list, shows
				// layout_no_data with the server message and switches the title bar to the shared
				// title background. Other API errors show nothing, and failures that are not API
				// errors show a toast.
				if (error instanceof ApiErrorException) {
					ApiErrorException apiError = (ApiErrorException)error;
					// 没有房源时显示提示
					int errorCode = apiError.getErrorCode();
					if (errorCode == ApiErrorException.ApiErrorType.LANDLORD_NONE_ROOM_TYPE_EXCEPTION.getCode()) {
						mainListView.setVisibility(View.GONE);
						layout_no_data.setVisibility(View.VISIBLE);
						rl_title.setBackgroundResource(com.raltalia.common.R.drawable.title_bg);
						tv_error.setText(error.getMessage());
					}
				} else {
					ToastUtils.showToast(LandlordManagementMainActivity.this,
							error.getMessage());
				}
			}
		});

		// The request is sent only here, after its handler is set, on the application's shared
		// HTTP engine.
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

}
