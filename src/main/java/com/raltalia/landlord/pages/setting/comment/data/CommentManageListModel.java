/*
 * Pages through the landlord's comment list from the server and keeps the accumulated items.
 * loadData asks for the first page from offset 0, and loadMoreData asks from the stored offset.
 * Both hand their request to the application's HTTP engine. The parsed JSON then reaches
 * handleLoadedData, which updates offset, totalCount, the has-more flag and listComment.
 */
package com.raltalia.landlord.pages.setting.comment.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.comment.bean.CommentListResponse;
import com.raltalia.landlord.pages.setting.comment.bean.CommentObjItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class CommentManageListModel extends HttpRequestModel<CommentObjItem> {



	/**
	 * Start index for the next loadMoreData request; it is set to length after a first load and
	 * grows by each appended page's size.
	 */
	private int offset=0;
	public int length=20;

	private int totalCount;



	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<CommentObjItem> getListComment() {
		return listComment;
	}

	public void setListComment(ArrayList<CommentObjItem> listComment) {
		this.listComment = listComment;
	}

	private ArrayList<CommentObjItem> listComment;


	@Override
	public boolean isDataLoaded() {
		return listComment!=null&&listComment.size()>0;
	}

	@Override
	public void loadData() {
		super.loadData();
		HttpRequest request = LandlordRequestFactory.createCommentListRequest(0,length);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void loadMoreData() {
		// Skips the call while a request is in flight, so two requests cannot go out with the same
		// offset and append the same page twice.
		if (isLoadingData())
			return;
		super.loadMoreData();
		HttpRequest request = LandlordRequestFactory.createCommentListRequest(offset,length);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected CommentObjItem[] handleLoadedData(JSONObject jsonResult,
			boolean isLoadMore) {
		if (jsonResult == null) {
			return null;
		}
		Gson gson = new Gson();
		CommentListResponse response = gson.fromJson(
				jsonResult.toString(), CommentListResponse.class);
		// A full page means more may follow: with length 20, a first page of 20 sets offset to 20
		// and keeps paging on, and a next page of 12 moves offset to 32 and stops it.
		setHasMoreData(response.getList() != null
				&& response.getList().length >= length);
		totalCount = response.getTotalCount();
		//验证是否加载更多数据
		if(isLoadMore&&response.getList() != null){
			offset += response.getList().length;
			listComment.addAll(Arrays.asList(response.getList()));
		}else if(!isLoadMore){
			listComment = null;
			offset=length;
			if (response.getList() != null) {
				listComment = new ArrayList<CommentObjItem>();
				listComment.addAll(Arrays.asList(response.getList()));
			}
		}

		return response.getList();
	}



}
