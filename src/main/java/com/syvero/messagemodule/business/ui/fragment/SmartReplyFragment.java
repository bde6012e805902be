/*
 * Runs the auto-reply screen: a paged list of custom replies under a summary of the current
 * auto-reply setting, plus entries to the system reply list, an explanation dialog and the reply
 * editor. onCreateView builds and wires the views, then calls onRefresh, which resets pageIndex
 * and calls loadReplies. onNetSuccess fills the adapter and the setting label, and onLoadMore
 * fetches the next page. Tapping the setting row opens a chain of dialogs that builds
 * pendingSetting step by step and ends in saveSetting, whose own callback updates customSetting
 * and the label. Returning from any started activity reloads from the first page.
 */
package com.syvero.messagemodule.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.activity.AutoReplyEditActivity;
import com.syvero.messagemodule.business.ui.activity.SysAutoReplyListActivity;
import com.syvero.messagemodule.business.ui.dialog.AboutAutoReplyDialog;
import com.syvero.messagemodule.business.ui.dialog.AutoReplySettingDialog;
import com.syvero.messagemodule.business.ui.dialog.CloseReasonDialog;
import com.syvero.messagemodule.business.ui.dialog.IMTimeRangeDialog;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.AutoReplyListResponse;
import com.syvero.messagemodule.business.ui.model.CustomAutoSettingDetail;
import com.syvero.messagemodule.business.ui.model.EnumAutoSettingType;
import com.syvero.messagemodule.business.ui.model.TimeRange;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AutoReplyAdapter;
import unnamed.AutoReplyTracker;
import unnamed.EmptyViewHelper;
import unnamed.EmptyViewType;
import unnamed.ImResources;
import unnamed.StringUtils2;

public class SmartReplyFragment extends BaseFragment implements View.OnClickListener, NetCallback, XListView.XListViewListener {
	private View rootView;

	private View autoReplyContainer;

	private View aboutButton;

	private TextView settingText;

	private View systemReplyContainer;

	private XListView listView;

	private EmptyViewHelper statusView;

	private AutoReplyAdapter adapter;

	private View addButton;

	/**
	 * Zero-based page number sent with each request; changed only by onRefresh, onLoadMore and the
	 * rollback in onNetError.
	 */
	private int pageIndex = 0 /* 自动回复列表从 0 开始 */;

	/**
	 * Last setting returned by the server. It feeds the label and the first time range offered in
	 * the custom-time dialog, and it is passed to the setting dialog.
	 */
	private CustomAutoSettingDetail customSetting;

	/**
	 * Kept so the follow-up close-reason and time-range dialogs can dismiss it once they finish.
	 */
	private AutoReplySettingDialog settingDialog;

	/**
	 * Built fresh each time a type is chosen and sent by saveSetting, whose tracking call also
	 * reads it.
	 */
	private CustomAutoSettingDetail pendingSetting;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(ImResources.layout.im_fragment_smart_auto_reply, container, false);
		this.initViews();
		this.bindListeners();
		// Loads page 0 as soon as the view exists.
		this.onRefresh();
		return this.rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity result, whatever its codes, reloads from page 0, so changes made
		// in the editor show up.
		this.onRefresh();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		this.autoReplyContainer = this.rootView.findViewById(ImResources.id.lly_auto_reply_container);
		this.aboutButton = this.rootView.findViewById(ImResources.id.img_about_auto_reply);
		this.settingText = (TextView) this.rootView.findViewById(ImResources.id.tv_auto_reply_setting);
		this.systemReplyContainer = this.rootView.findViewById(ImResources.id.lly_system_reply_container);

		this.listView = (XListView) this.rootView.findViewById(ImResources.id.xlist_auto_reply);
		// Load-more starts off and is switched on by onNetSuccess once a full page arrives.
		this.listView.setPullLoadEnable(false);
		this.statusView = new EmptyViewHelper(this.listView);
		this.statusView.setState(EmptyViewType.Empty);
		// Retrying from the error state reloads from page 0.
		this.statusView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				onRefresh();
			}
		});
		this.adapter = new AutoReplyAdapter(context);
		this.listView.setAdapter(this.adapter);
		this.addButton = this.rootView.findViewById(ImResources.id.btn_add_auto_reply);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		this.autoReplyContainer.setOnClickListener(this);
		this.aboutButton.setOnClickListener(this);
		this.systemReplyContainer.setOnClickListener(this);
		this.listView.setXListViewListener(this);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
						"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
				// The tapped position is shifted down by one before lookup, so row 1 maps to
				// adapter item 0; items that are not an AutoReplyDetail are ignored.
				Object object = SmartReplyFragment.this.adapter.getItem(position - 1);
				if (object instanceof AutoReplyDetail) {
					AutoReplyEditActivity.start(SmartReplyFragment.this, (AutoReplyDetail) object);
					AutoReplyTracker.trackAutoReplyClick(context, ((AutoReplyDetail) object).keyword);
				}
			}
		});
		this.addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// Matches the tapped view against the four views registered in bindListeners; any other
		// view does nothing.
		if (v.equals(this.autoReplyContainer)) {
			AutoReplyTracker.trackSettingEntry(context);

			// The dialog receives the current setting, which stays null until the first load
			// returns one.
			this.settingDialog = AutoReplySettingDialog.newInstance(this.customSetting, new AutoReplySettingDialog.OnAutoReplySettingListener() {
				@Override
				public void onTypeSelected(int type) {
					// Nothing is copied from customSetting: each choice starts from an empty
					// detail holding only what this flow sets.
					pendingSetting = new CustomAutoSettingDetail();

					// Closing sets only open and the reason, leaving switchType unset, and the
					// save waits until a reason is picked in CloseReasonDialog.
					if (type == EnumAutoSettingType.Close.getValue()) {
						pendingSetting.open = false;
						CloseReasonDialog.newInstance(new CloseReasonDialog.OnCloseReasonListener() {
							@Override
							public void onReasonSelected(String reason) {
								pendingSetting.closeReason = reason;
								if (settingDialog != null) {
									settingDialog.dismiss();
								}
								saveSetting();
							}
						}).showDialog(getFragmentManager());
					} else {
						pendingSetting.switchType = type;
						if (type == EnumAutoSettingType.FullTime.getValue()) {
							// 全时段自动回复
							saveSetting();
						} else if (type == EnumAutoSettingType.CustomTime.getValue()) {
							// 自定义时段自动回复
							TimeRange timeRange = new TimeRange();
							// The time dialog is prefilled with the first saved range, if any;
							// when two ranges are saved, only the first is shown.
							if (customSetting != null && customSetting.timeRanges != null && customSetting.timeRanges.size() > 0) {
								timeRange = customSetting.timeRanges.get(0);
							}
							IMTimeRangeDialog.newInstance(timeRange.startTime, timeRange.endTime, new IMTimeRangeDialog.OnTimeRangeSelectedListener() {
								@Override
								public void onTimeRangeSelected(String startTime, String endTime) {
									if (settingDialog != null) {
										settingDialog.dismiss();
									}
									// pendingSetting is created anew for each type choice, so this
									// list normally starts empty and ends up holding one range.
									if (pendingSetting.timeRanges == null) {
										pendingSetting.timeRanges = new ArrayList<>();
									}
									// If either time is empty, the setting dialog is still
									// dismissed but nothing is saved.
									if (StringUtils2.isNotEmpty(startTime) && StringUtils2.isNotEmpty(endTime)) {
										TimeRange range = new TimeRange();
										range.startTime = startTime;
										range.endTime = endTime;
										pendingSetting.timeRanges.add(range);
										saveSetting();
									}
								}
							}).showDialog(getFragmentManager());
						} else if (type == EnumAutoSettingType.StoreTime.getValue()) {
							// 门店营业时段自动回复
							saveSetting();
						}
					}
				}

				@Override
				public void onCancel() {
					// Cancelling is tracked as no change, and no request is sent.
					AutoReplyTracker.trackSettingStats(context, CustomAutoSettingDetail.EnumStats.None);
				}
			});

			this.settingDialog.showDialog(this.getFragmentManager());
		} else if (v.equals(this.aboutButton)) {
			// Uses the child fragment manager, while the setting dialogs use getFragmentManager.
			AboutAutoReplyDialog.newInstance().showDialog(this.getChildFragmentManager());
		} else if (v.equals(this.systemReplyContainer)) {
			SysAutoReplyListActivity.start(context);

			AutoReplyTracker.trackSystemReplyEntry(context);
		} else if (v.equals(this.addButton)) {
			AutoReplyEditActivity.start(this, new AutoReplyDetail());

			AutoReplyTracker.trackAddEntry(context);
		}
	}

	private void saveSetting() {
		Type type = new TypeToken<SimpleResponse<AutoReplyListResponse>>() {
		}.getType();
		// The pending detail object itself is passed as the request parameters.
		NetAgentBuilder.init().setParams(this.pendingSetting)
				.setHostName(HostConfig.getHost("PMS"))
				.setApiEnum(EnumIMRequestType.changeautoresponsetimerange)
				.setResponseType(type)
				.setCallBack(new NetCallback() {
					@Override
					public void onNetSuccess(Object type, Object obj) {
						// customSetting and the label change only when the response carries a
						// setting; the success toast shows either way.
						if (type instanceof AutoReplyListResponse && ((AutoReplyListResponse) type).customAutoSettingVo != null) {
							AutoReplyListResponse response = (AutoReplyListResponse) type;
							customSetting = response.customAutoSettingVo;
							settingText.setText(customSetting.getLable());
						}
						Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNetError(TJError tjError, Object obj) {
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
					}
				}).setContext(this.context).sendW();

		// Tracked when the request is sent rather than in the callbacks, so failed saves are
		// tracked too.
		AutoReplyTracker.trackSettingStats(context, this.pendingSetting.getStats());
	}

	private void loadReplies() {
		this.statusView.setState(EmptyViewType.Loading);
		Map<String, Object> params = new HashMap<>();
		// The setting flag is sent with every page, and onNetSuccess updates the label whenever
		// the response carries a setting.
		params.put("needCustomerAutoResponseConfig", true);
		params.put("pageIndex", this.pageIndex);
		// Page size 10 must match the threshold in onNetSuccess that decides whether more pages
		// exist.
		params.put("pageSize", 10);
		Type type = new TypeToken<SimpleResponse<AutoReplyListResponse>>() {
		}.getType();
		NetAgentBuilder.init().setParams(params)
				.setHostName(HostConfig.getHost("PMS"))
				.setApiEnum(EnumIMRequestType.getcustomautoresponses)
				.setResponseType(type)
				.setCallBack(this)
				.setContext(this.context)
				.sendW();
	}

	@Override
	public void onNetSuccess(Object type, Object o) {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		// The helper returns to Empty on any success, including responses of another type.
		this.statusView.setState(EmptyViewType.Empty);
		if (type instanceof AutoReplyListResponse) {
			AutoReplyListResponse response = (AutoReplyListResponse) type;
			if (response.customAutoSettingVo != null) {
				this.customSetting = response.customAutoSettingVo;
				this.settingText.setText(this.customSetting.getLable());
			}

			// Page 0 replaces the list; later pages append.
			if (this.pageIndex == 0) {
				this.adapter.clear();
			}
			this.adapter.addReplies(response.customeResponses);
			// A page of 10 or more enables load-more. For example, page 0 returning 10 enables it,
			// and page 1 returning 4 disables it.
			this.listView.setPullLoadEnable(response.customeResponses.size() >= 10);
		}
	}

	@Override
	public void onNetError(TJError tjError, Object o) {
		this.statusView.setState(EmptyViewType.Error);
		// Rolls back the failed page so the next load-more asks for it again: a failure on page 2
		// resets pageIndex to 1, and onLoadMore requests 2 once more. Page 0 stays 0.
		if (this.pageIndex > 0) {
			this.pageIndex--;
		}
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
			Toast.makeText(this.context, tjError.errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		this.pageIndex = 0;
		this.loadReplies();
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// Advanced before the request is sent; onNetError undoes it on failure.
		this.pageIndex++;
		this.loadReplies();
	}
}
