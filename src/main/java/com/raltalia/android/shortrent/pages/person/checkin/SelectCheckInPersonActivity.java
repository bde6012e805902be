/*
 * Shows the guest list for one order, lets the user tick guests and submits the ticked ones
 * against that order. The list is kept in the MayiApplication singleton instead of the activity:
 * the adapter reads it on every call, row taps flip each person's checked flag, and server reloads
 * replace it after copying the flags across by id. Adding or editing a guest opens
 * AddCheckInPersonActivity with request code 123, and its return always triggers a reload.
 * Confirming joins the ticked ids with commas, submits them with orderId, broadcasts a close
 * action and finishes.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPersonList;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectCheckInPersonActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_top;
	private ListView lv_checkin_person;
	private Button btn_ok;
	private View ll_add_checkin_person;
	private ViewGroup addView;
	/**
	 * Cleared and refilled from the shared list's checked flags on each confirm; it is not updated
	 * while rows are toggled.
	 */
	private ArrayList<CheckinPerson> selectPersons = new ArrayList<CheckinPerson>();

	private TextView tv_add;
	private ProgressUtils utils;
	private CheckInPersonListAdapter adapter;
	/**
	 * getStringExtra returns null when the extra is absent, so this can become null; the submit
	 * path checks it with TextUtils.isEmpty, which treats null and empty alike.
	 */
	private String orderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_checkin_person_activity);
		initNavigationBar();
		initView();
		if(getIntent()!= null){
			orderId = getIntent().getStringExtra("orderId");
		}
	}

	/**
	 * Inflates the shared title layout as the navigation bar and sets the screen title.
	 */
	private void initNavigationBar() {
		ViewGroup containerView = (ViewGroup) View.inflate(this,
				R.layout.com_title, null);
		this.setNavigationBarView(containerView);
		setNavigationTitle("选择入住人");
	}

	private void initView() {
		tv_top = (TextView) findViewById(R.id.tv_top);
		lv_checkin_person = (ListView) findViewById(R.id.lv_checkin_person);

		lv_checkin_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The instanceof check lets only CheckinPerson items through, so any other entry,
				// such as the footer's, is ignored here.
				Object obj = lv_checkin_person.getItemAtPosition(position);

				if (obj instanceof CheckinPerson) {
					CheckinPerson person = (CheckinPerson) obj;
					String sex = person.getSex();
					String birthday = person.getBirthday();
					// A person without sex or birthday cannot be ticked; the user only gets a
					// toast and the flag stays unchanged.
					if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(birthday)) {
						ToastUtils.showToast(SelectCheckInPersonActivity.this,
								"请完善入住人的性别和生日");
					} else {
						// Both the row's checkbox and the model flag are flipped. The flag is what
						// submission reads and what getView restores when the row is rebound.
						CheckBox rb = (CheckBox) view
								.findViewById(R.id.cb_checkin_person_checkbox);
						if (person != null) {
							if (person.isChecked()) {
								rb.setChecked(false);
								person.setChecked(false);
							} else {
								rb.setChecked(true);
								person.setChecked(true);
							}

						}

					}
				}

			}
		});

		btn_ok = (Button) findViewById(R.id.btn_ok);
		ll_add_checkin_person = findViewById(R.id.ll_add_checkin_person);
		// Despite its name, this view is the confirm control: onClick records AddGuest_Confirm and
		// starts the submit request.
		ll_add_checkin_person.setOnClickListener(this);

		addView = (ViewGroup) View.inflate(this, R.layout.add_checkin_person,
				null);
		tv_add = (TextView) addView.findViewById(R.id.tv_add);
		tv_add.setText("添加入住人");

		// The "add guest" row is a list footer, so it always scrolls after the last person; it
		// opens the add screen through its own listener.
		lv_checkin_person.addFooterView(addView);
		lv_checkin_person.setFooterDividersEnabled(false);

		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectCheckInPersonActivity.this,
						AddCheckInPersonActivity.class);
				Statistics.onEvent(SelectCheckInPersonActivity.this,
						"AddGuest_NewGuest");
				// Request code 123 is shared with the edit action in the adapter, and
				// onActivityResult handles both the same way.
				startActivityForResult(intent, 123);
			}
		});

		adapter = new CheckInPersonListAdapter();
		lv_checkin_person.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectCheckInPersonActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectCheckInPersonActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ll_add_checkin_person) {
			Statistics.onEvent(this, "AddGuest_Confirm");
			createSubmitCheckinPersonRequest();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is reloaded for code 123 whatever the resultCode, so a cancelled add or edit
		// still causes a fetch.
		switch (requestCode) {
		case 123:
			createCheckInPersonList();
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/************************************************************************************************************
	 * 网络请求
	 ************************************************************************************************************/

	/**
	 * 入住人列表
	 */
	public void createCheckInPersonList() {
		// Fetches the account's full guest list; the response handler replaces the shared list and
		// redraws.
		HttpRequest request = MayiRequestFactory.createListCheckinPersonRequest();

		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);

				// 解析请求结果
				JSONObject jsonResult = (JSONObject) content;
				// Parses the JSON text into CheckinPersonList with Gson; the people come from its
				// contacter list.
				Gson gson = new Gson();
				CheckinPersonList checkinPersonList = gson.fromJson(
						jsonResult.toString(), CheckinPersonList.class);

				// Checked flags from the list on screen are copied onto the matching new entries
				// first, so a reload keeps the user's ticks.
				ArrayList<CheckinPerson> temp = updateInsuredPersonState(checkinPersonList.getContacterList());
						
				// Because the adapter reads this shared list on every call, notifyDataSetChanged
				// is enough to show the new data.
				MayiApplication.getInstance().setCheckInPersonList(temp);

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
					Toast.makeText(getApplicationContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}

		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * 删除入住人信息
	 */
	private void createDelCheckinPersonRequest(final CheckinPerson checkinPerson) {
		if (checkinPerson != null) {
			HttpRequest request = MayiRequestFactory
					.createDelCheckinPersonRequest(checkinPerson.getId());

			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					Statistics.onEvent(SelectCheckInPersonActivity.this,
							"AddGuest_DeleteGuest");
					ToastUtils.showToast(SelectCheckInPersonActivity.this,
							"删除成功");
					// The local copy is changed only after the server confirms the delete; remove
					// matches by equals against the shared list.
					MayiApplication.getInstance().getCheckInPersonList()
							.remove(checkinPerson);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					ToastUtils.showToast(SelectCheckInPersonActivity.this,
							"删除失败");
				}
			});

			MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		}
	}

	/**
	 * 提交入住人信息
	 */
	private void createSubmitCheckinPersonRequest() {
		// Repeated taps within the fast-double-click window are ignored, so one confirm sends at
		// most one submit.
		if (!SAppUtils.isFastDoubleClick()) {

			ArrayList<CheckinPerson> checkInPersonList = MayiApplication
					.getInstance().getCheckInPersonList();
			// A non-null but empty list gets the "please add a guest" toast. A null list skips
			// both this branch and the collection step.
			if (checkInPersonList != null && checkInPersonList.size() == 0) {
				ToastUtils.showToast(SelectCheckInPersonActivity.this, "请添加入住人");
			} else {
				if (checkInPersonList != null
						&& checkInPersonList.size() != 0) {
					// 每次提交都重新收集当前勾选的入住人
					selectPersons.clear();
					// Rebuilds the selection from the flags. For example, with flags [true, false,
					// true] the first and third people are collected.
					for (int i = 0; i < checkInPersonList.size(); i++) {
						if (checkInPersonList.get(i).isChecked()) {
							selectPersons.add(checkInPersonList.get(i));
						}
					}

					// If nothing is ticked, the same toast is shown and no request is sent.
					if (selectPersons != null && selectPersons.size() == 0) {
						ToastUtils.showToast(SelectCheckInPersonActivity.this,
								"请添加入住人");
						return;
					}
				}
				// Without an order id, the code only logs and sends nothing.
				if (TextUtils.isEmpty(orderId)) {
					Log.i("1210","orderId:"+orderId);
				} else {
					String ids = "";
					// Joins the ids with commas and no comma after the last one. For ids 11, 12
					// and 15 the loop builds "11", "11,", "11,12", "11,12,", "11,12,15".
					for (int i = 0; i < selectPersons.size(); i++) {
						ids += selectPersons.get(i).getId();
						if (i != selectPersons.size() - 1) {
							ids += ",";
						}
					}

					HttpRequest request = MayiRequestFactory
							.createSubmitCheckinPersonRequest(orderId, ids);
					request.setResponseHandler(new ApiResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							// The progress helper is created on first use and reused by later
							// submits.
							if (utils == null) {
								utils = new ProgressUtils(SelectCheckInPersonActivity.this);
							}
							utils.showProgress("");
						}

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							if (utils != null) {
								utils.closeProgress();
							}

                             // Broadcasts the close action with the order id and a "from" marker
                             // before this screen finishes.
                             runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											"com.raltalia.shortrent.ordersubmit.close");
									intent.putExtra("orderId", orderId);
									intent.putExtra("from","SelectCheckInPerson");
									sendBroadcast(intent);
								}
							});

							finish();

						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							if (utils != null) {
								utils.closeProgress();
							}
							if (error != null) {
								ToastUtils.showToast(
										SelectCheckInPersonActivity.this,
										error.getMessage());
							}
						}
					});

					MayiApplication.getInstance().getHttpEngine().submitRequest(request);
				}

			}
		}
	}

	/**
	 * Keeps no data of its own: count, items and rows all come from the shared list at call time,
	 * and the item id is just the position.
	 */
	public class CheckInPersonListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return MayiApplication.getInstance().getCheckInPersonList().size();
		}

		@Override
		public Object getItem(int position) {
			return MayiApplication.getInstance().getCheckInPersonList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// Uses view recycling: a new row stores its looked-up views in a ViewHolder tag, and a
			// reused row takes them back from the tag.
			if (convertView == null) {

				view = View.inflate(getApplicationContext(),
						R.layout.checkin_person_list_item, null);

				holder = new ViewHolder();

				holder.cb_checkin_person_checkbox = (CheckBox) view
						.findViewById(R.id.cb_checkin_person_checkbox);
				holder.tv_real_name = (TextView) view
						.findViewById(R.id.tv_real_name);
				holder.ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
				holder.ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
				holder.id_number_value = (TextView) view
						.findViewById(R.id.id_number_value);
				holder.gender_value = (TextView) view
						.findViewById(R.id.gender_value);
				holder.birthday_value = (TextView) view
						.findViewById(R.id.birthday_value);
				holder.nation_value = (TextView) view
						.findViewById(R.id.nation_value);
				holder.price_value = (TextView) view
						.findViewById(R.id.price_value);

				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			final CheckinPerson checkinPerson = MayiApplication
					.getInstance().getCheckInPersonList().get(position);
			if (checkinPerson != null) {

				holder.tv_real_name.setText(checkinPerson.getRealname());
				holder.id_number_value.setText(checkinPerson.getIdtypename()
						+ "：" + checkinPerson.getIdcard());

				holder.gender_value.setText(checkinPerson.getSex());

				holder.birthday_value.setText("生        日："
						+ checkinPerson.getBirthday());
				// The checkbox is reset from the model on every bind, because a recycled row still
				// shows the previous person's state.
				if (checkinPerson.isChecked()) {
					holder.cb_checkin_person_checkbox.setChecked(true);
				} else {
					holder.cb_checkin_person_checkbox.setChecked(false);
				}

				// The price field in the row layout is always hidden on this screen.
				holder.price_value.setVisibility(View.GONE);
				holder.nation_value.setText(checkinPerson.getNation());

				holder.ll_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(SelectCheckInPersonActivity.this,
								"AddGuest_DeleteGuest");

						// Deleting needs confirmation: only the action button sends the delete
						// request, and cancel does nothing.
						final CActionAlertDialog diaog = new CActionAlertDialog(
								SelectCheckInPersonActivity.this);
						diaog.setTitle("\n提醒\n");
						diaog.setContent("确定删除该入住人吗？\n");
						diaog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

							@Override
							public void onAction() {
								createDelCheckinPersonRequest(checkinPerson);

							}
						});

						diaog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

							@Override
							public void onCancel() {

							}
						});
						diaog.show();

					}
				});

				holder.ll_edit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(
								SelectCheckInPersonActivity.this,
								AddCheckInPersonActivity.class);
						// action 1 and the person extra open the add screen in edit mode for this
						// person. Request code 123 makes its return reload the list.
						intent.putExtra("action", 1);
						intent.putExtra("name_checkinperson", checkinPerson);
						startActivityForResult(intent, 123);

					}
				});

			}

			return view;
		}
	}

	/**
	 * Holds one row's child views so rebinding does not repeat findViewById.
	 */
	static class ViewHolder {
		private CheckBox cb_checkin_person_checkbox;
		private TextView tv_real_name;
		private LinearLayout ll_edit;
		private LinearLayout ll_del;
		private TextView id_number_value;
		private TextView gender_value;
		private TextView birthday_value;
		private TextView nation_value;
		private TextView price_value;
	}

	/**
	 * Copies each old person's checked flag onto every new person with the same id, using nested
	 * loops, and returns the same newData list after changing it. Example: old [id 5 ticked, id 7
	 * unticked] and new [7, 5, 9] end as 7 unticked, 5 ticked, and 9 with its parsed flag. If
	 * either list is null or empty, newData is returned unchanged.
	 */
	public ArrayList<CheckinPerson> updateInsuredPersonState(ArrayList<CheckinPerson> newData) {
		
		ArrayList<CheckinPerson> oldData = MayiApplication.getInstance().getCheckInPersonList();
		if(newData != null && newData.size() > 0 && oldData != null && oldData.size() > 0){
			for(CheckinPerson checkinPerson : oldData){
				if(checkinPerson != null){
					for(CheckinPerson tempCheckinPerson : newData){
						if (tempCheckinPerson != null && checkinPerson.getId().equals(tempCheckinPerson.getId())) {

							tempCheckinPerson.setChecked(checkinPerson.isChecked());
						}
					}
				}
			}
		}
		return newData;
	}

}
