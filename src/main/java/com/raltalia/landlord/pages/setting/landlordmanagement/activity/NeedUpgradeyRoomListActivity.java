/*
 * Loads from the server the rooms that need upgrading and lists them under a header with a
 * description and a link. onCreate builds the header and starts the request at once. The
 * ApiResponseHandler shows a progress dialog on start and closes it on success or failure. On
 * success the body is mapped with Gson to NeedUpgradeyRoomListResponse, and fillData writes the
 * header text and fills the room list. On failure the exception's message is shown as a toast.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.NeedUpgradeyRoomListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.NeedUpgradeyRoomBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.NeedUpgradeyRoomListResponse;
import com.raltalia.landlord.pages.setting.landlordmanagement.view.UpgradeyClickableSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NeedUpgradeyRoomListActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout llBack;
	private ListView listView;
	private TextView tvHeadContent;
	private ProgressUtils progressUtils;
	private List<NeedUpgradeyRoomBean> roomList = null;
	private NeedUpgradeyRoomListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_need_upgradey_roomlist);
		llBack = (LinearLayout) findViewById(com.raltalia.common.R.id.ll_back);
		llBack.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		LinearLayout viewHead = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_need_upgradey_roomlist_head, null);
		// The header's text id comes from a different library's R class than the layout that was
		// inflated.
		tvHeadContent = (TextView) viewHead.findViewById(com.raltalia.pushlib.R.id.content);
		listView.addHeaderView(viewHead);
		// onStart recreates this helper if the field is null, so the progress dialog can always be
		// shown.
		progressUtils = new ProgressUtils(this);
		createNeedUpgradeyRoomListRequest();
	}

	private void fillData(NeedUpgradeyRoomListResponse responseData) {
		if (responseData != null) {
			// The link is appended only after a non-empty description. An empty description clears
			// the header and shows no link, even if the response carries a URL.
			if (!TextUtils.isEmpty(responseData.getUpgradeyDesc())) {
				tvHeadContent.setText(responseData.getUpgradeyDesc());
				String tvGreen = "查看提升方法";
				// The span covers the whole link text, from 0 to its length. UpgradeyClickableSpan
				// receives that text together with the response's URL.
				SpannableString spanGreen = new SpannableString(tvGreen);
				ClickableSpan clickGreen = new UpgradeyClickableSpan(this,
						tvGreen, responseData.getUpgradeyUrl());
				spanGreen.setSpan(clickGreen, 0, spanGreen.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// append adds the link after the description inside the same TextView rather than
				// replacing it.
				tvHeadContent.append(spanGreen);
				// A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
				// Without it the link text shows but does nothing.
				tvHeadContent.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				tvHeadContent.setText("");
			}
			NeedUpgradeyRoomBean[] tempList = responseData.getUpgradeyRoomList();
			// An empty or null room array leaves the previous rows and adapter as they were. On
			// the first load that means no adapter is ever set, so the ListView draws neither rows
			// nor the header.
			if (tempList != null && tempList.length > 0) {
				if (roomList == null) {
					roomList = new ArrayList<NeedUpgradeyRoomBean>();
				} else {
					roomList.clear();
				}
				for (NeedUpgradeyRoomBean room : tempList) {
					roomList.add(room);
				}
				if (adapter == null) {
					adapter = new NeedUpgradeyRoomListAdapter(this, roomList);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void createNeedUpgradeyRoomListRequest() {
		HttpRequest request = LandlordRequestFactory
				.createNeedUpgradeyRoomList();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(
							NeedUpgradeyRoomListActivity.this);
				}
				progressUtils.showProgress("加载中...");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// A null body skips fillData. The progress dialog has already been closed above,
				// so the screen stays empty.
				if (content != null) {
					try {
						// The body is parsed as a JSON object and then turned back into a string
						// for Gson. A body that is not a JSON object throws JSONException, which
						// is only printed.
						JSONObject jsonResult = new JSONObject(
								content.toString());
						Gson gson = new Gson();
						NeedUpgradeyRoomListResponse response = gson.fromJson(
								String.valueOf(jsonResult),
								NeedUpgradeyRoomListResponse.class);
						fillData(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				ToastUtils.showShortToast(
						NeedUpgradeyRoomListActivity.this, error
								.getLocalizedMessage());
			}
		});
		// The request runs on the HTTP engine held by the application instance.
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void onClick(View view) {
		if (view == llBack) {
			finish();
		}
	}
}
