/*
 * Shows a room's comment list. onCreate reads the room id from the intent, builds a first-page
 * Pager and sends a comment-list request. Its CommentResponseHandler parses the JSON reply with
 * Gson. The handler moves between four display states (loading, failed, empty and loaded) by
 * toggling the same five views. It also fills the rating circles and appends the page's comments
 * to listTotal before binding a new adapter. onLoadMore and onRefresh replace pager and resend
 * through loadCommentData, and tapping the failure or empty view retries with whatever pager is
 * current.
 */
package com.raltalia.android.shortrent.modules.resoureroom.activitys;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.resoureroom.adapter.RoomCommentAdapter;
import com.raltalia.android.shortrent.modules.resoureroom.bean.Comment;
import com.raltalia.android.shortrent.modules.resoureroom.bean.GetRoomCommentData;
import com.raltalia.android.shortrent.modules.resoureroom.bean.Rating;
import com.raltalia.android.shortrent.modules.resoureroom.bean.RoomComment;
import com.raltalia.android.shortrent.modules.resoureroom.view.CicleViewControl;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.ResponseHandler;
import com.raltalia.common.paging.Pager;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;

import java.util.ArrayList;

/**
 * <br>
 * description: 房间评论列表页面<br>
 */
@SuppressLint("NewApi")
public class RoomCommentActivity extends BaseActivity implements RefreshListView.IRefreshListViewListener, RefreshListView.OnItemClickListener, View.OnClickListener {
	/**
	 * 该资源下的评论列表
	 */
	private RefreshListView listView;
	/**
	 * 加载的View
	 */
	private View layoutLoadingView;
	/**
	 * 加载失败的View
	 */
	private View layoutLoadFailView;
	
	/**
	 * Header area that is shown only in the loaded state, together with the list.
	 */
	private View layoutTopView;
	
	/**
	 * Empty-state view, shown when the server reports zero comments; tapping it retries the load.
	 */
	private View layoutCommentNoData;
	
	private CicleViewControl cicleViewControl;
	
	/**
	 * 每页大小
	 */
	private final static int PAGE_SIZE = 20;
	/**
	 * 当前页面
	 */
	private int current_page = 1;
	/**
	 * 评论总数
	 */
	private int totalPage = 0;
	/**
	 * 评论的列表
	 */
	private ArrayList<Comment> list;
	/**
	 * 评论适配器
	 */
	private RoomCommentAdapter commentAdapter;
	/**
	 * gson
	 */
	private Gson gson;
	/**
	 * 分页操作类
	 */
	private Pager pager;
	/**
	 * 获取的房间的Id
	 */
	private String roomResourceId = "";
	/**
	 * 所有的评论
	 */
	private ArrayList<Comment> listTotal = new ArrayList<Comment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_comment_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(getResources().getString(R.string.room_comment_page_title));
		initViews();
		// gson must be set before loadCommentData runs, because the response handler parses with
		// it.
		gson = GsonMapper.getInstance();
		// The room id is needed before the first request; if the extra is absent, getStringExtra
		// returns null and that null goes to the request factory as is.
		initParams();
		// The first Pager starts at page 1 with a total of 0, because the count is unknown until
		// the first response arrives.
		initPager();
		setEvent();
		startLoadingDisplayView();
		loadCommentData();
	}

	private void startLoadingDisplayView() {
		layoutLoadingView.setVisibility(View.VISIBLE);
		layoutLoadFailView.setVisibility(View.GONE);
		layoutTopView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		layoutCommentNoData.setVisibility(View.GONE);
	}

	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.list_view);
        // setOverScrollMode exists only from API level 9; this check, together with the NewApi
        // suppression on the class, keeps older devices from calling it.
        if (Build.VERSION.SDK_INT >= 9) {
        	listView.setOverScrollMode(RefreshListView.OVER_SCROLL_NEVER);
		}
		listView.setPullRefreshEnable(false);
		listView.setRefreshListViewListener(this);
		layoutLoadingView = findViewById(R.id.layout_loading_view);
		layoutLoadFailView = findViewById(R.id.layout_load_fail_view);
		layoutCommentNoData = findViewById(R.id.layout_comment_list_no_data_view);
		layoutTopView = findViewById(R.id.layout_top_view);
	}
	
	private void initParams(){
		roomResourceId = getIntent().getStringExtra(BaseConfig.DETAIL_ROOM_RESOURCE_ID);
	}
	
	private void initPager(){
		pager = new Pager(current_page, 0, PAGE_SIZE);
	}

	/**
	 * 加载评论的数据
	 */
	private void loadCommentData() {
		// Every load (first page, refresh, load-more or retry) goes through here and sends
		// whatever pager is stored at that moment; the handler is the only place the result is
		// applied.
		HttpRequest httpRequest = MayiRequestFactory.createCommentListRequest(pager,roomResourceId);
		httpRequest.setResponseHandler(new CommentResponseHandler());
		httpRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	/**
	 * 停止刷新加入更多
	 */
	private void stopPullAndDownView(){
		// Called on both success and failure so that the footer or header spinner that triggered
		// the request stops.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	/**
	 * 加载评论数据为空
	 */
	private void loadSuccessButNoData(){
		listView.setVisibility(View.GONE);
		layoutLoadingView.setVisibility(View.GONE);
		layoutLoadFailView.setVisibility(View.GONE);
		layoutTopView.setVisibility(View.GONE);
		layoutCommentNoData.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载失败显示view
	 */
	private void loadFailDisplayViews() {
		layoutLoadingView.setVisibility(View.GONE);
		layoutLoadFailView.setVisibility(View.VISIBLE);
		layoutTopView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		layoutCommentNoData.setVisibility(View.GONE);
	}

	/**
	 * 加载数据成功的显示view
	 */
	private void loadSuccessDisplayView(){
		listView.setVisibility(View.VISIBLE);
		layoutLoadingView.setVisibility(View.GONE);
		layoutLoadFailView.setVisibility(View.GONE);
		layoutTopView.setVisibility(View.VISIBLE);
		layoutCommentNoData.setVisibility(View.GONE);
	}
	
	/**
	 * 加载所有评分的值
	 * @param rating  所有评分的实体类
	 */
	private void initTopValues(Rating rating){
		// A new control is created on every non-empty response; each setter receives one Rating
		// sub-score, and getScore feeds the overall circle.
		cicleViewControl = new CicleViewControl(this);
		cicleViewControl.setTotalCommentCircleProgress(rating.getScore());
		cicleViewControl.setHealthCircleProgress(rating.getSanitation());
		cicleViewControl.setSafeCircleProgress(rating.getSecurity());
		cicleViewControl.setDescribeCircleProgress(rating.getDescription());
		cicleViewControl.setTrafficCircleProgress(rating.getLocation());
		cicleViewControl.setXjbCircleProgress(rating.getPerformance());
	}
	
	private void setEvent(){
		layoutLoadFailView.setOnClickListener(this);
		layoutCommentNoData.setOnClickListener(this);
	}

	/**
	 * <br>
	 * description: 评论信息的Resonpose<br>
	 */
	private class CommentResponseHandler extends ResponseHandler {

 		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			// The loaded state is shown first and is replaced below by the empty state when the
			// count is zero.
			stopPullAndDownView();
			loadSuccessDisplayView();
			
			// content is converted to a String and parsed as GetRoomCommentData; getData() must
			// return non-null, because roomComment is dereferenced directly.
			GetRoomCommentData getRoomCommentData = gson.fromJson(String.valueOf(content), GetRoomCommentData.class);
			 RoomComment roomComment = getRoomCommentData.getData();
			//获取评论总数
			 totalPage = roomComment.getTotalCount();
			if(totalPage>0){
				initTopValues(roomComment.getRating());
				
				list  = roomComment.getComments();
				// listTotal grows by each response's comments and is never cleared here. The
				// adapter gets listTotal, all comments received so far.
				listTotal.addAll(list);
				// A fresh adapter is built and set for each page, so the list is rebound to
				// listTotal rather than notified in place.
				initAdapter();
			} else {
				loadSuccessButNoData();
			}
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			// On failure a toast appears and the fail view replaces everything, including comments
			// that were already loaded.
			stopPullAndDownView();
			ToastUtils.showToast(RoomCommentActivity.this, "网络不给力");
			loadFailDisplayViews();
		}
		
	}
	
	/**
	 * 初始化列表适配器
	 */
	private void initAdapter() {
		commentAdapter = new RoomCommentAdapter(this);
		commentAdapter.setRoomCommentList(listTotal);
		listView.setAdapter(commentAdapter);
	}
	
	@Override
	public void onRefresh() {
		// Resets to page 1 with the known total and re-requests; the response is still appended to
		// listTotal by the handler.
		current_page = 1;//默认从第一页开始
		pager = new Pager(current_page, totalPage, PAGE_SIZE);
    	loadCommentData();
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the check. A request is sent only while the new page
		// is within Pager's total pages; otherwise the load-more footer is hidden.
		current_page++;
		pager = new Pager(current_page, totalPage, PAGE_SIZE);
    	// For example, if getTotalPages() returns 3, the call that raises current_page to 4 sends
    	// nothing and hides the footer, and current_page stays at 4.
    	if (current_page <= pager.getTotalPages()) {
    		loadCommentData();
		} else {
			//加载所有的数据完毕
			stopPullAndDownView();
			//设置底部不显示
			listView.setLoadMoreViewVisible(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onClick(View view) {
		// Both branches reuse the stored pager, so a retry after a failed load-more requests that
		// same page again.
		if (view == layoutLoadFailView) {
			startLoadingDisplayView();
			loadCommentData();
		} else if (view == layoutCommentNoData) {
			//进行刷新
			startLoadingDisplayView();
			loadCommentData();
		}
	}

}
