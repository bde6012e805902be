/*
 * Presenter for a publish screen. It loads the user's article with publishType 1, saves an article
 * with an optional uploaded video attached, and uploads a local video file. Both article endpoints
 * switch to their Pms variants when findService is a StoryService. FileUploader callbacks are not
 * passed to the view directly: each becomes a Message for the main-looper handler, which calls the
 * view's progress, error or success method. Only the save request is stored in requestConfig, so
 * cancelUpload acts on that request alone.
 */
package com.syvero.hotel.find.publish.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.content.ImageInfo;
import com.syvero.hotel.find.m.content.VideoInfo;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.request.FindPublishRequest;
import com.syvero.hotel.find.m.model.request.PublishNoDataRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.upload.FileUploader;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.upload.UploadCallback;
import com.syvero.project.utils.UriUtils;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import app.find.contract.PublishNewContract;
import mvp.BasePresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPresenter2 extends BasePresenter<PublishNewContract.PublishView> implements PublishNewContract.VideoUploadPresenter {


	private Context context;
	/**
	 * Holds the latest save request from uploadVideo, and a new save replaces it. The clearVideo
	 * request and the file upload in selectLocalVideo are never stored here, so cancelUpload
	 * cannot stop them.
	 */
	private RequestConfig requestConfig;
	public FindService findService;

	public PublishPresenter2(Context context, PublishNewContract.PublishView view,FindService findService) {
		this.context = context;
		attachView(view);
		this.findService =findService;
	}

	@Override
	public void detachView() {
		super.detachView();
	}

	@Override
	public void clearVideo() {
		String baseUrl = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserArticle);
		if(findService instanceof StoryService){
			baseUrl = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetUserArticle);
		}
		// The anonymous TypeToken subclass keeps the full generic type
		// SimpleResponse<FindPublishNewContent>, which erasure would otherwise lose, so the
		// response can be parsed into that wrapper.
		Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
		}.getType();
		
		PublishNoDataRequest publishNoDataRequest=new PublishNoDataRequest();
		publishNoDataRequest.parameter.publishType=1;
		
		view.setPageStatus(NetEnumPageStatus.loading);
		new RequestConfig.Builder()
				.setResponseType(type)
				.setUrl(baseUrl)
				.setParams(publishNoDataRequest)
				.setContext(context).create(new NetCallback() {
					@Override
					public void onNetSuccess(Object o, Object o2) {
						// The view may be null by the time the response arrives; in that case the
						// result is dropped.
						if (view == null) {
							return;
						}
						view.setPageStatus(NetEnumPageStatus.success);


						// The status is set to success before the type check, so a payload of
						// another type leaves a success page with no content set.
						if (o instanceof FindPublishNewContent) {
							view.setSuccessContent((FindPublishNewContent) o);
						}

					}

					@Override
					public void onNetError(TJError tjError, Object o) {
						if (view == null) {
							return;
						}
						view.setPageStatus(NetEnumPageStatus.error);
					}
				});
	}


	@Override
	public void cancelUpload() {
		if (requestConfig != null) {
			requestConfig.cancel();
		}
	}

	@Override
	public void uploadVideo(final FindPublishNewContent content, int status, UploadVideoModel uploadVideoModel, final boolean isDraft) {
		String baseUrl = ApiHelper.getFunctionUrl(EnumRequestType.discoverSaveArticle);
		if(findService instanceof StoryService){
			baseUrl = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverSaveArticle);
		}
		// A null content returns here, before any loading dialog or request.
		if (content == null) return;
		// c is the caller's object, not a copy. Status, video fields and the returned article id
		// are all written into it, and publishRequest.parameter sends the same object.
		final FindPublishNewContent c = content;
		c.setStatus(status);

		// Video fields are added only when the upload result has data; otherwise the content is
		// sent as it is and isVideo is not touched.
		if (uploadVideoModel != null && uploadVideoModel.data != null) {

			c.setIsVideo(1);

			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setFullUrl(uploadVideoModel.data.previewVideoUrl);
			videoInfo.setVideoUrl(uploadVideoModel.data.url);

			c.setVideoInfo(videoInfo);

			// The video preview becomes the cover only when the content has no ImageInfo yet.
			// Existing images are kept unchanged, and the preview is added as one ArticleImage
			// marked as first picture, sized by the ratio width and height.
			if (c.getImageInfo() == null) {
				ArticleImage articleImage = new ArticleImage();
				articleImage.setFirstPicture(true);
				articleImage.setFullUrl(uploadVideoModel.data.previewImgUrl);
				articleImage.setUrl(uploadVideoModel.data.imgUrl);
				articleImage.setHeight(uploadVideoModel.data.ratioHeight);
				articleImage.setWidth(uploadVideoModel.data.ratioWidth);
				List<ArticleImage> list = new ArrayList<>();
				list.add(articleImage);
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setArticleImages(list);

				c.setImageInfo(imageInfo);
			}
		}

		Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
		}.getType();
		FindPublishRequest publishRequest = new FindPublishRequest();
		publishRequest.parameter = content;
		if (view != null) {
			view.showPublishLoadingDialog();
		}
		requestConfig = new RequestConfig.Builder()
				.setUrl(baseUrl)
				.setParams(publishRequest)
				.setResponseType(type)
				.setContext(context).create(new NetCallback() {
					@Override
					public void onNetSuccess(Object o, Object o2) {
						if (view == null) {
							return;
						}
						if (o instanceof FindPublishNewContent) {
							FindPublishNewContent publishNewContent = (FindPublishNewContent) o;
							int articleId = publishNewContent.getArticleId();
							// A successful HTTP response still counts as a failure unless
							// articleId is positive. For example, an id of 0 calls onPublishError,
							// while 42 is written back into c and reported as success.
							if (articleId > 0) {
								c.setArticleId(articleId);
								view.onPublishSuccess(isDraft, publishNewContent);

							} else {
								view.onPublishError();
							}
						} else {
							view.onPublishError();
						}
					}

					@Override
					public void onNetError(TJError tjError, Object o) {
						if (view == null) {
							return;
						}
						view.onPublishError();
					}
				});
	}


	@Override

	public void selectLocalVideo(final LocalVideoModel localVideoModel) {
		// A null model or empty uri returns silently, with no view callback.
		if (localVideoModel == null || TextUtils.isEmpty(localVideoModel.getUri())) return;
		final String filePath = UriUtils.getPath(context, Uri.parse(localVideoModel.getUri()));

		// The uri is resolved to a file path first; if no file exists at that path the view gets
		// an upload error and nothing is sent.
		File file = new File(filePath);
		if(!file.exists()){
			view.onVideoUploadError();
			return;
		}

		String name = localVideoModel.getName();
		// Progress is reset to 0 before the upload starts, so the view shows an active upload
		// right away.
		view.onVideoUploading(0.0f);
		Map<String, String> params = new HashMap<>();
		params.put("needDynImage", "true");
		params.put("account", "discoveryimage");
		params.put("needEncode", "true");

		String scene = "{\"scene\":\"cms_article\"}";
		FileUploader.upload(file, name, scene, params, new UploadCallback() {
			@Override
			public void onProgressCallback(float v) {
				// Every upload callback posts a message to handler instead of touching the view,
				// so view methods run on the main thread whatever thread the uploader calls back
				// on.
				Message message = handler.obtainMessage();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putFloat("progress", v);
				message.setData(bundle);
				handler.sendMessage(message);

			}

			@Override
			public void onSuccessCallback(UploadVideoModel uploadVideoModel) {
				try {
					// A false ret is thrown so that it shares the catch path with other failures:
					// message code 2 plus a silent report. A null model also lands there through
					// its NullPointerException.
					if (uploadVideoModel.ret) {
						Message message = handler.obtainMessage();
						message.what = 3;
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", uploadVideoModel);
						message.setData(bundle);
						handler.sendMessage(message);
					} else {
						throw new RuntimeException("upload ret false");
					}
				} catch (Exception e) {
					Message message = handler.obtainMessage();
					message.what = 2;
					handler.sendMessage(message);
					org.acra.SilentReporter.getInstance().report("discovery-upload-video-response-error", e.getMessage());
				}


			}

			@Override
			public void onFailureCallback(String s, String s1) {
				// A network failure is treated like a bad response: code 2 to the view, and the
				// second callback string goes into the report.
				Message message = handler.obtainMessage();
				message.what = 2;
				handler.sendMessage(message);
				org.acra.SilentReporter.getInstance().report("discovery-upload-video-net-error", s1);
			}
		});
	}





	// 在主线程分发上传结果：1 进度，2 失败，3 成功
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {

			super.handleMessage(msg);

			// Messages that arrive while the view is null are discarded, progress included.
			if (view == null) {
				return;
			}

			if (msg.what == 1) {
				float progress = msg.getData().getFloat("progress");
				view.onVideoUploading(progress);

			} else if (msg.what == 2) {
				view.onVideoUploadError();
			} else if (msg.what == 3) {
				// The upload result travels in the Bundle as a Serializable and is cast back to
				// UploadVideoModel here.
				UploadVideoModel uploadVideoModel = (UploadVideoModel) msg.getData().getSerializable("data");
				view.onVideoUploadSuccess(uploadVideoModel);
			}
		}
	};
}
