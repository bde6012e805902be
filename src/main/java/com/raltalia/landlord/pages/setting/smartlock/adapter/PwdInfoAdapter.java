/*
 * Backs a list whose row 0 summarizes one smart lock and whose later rows each show one password
 * entry, so list position p above 0 maps to pwdInfos index p - 1. getView inflates a new row or
 * reuses a recycled one, keeping a holder of child views per row type. It then hands the holder to
 * getTopView or getPwdView, which fill the row and attach click handlers. Those handlers start
 * edit or send screens through intents, confirm and send a delete request, or fetch a temporary
 * code and show it in a dialog. After a successful delete the adapter broadcasts a refresh action
 * instead of editing its own list; new data arrives only through notifyData.
 */
package com.raltalia.landlord.pages.setting.smartlock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.util.ProgressUtil;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.landlord.pages.setting.smartlock.activity.CreateOrModifyCodeActivity;
import com.raltalia.landlord.pages.setting.smartlock.activity.ModifyAdminCodeActivity;
import com.raltalia.landlord.pages.setting.smartlock.activity.SendPasswordActivity;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockOrderInfo;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockPsdDetailResponse;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import org.json.JSONObject;

public class PwdInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Data source for row 0; when it is null the header row is still inflated but getTopView
	 * leaves it unbound.
	 */
	private SmartLockListResponse.LockInfo lockInfo;
	/**
	 * May be null, in which case getCount reports only the header row and no password rows are
	 * bound.
	 */
	private ArrayList<SmartLockPsdDetailResponse.SmartLockPsdDetailInfo> pwdInfos;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call and passed straight into the bind method, so between calls
	 * these fields hold only the holder of the most recently bound row of each type.
	 */
	private TopViewHolder topViewHolder;
	private PwdViewHolder pwdViewHolder;
	/**
	 * Closed when the delete request finishes, on both success and failure.
	 */
	private ProgressUtil progressUtils;
	/**
	 * Loaded once from the app's assets here and applied only when a password row is first
	 * inflated; recycled rows keep the typeface set on their view.
	 */
	private Typeface tf;

	/**
	 * Type 0 is produced only for position 0; every other position is type 1.
	 */
	private static final int ITEM_TYPE_TOP = 0;
	private static final int ITEM_TYPE_PASSWORD = 1;

	public PwdInfoAdapter(Context context, SmartLockListResponse.LockInfo lockInfo,
			ArrayList<SmartLockPsdDetailResponse.SmartLockPsdDetailInfo> pwdInfos) {
		this.context = context;
		this.lockInfo = lockInfo;
		this.pwdInfos = pwdInfos;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressUtils = new ProgressUtil(context);
		// 设置字体
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/DIN Alternate Bold.ttf");
	}

	/**
	 * Replaces the list reference and redraws; passing null collapses the list to the header row
	 * alone.
	 */
	public void notifyData(ArrayList<SmartLockPsdDetailResponse.SmartLockPsdDetailInfo> pwdInfos) {
		this.pwdInfos = pwdInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The header row is always counted, e.g. three passwords give a count of 4.
		if (pwdInfos == null) {
			return 1;
		} else {
			return pwdInfos.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the lock itself; otherwise the index is shifted by one, so position 2
		// returns pwdInfos.get(1).
		return position == 0 ? lockInfo : pwdInfos.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id names a row slot, not a particular password, and
		// changes meaning when the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? ITEM_TYPE_TOP : ITEM_TYPE_PASSWORD;
	}

	@Override
	public int getViewTypeCount() {
		// The list view keeps a separate recycle pool for each type index below this count;
		// getItemViewType only hands out 0 and 1.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A recycled convertView comes from the pool of the same view type, so the tag cast in the
		// else branch matches the layout inflated here.
		if (convertView == null) {
			switch (type) {
			case ITEM_TYPE_TOP:
				topViewHolder = new TopViewHolder();
				convertView = mInflater.inflate(
						R.layout.smart_lock_info_layout, parent, false);
				topViewHolder.tv_lock_no = (TextView) convertView
						.findViewById(R.id.tv_lock_no);
				topViewHolder.tv_lock_state = (TextView) convertView
						.findViewById(R.id.tv_lock_state);
				topViewHolder.tv_room_title = (TextView) convertView
						.findViewById(R.id.tv_room_title);
				topViewHolder.tv_battery = (TextView) convertView
						.findViewById(R.id.tv_battery);
				topViewHolder.tv_faze = (TextView) convertView
						.findViewById(R.id.tv_faze);
				topViewHolder.iv_faze_tips = (ImageView) convertView
						.findViewById(R.id.iv_faze_tips);
				topViewHolder.btn_temp_pwd = (Button) convertView
						.findViewById(R.id.btn_temp_pwd);
				convertView.setTag(topViewHolder);
				break;
			case ITEM_TYPE_PASSWORD:
				pwdViewHolder = new PwdViewHolder();
				convertView = mInflater.inflate(
						R.layout.smart_lock_password_list_item, parent, false);
				pwdViewHolder.iv_line = (ImageView) convertView
						.findViewById(R.id.iv_line);
				pwdViewHolder.tv_pwd_name = (TextView) convertView
						.findViewById(R.id.tv_pwd_name);
				pwdViewHolder.tv_pwd = (TextView) convertView
						.findViewById(R.id.tv_pwd);
				pwdViewHolder.tv_pwd.setTypeface(tf);
				pwdViewHolder.tv_validity_date = (TextView) convertView
						.findViewById(R.id.tv_validity_date);
				pwdViewHolder.btn_del = (Button) convertView
						.findViewById(R.id.btn_del);
				pwdViewHolder.btn_send = (Button) convertView
						.findViewById(R.id.btn_send);
				pwdViewHolder.btn_modify = (Button) convertView
						.findViewById(R.id.btn_modify);
				convertView.setTag(pwdViewHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case ITEM_TYPE_TOP:
				topViewHolder = (TopViewHolder) convertView.getTag();
				break;
			case ITEM_TYPE_PASSWORD:
				pwdViewHolder = (PwdViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		// Binding runs for fresh and recycled views alike, so the bind methods must set every
		// text, color, visibility and listener, or a reused row would show another row's values.
		switch (type) {
		case ITEM_TYPE_TOP:
			getTopView(topViewHolder, position);
			break;
		case ITEM_TYPE_PASSWORD:
			getPwdView(pwdViewHolder, position);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Reads all fields from lockInfo, writes them into the header views, and wires the tip icon
	 * and temporary-code button; nothing happens when lockInfo is null.
	 */
	public void getTopView(TopViewHolder topViewHolder, int position) {
		if (lockInfo != null) {
			final String lockId = lockInfo.getLockId();
			int lockState = lockInfo.getState();
			String roomTitle = lockInfo.getTitle();
			String battery = lockInfo.getBattery();
			int batteryColor = lockInfo.getBatteryColor();
			int fazeState = lockInfo.getFazeState();
			String fazeDesc = lockInfo.getFazeDesc();
			final String fazeShow = lockInfo.getFazeShow();

			// 门锁编号
			if (!TextUtils.isEmpty(lockId)) {
				topViewHolder.tv_lock_no.setText("门锁编号:" + lockId);
			} else {
				topViewHolder.tv_lock_no.setText("");
			}
			// 门锁状态
			if (lockState == 1) {
				topViewHolder.tv_lock_state.setText("● 在线");
				topViewHolder.tv_lock_state.setTextColor(context.getResources()
						.getColor(com.raltalia.pushlib.R.color.new_green));
			} else if (lockState == 2) {
				topViewHolder.tv_lock_state.setText("● 离线");
				topViewHolder.tv_lock_state.setTextColor(context.getResources()
						.getColor(com.raltalia.common.R.color.new_mid_grey));
			} else {
				topViewHolder.tv_lock_state.setText("");
			}
			// 绑定的房间名
			if (!TextUtils.isEmpty(roomTitle)) {
				topViewHolder.tv_room_title.setText(roomTitle);
				// The room title color follows batteryColor, not a title field: value 1 gives
				// grey, any other value gives black.
				if (batteryColor != 1) {
					topViewHolder.tv_room_title
							.setTextColor(context
									.getResources()
									.getColor(com.raltalia.common.R.color.new_black));
				} else {
					topViewHolder
							.tv_room_title
							.setTextColor(context
									.getResources()
									.getColor(
											com.raltalia.common.R.color.new_mid_grey));
				}
			} else {
				topViewHolder.tv_room_title.setText("");
			}
			// 电量
			if (!TextUtils.isEmpty(battery)) {
				topViewHolder.tv_battery.setText(battery);
			} else {
				topViewHolder.tv_battery.setText("");
			}
			// 电量颜色
			if (batteryColor == 1) {
				topViewHolder.tv_battery.setTextColor(context.getResources()
						.getColor(com.raltalia.common.R.color.new_mid_grey));
			} else if (batteryColor == 2) {
				topViewHolder.tv_battery.setTextColor(context.getResources()
						.getColor(com.raltalia.pushlib.R.color.new_green));
			} else if (batteryColor == 3) {
				topViewHolder.tv_battery.setTextColor(context.getResources()
						.getColor(com.raltalia.common.R.color.new_red));
			}
			// The description line and the tip icon's click handler are both set only when
			// fazeDesc is non-empty; otherwise the line is hidden.
			if (!TextUtils.isEmpty(fazeDesc)) {
				topViewHolder.tv_faze.setVisibility(View.VISIBLE);
				topViewHolder.tv_faze.setText(fazeDesc);
				if (fazeState == 0) {
					topViewHolder
							.tv_faze
							.setTextColor(context
									.getResources()
									.getColor(
											com.raltalia.common.R.color.new_mid_grey));
				} else if (fazeState == 1) {
					topViewHolder.tv_faze.setTextColor(context.getResources()
							.getColor(com.raltalia.common.R.color.new_black));
				}
				// 点击提示图标的弹窗
				topViewHolder.iv_faze_tips.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						final CActionPromptDialog dialog = new CActionPromptDialog(context);
						dialog.setTitle("");
						dialog.setContent(fazeShow+"\n");
						dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {
							@Override
							public void onAction() {
								dialog.dismiss();
							}
						});
						dialog.show();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			} else {
				topViewHolder.tv_faze.setVisibility(View.GONE);
				topViewHolder.tv_faze.setText("");
			}
			// 临时码
			topViewHolder.btn_temp_pwd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					createTempPasswordRequest(lockId);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	/**
	 * Binds the password at index position - 1 and attaches delete, send and modify handlers that
	 * capture that entry's values.
	 */
	public void getPwdView(PwdViewHolder pwdViewHolder, int position) {
		if (pwdInfos != null) {
			int realPosition = position - 1;
			// Guards against a position beyond the current list; such a row is left with whatever
			// it showed before.
			if (realPosition < pwdInfos.size()) {
				SmartLockPsdDetailResponse.SmartLockPsdDetailInfo pwdInfo = pwdInfos.get(realPosition);
				final SmartLockOrderInfo orderInfo = pwdInfo.getOrderInfo();
				final String lockId = pwdInfo.getLockId();
				final long passwordId = pwdInfo.getPasswordId();
				final long roomId = pwdInfo.getRoomId();
				String pwdTitle = pwdInfo.getTitle();
				final String pwd = pwdInfo.getPassword();
				final long checkinDate = pwdInfo.getValidCheckInDate();
				final long checkoutDate = pwdInfo.getValidCheckOutDate();
				int button = pwdInfo.getButton();
				final int type = pwdInfo.getType();
				boolean valid = pwdInfo.isValid();
				// 判断是永久密码还是临时密码
				if (type == 1) {
					pwdViewHolder.iv_line.setVisibility(View.GONE);
				} else if (type == 2) {
					pwdViewHolder.iv_line.setVisibility(View.VISIBLE);
				}
				// 密码名称
				if (!TextUtils.isEmpty(pwdTitle)) {
					// valid
					if (valid) {
						pwdViewHolder.tv_pwd_name.setText(pwdTitle);
						pwdViewHolder.tv_pwd_name
								.setEllipsize(TextUtils.TruncateAt.END);
					} else {
						pwdViewHolder.tv_pwd_name.setText(pwdTitle + " (失效)");
						pwdViewHolder.tv_pwd_name
								.setEllipsize(TextUtils.TruncateAt.MIDDLE);
					}
				} else {
					pwdViewHolder.tv_pwd_name.setText("");
				}
				// 密码
				if (!TextUtils.isEmpty(pwd)) {
					pwdViewHolder.tv_pwd.setText(pwd);
				} else {
					pwdViewHolder.tv_pwd.setText("");
				}
				// 组合有效时间
				StringBuffer sb = new StringBuffer();
				String checkInStr = DateUtil.getDateString2(checkinDate,
						"MM.dd HH:mm");
				String checkOutStr = DateUtil.getDateString2(checkoutDate,
						"MM.dd HH:mm");
				sb.append(checkInStr + " - " + checkOutStr + "有效");
				// 有效时间
				if (type == 1) {
					pwdViewHolder.tv_validity_date.setText("长期有效");
				} else if (type == 2) {
					if (!TextUtils.isEmpty(sb)) {
						pwdViewHolder.tv_validity_date.setText(sb.toString());
					} else {
						pwdViewHolder.tv_validity_date.setText("");
					}
				}

				// valid
				if (valid) {
					pwdViewHolder.tv_pwd_name.setTextColor(context
							.getResources().getColor(
									com.raltalia.common.R.color.new_black));
					pwdViewHolder.tv_pwd.setTextColor(context.getResources()
							.getColor(com.raltalia.pushlib.R.color.new_green));
				} else {
					pwdViewHolder.tv_pwd_name.setTextColor(context
							.getResources().getColor(
									com.raltalia.common.R.color.new_mid_grey));
					pwdViewHolder.tv_pwd.setTextColor(context.getResources()
							.getColor(com.raltalia.common.R.color.new_mid_grey));
				}

				// button
				pwdViewHolder.btn_del.setVisibility(View.GONE);
				pwdViewHolder.btn_send.setVisibility(View.GONE);
				pwdViewHolder.btn_modify.setVisibility(View.GONE);

				// 删除
				if ((button & 0x01) == 0x01) {
					pwdViewHolder.btn_del.setVisibility(View.VISIBLE);
				} else {
					pwdViewHolder.btn_del.setVisibility(View.GONE);
				}

				// 发送
				if ((button & 0x02) == 0x02) {
					pwdViewHolder.btn_send.setVisibility(View.VISIBLE);
				} else {
					pwdViewHolder.btn_send.setVisibility(View.GONE);
				}

				// 修改
				if ((button & 0x04) == 0x04) {
					pwdViewHolder.btn_modify.setVisibility(View.VISIBLE);
				} else {
					pwdViewHolder.btn_modify.setVisibility(View.GONE);
				}

				// 点击事件
				pwdViewHolder.btn_del.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// Deletion goes through a confirmation dialog rather than sending the
						// request directly.
						showDelPwdDialog(lockId, passwordId);
						NBSEventTraceEngine.onClickEventExit();
					}
				});

				// 发送密码
				pwdViewHolder.btn_send.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// Starts the send screen with the order info, validity bounds, password
						// and room id; nothing happens if context is null.
						if (context != null) {
							Intent intent = new Intent(context,
									SendPasswordActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							intent.putExtra("validCheckInDate", checkinDate);
							intent.putExtra("validCheckOutDate", checkoutDate);
							intent.putExtra("password", pwd);
							intent.putExtra("roomId", roomId);
							context.startActivity(intent);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});

				// 修改密码
				pwdViewHolder.btn_modify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// Type 1 opens the admin code editor with the lock id, old code, room id
						// and password id; type 2 opens the create-or-modify screen, which also
						// gets the order info and validity bounds; other types do nothing.
						if (type == 1) {
							if (context != null) {
								// 修改管理员密码
								Intent intent = new Intent(context,
										ModifyAdminCodeActivity.class);
								intent.putExtra("lockId", lockId);
								intent.putExtra("oldCode", pwd);
								intent.putExtra("roomId", roomId);
								intent.putExtra("passwordId", passwordId);
								context.startActivity(intent);
							}
						} else if (type == 2) {
							if (context != null) {
								// 修改普通密码
								Intent intent = new Intent(context,
										CreateOrModifyCodeActivity.class);
								intent.putExtra("orderInfo", orderInfo);
								intent.putExtra("validCheckInDate", checkinDate);
								intent.putExtra("validCheckOutDate",
										checkoutDate);
								intent.putExtra("passwordId", passwordId);
								intent.putExtra("lockId", lockId);
								intent.putExtra("roomId", roomId);
								intent.putExtra("oldCode", pwd);
								context.startActivity(intent);
							}
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
		}

	}

	/**
	 * Only the confirm button sends the delete request; cancel just closes the dialog.
	 */
	private void showDelPwdDialog(final String lockId, final long passwordId) {
		final CActionAlertDialog dialog = new CActionAlertDialog(context);
		dialog.setTitle("\n您确定删除这个密码？");
		dialog.setContent("\n密码删除后将无法使用该密码开门\n");
		dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				createDelPasswordRequest(lockId, passwordId);
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * On success closes the progress indicator and broadcasts the refresh action; the adapter's
	 * list is left untouched until notifyData is called. On failure shows the error message as a
	 * toast, then closes the progress indicator.
	 */
	public void createDelPasswordRequest(String lockId, long passwordId) {
		HttpRequest request = LandlordRequestFactory.createDelPasswordRequest(
				lockId, passwordId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null)
					progressUtils.closeProgress();
				// 重新刷新列表
				if (context != null)
					context.sendBroadcast(new Intent(
							"com.raltalia.landlord.refresh.smartlock.pwdlist"));
			}

			@Override
			public void onFailure(Exception error) {
				ToastUtils.showToast(context, error.getMessage());
				if (progressUtils != null)
					progressUtils.closeProgress();
				super.onFailure(error);
			}
		});
		// Runs the request on the application-wide HTTP engine; the callbacks above fire when it
		// completes.
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 获取临时码的请求
	 */
	public void createTempPasswordRequest(final String lockId) {
		// On success the content is cast to JSONObject, and optString returns an empty string for
		// a missing key, so the dialog still opens with blank parts.
		HttpRequest request = LandlordRequestFactory
				.createTempPasswordRequest(lockId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (content != null) {
					JSONObject json = (JSONObject) content;
					String temporaryCode = json.optString("temporaryCode");
					String invalidDate = json.optString("invalidDate");
					showTempPwdDialog(temporaryCode, invalidDate);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showToast(context, error.getMessage());

			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 显示临时码的弹窗
	 */
	public void showTempPwdDialog(String temporaryCode, String invalidDate) {
		// Shows the code and its expiry on two lines, with a single confirm button that closes the
		// dialog.
		final CActionPromptDialog dialog = new CActionPromptDialog(context);
		dialog.setTitle("临时密码");
		dialog.setContent(temporaryCode + "\n" + invalidDate);
		dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Cached child views of the header row, stored as the row view's tag.
	 */
	class TopViewHolder {
		TextView tv_lock_no;
		TextView tv_lock_state;
		TextView tv_room_title;
		TextView tv_battery;
		TextView tv_faze;
		ImageView iv_faze_tips;
		Button btn_temp_pwd;
	}

	/**
	 * Cached child views of a password row, stored as the row view's tag and reused when the row
	 * is recycled.
	 */
	class PwdViewHolder {
		ImageView iv_line;
		TextView tv_pwd_name;
		TextView tv_pwd;
		TextView tv_validity_date;
		Button btn_del;
		Button btn_send;
		Button btn_modify;

	}

}
