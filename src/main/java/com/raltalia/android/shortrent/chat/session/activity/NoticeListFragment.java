/*
 * Shows the signed-in user's notices in a pull-to-refresh list, fetched page by page from the
 * server. onActivityCreated clears the unread notice count and starts the first request, and
 * onRefresh and onLoadMore start later ones only while no request is pending, because updateView
 * clears the request field once a response or failure is handled. Each successful response is
 * parsed into noticeList, which the adapter displays. updateView then switches between the list
 * and the empty layout and decides whether more pages can be loaded. Tapping a notice whose link
 * type is 2 opens its first link value in a web view.
 */
package com.raltalia.android.shortrent.chat.session.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.session.adapter.NoticeListAdapter;
import com.raltalia.android.shortrent.chat.session.data.NoticeListItem;
import com.raltalia.android.shortrent.modules.beans.AdsLinkInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NoticeListFragment extends SBaseFragment implements RefreshListView.IRefreshListViewListener, AdapterView.OnItemClickListener{

	private RefreshListView listView;
	
	private RelativeLayout noticeEmptyLayout;
	
	private HttpRequest request;

	private NoticeListAdapter adapter;
	
	private ArrayList<BaseInfo> noticeList;
	
	/**
	 * Number of notices asked for per request, and also the step by which pageOffset moves when
	 * loading more.
	 */
	private int pageSize = 10;
	
	/**
	 * Offset sent with each request. It starts at 1 and grows by pageSize on each load-more, so
	 * requests go 1, 11, 21 and so on; a refresh resets it to 1 and a failed load-more rolls it
	 * back.
	 */
	private int pageOffset = 1;
	
	/**
	 * Total count reported by the server, compared with noticeList's size to decide whether
	 * load-more stays enabled.
	 */
	private int totalNum;
	
	private ProgressUtils progressUtils;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.notice_list_page);		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Created only once, so a later call keeps the notices already loaded.
		if (null == noticeList) {
			noticeList = new ArrayList<BaseInfo>();
		}
		
		progressUtils = new ProgressUtils(getActivity());
		if (null != progressUtils) {
			progressUtils.showProgress(getString(R.string.main_fragment_loading) );
		}
		
		// 清空未读消息通知数目
		MayiApplication.getInstance().resetUnreadNoticeCount();
		MayiApplication.getInstance().getCouponManager().onAddCouponPush();
		
		// The first load counts as a refresh, so parsing clears the list before adding the first
		// page.
		createRequest(true);
		
	}
	
	/**
	 * Builds the notice request for the current pageOffset and pageSize with the user's token and
	 * submits it. isRefresh tells the handlers whether to replace or append to the list, and
	 * whether to roll back the offset on failure. The request field stays set until updateView
	 * runs, which blocks overlapping refresh and load-more calls.
	 */
	private void createRequest(final boolean isRefresh) {
		
		MayiApplication.getInstance();
		String token = MayiApplication.token;
		request = MayiRequestFactory.createUserNoticeRequest(pageOffset, pageSize, token);
		
		request.setResponseHandler(new ApiResponseHandler()
		{
			@Override
			public void onSuccess(Object content)
			{
				super.onSuccess(content);
				
				if (content != null)
				{
					System.out.println("NoticeListFragment onSuccess:" + content.toString());
					// Parsing fills noticeList in place before the adapter is handed the list.
					parseResponseData(isRefresh, content.toString());
					
					adapter.notifyData(noticeList);
					
					if (null != progressUtils) {
						progressUtils.closeProgress();
					}
					
					updateView();
				}
			}
			
			@Override
			public void onFailure(Exception error)
			{
				super.onFailure(error);
				System.out.println("NoticeListFragment onFailure:" + error);
				
				// A failed load-more undoes the pageSize step made in onLoadMore, so the next
				// attempt asks for the same page again. A refresh needs no rollback because it
				// always restarts at 1.
				if (!isRefresh) {
					pageOffset -= pageSize;
				}
				
				if (null != progressUtils) {
					progressUtils.closeProgress();
				}
				updateView();
			}
		} );
		
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	/**
	 * Reads the response as a JSON object, re-parses its dataList string as a JSON array and maps
	 * each element to a NoticeListItem with Gson. totalNum is kept only when present, so an absent
	 * field leaves the earlier total. Malformed input is caught and printed, and items added
	 * before a mapping failure stay in the list.
	 */
	protected void parseResponseData(boolean isRefresh, String content) {
		
		JsonParser parser = new JsonParser();
		JSONObject jsonResult;
		
		try {
			jsonResult = new JSONObject(content);
			
			JsonArray dataList = null;
			
			if (jsonResult.has("dataList")) {
				dataList = parser.parse(jsonResult.getString("dataList") ).getAsJsonArray();
			}
			
			if (jsonResult.has("totalNum") ) {
				totalNum = jsonResult.optInt("totalNum");
			}
			
			Gson gson = new Gson();
			
			// Clearing happens only after the response has been read as an object, so content that
			// is not a JSON object leaves the old list untouched.
			if (isRefresh) {
				noticeList.clear();
			}
			
			if (null != dataList && dataList.size() > 0) {
				
				for(JsonElement obj : dataList ) {
					NoticeListItem item = gson.fromJson(obj, NoticeListItem.class);
					noticeList.add(item);
				}
			}
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initView(View view)
	{
		noticeEmptyLayout = (RelativeLayout) view.findViewById(R.id.notice_empty_layout);
		
		listView = (RefreshListView) view.findViewById(R.id.listview);
		
		// android9及以上系统关闭顶部和尾部阴影
        if (Build.VERSION.SDK_INT >= 9) {
        	listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        
        listView.setOnItemClickListener(this);

	     // 初始不允许加载更多  
	     listView.setPullLoadEnable(false);
	     // 允许刷新  
	     listView.setPullRefreshEnable(true);
	     // 设置监听器  
	     listView.setRefreshListViewListener(this);
	}
	
	@Override
	protected void configView(View view)
	{
		// The adapter is created once around noticeList, and later calls hand it the current list
		// instead.
		if (adapter == null) {
			adapter = new NoticeListAdapter(getActivity(), noticeList);
		} else {
			adapter.notifyData(noticeList);
		}
		
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void updateView() {

		// Clearing the request lets onRefresh and onLoadMore start the next request.
		request = null;

		if (null != noticeList && noticeList.size() > 0) {
			hideEmptyLayout();
		} else {
			showEmptyLayout();
		}
		
		// Load-more is offered only while fewer notices are held than the server total. With
		// totalNum 25 and 10 held, the footer shows; with 25 held or a total of 0, it is hidden.
		if (totalNum > 0 && noticeList.size() < totalNum) {
			listView.setShowFootTip(true);
			listView.showFootTips();
			listView.setPullLoadEnable(true);
		} else {
			listView.setShowFootTip(false);
			listView.hideFootTips();
			listView.setPullLoadEnable(false);
		}

		// Ends whichever refresh or load-more animation started this request.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void showEmptyLayout() {

		listView.setVisibility(View.GONE);
		noticeEmptyLayout.setVisibility(View.VISIBLE);
	}

	private void hideEmptyLayout() {

		listView.setVisibility(View.VISIBLE);
		noticeEmptyLayout.setVisibility(View.GONE);
	}	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (null != noticeList && noticeList.size() > 0) {
			
			// The clicked position is one past the list index, so position 1 reads the first
			// notice.
			NoticeListItem item = (NoticeListItem) noticeList.get(position - 1);
			
			int linkType = item.getLinktype();
			
			ArrayList<AdsLinkInfo> linkcondition = item.getLinkcondition();
			
			switch (linkType) {

			// Link type 2 opens the first link condition's value as a URL in a web view titled
			// with the notice title. Other types do nothing.
			case 2:
				String title = item.getTitle();
				String linkUrl = linkcondition.get(0).getValue();
				IntentUtils.showWebViewActivity(getActivity(), title, linkUrl, false);
				break;

			default:
				break;

			}
			
		}
		
	}

	@Override
	public void onRefresh() {
		// Ignored while a request is pending.
		if (request == null) {
			
			pageOffset = 1;
			
			createRequest(true);
		}
	}

	@Override
	public void onLoadMore() {
		if (request == null) {
			
			pageOffset += pageSize;
			
			createRequest(false);
		}
	}
}
