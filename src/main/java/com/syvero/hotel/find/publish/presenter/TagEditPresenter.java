/*
 * Presenter for a tag-editing screen. saveTags actually loads the user's tags from the
 * discoverGetUserTag endpoint and moves the view's page status through loading, then success or
 * error.
 */
package com.syvero.hotel.find.publish.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.content.FindTagEditContent;
import com.syvero.hotel.find.m.model.request.DiscoverNoArgRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import app.find.contract.TagEditContract;
import mvp.BasePresenter;

import java.lang.reflect.Type;

public class TagEditPresenter extends BasePresenter<TagEditContract.TagEditView> implements TagEditContract.TagEditPresenter {

	private FindService findService;
	private Context context;

	public TagEditPresenter(Context context, TagEditContract.TagEditView view,FindService findService) {
		this.attachView(view);
		this.findService = findService;
		this.context = context;
	}

	@Override
	public void detachView() {
		super.detachView();
	}

	/**
	 * 获取标签
	 */
	@Override
	public void saveTags() {
		// The request carries no arguments and always uses the discoverGetUserTag endpoint.
		String baseUrl = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserTag);
		DiscoverNoArgRequest discoverNoArgRequest = new DiscoverNoArgRequest();
		Type type = new TypeToken<SimpleResponse<FindTagEditContent>>() {
		}.getType();

		// Loading is shown before the request is built; this call does not check the view for
		// null, unlike the callbacks below.
		view.setPageStatus(NetEnumPageStatus.loading);

		new RequestConfig.Builder()
				.setParams(discoverNoArgRequest)
				.setUrl(baseUrl)
				.setResponseType(type)
				.setContext(context)
				.create(new NetCallback() {
					@Override
					public void onNetSuccess(Object o, Object o2) {
						if (view == null) {
							return;
						}
						// Success is set before the payload's type is checked, so an unexpected
						// type leaves a success page with no content.
						view.setPageStatus(NetEnumPageStatus.success);
						if (o instanceof FindTagEditContent) {
							view.setSuccessContent((FindTagEditContent) o);
						}
					}

					@Override
					public void onNetError(TJError tjError, Object o) {
						if (view == null) {
							return;
						}
						// The error status carries the server's error message to the view, unlike
						// the error path in PublishPresenter2.
						view.setPageStatus(NetEnumPageStatus.error, tjError.errorMessage);
					}
				});
	}
}
