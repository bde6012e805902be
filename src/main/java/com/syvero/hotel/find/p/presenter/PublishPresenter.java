/*
 * Presenter for an article publishing screen: it asks the server for the user's article state, and
 * it sends an article to be published or saved as a draft, reporting each outcome to the attached
 * view. checkPublishState moves the page status through loading, then success or error.
 * publishArticle and saveArticleDraft share one save path that shows a loading dialog and ends in
 * onPublishSuccess or onPublishError. Both requests switch to a Pms endpoint when the injected
 * service is a StoryService. Each overridden method and callback first reads the static
 * $flashChange field and, if it is set, forwards the call there and skips its own body.
 */
package com.syvero.hotel.find.p.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.content.ImageInfo;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.request.FindPublishRequest;
import com.syvero.hotel.find.m.model.request.PublishNoDataRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.List;

import app.find.contract.PublishNewContract;
import base.BasePresenter;

public class PublishPresenter extends BasePresenter<PublishNewContract.PublishSimpleView> implements
        PublishNewContract.PublishPresenter {
    // Patch hook: when set, calls are redirected to it.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8826054033047695229L;
    private Context context;
    public FindService findService;
    /**
     * Assigned only by saveArticleDraft, so it stays null until the first save and afterwards
     * holds only the latest save request.
     */
    private RequestConfig requestConfig;

    public PublishPresenter(Context context, PublishNewContract.PublishSimpleView view, FindService service) {
        this.context = context;
        // Attaching here gives the later calls on view a target before any request starts.
        attachView(view);
        findService = service;
    }

    @Override
    public void onDestroy() {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same value.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d_.()V", this);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void checkPublishState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The default endpoint is replaced by its Pms counterpart only when findService is a
        // StoryService instance.
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserArticle);
        if (findService instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetUserArticle);
        }
        // The anonymous TypeToken subclass keeps the generic argument
        // SimpleResponse<FindPublishNewContent> at runtime, so Gson can be given the full response
        // type.
        Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1777350806013363087L;

        }.getType();
        PublishNoDataRequest request = new PublishNoDataRequest();
        // Set before the request is built; the callbacks later move it to success or error.
        view.setPageStatus(NetEnumPageStatus.loading);
        // The object returned by create is not stored, so cancelPublish cannot cancel this state
        // query.
        new RequestConfig.Builder<>().setResponseType(type)
                .setUrl(url)
                .setParams(request)
                .setContext(context)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5522678592042111109L;

                    @Override
                    public void onNetSuccess(Object obj, Object i) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, obj, i);
                            return;
                        }
                        // The view can be null by the time the response arrives, and every later
                        // line dereferences it.
                        if (PublishPresenter.this.view == null) {
                            return;
                        }
                        // Success is shown before the type check, so a payload that is not a
                        // FindPublishNewContent leaves a success page without any content set.
                        PublishPresenter.this.view.setPageStatus(NetEnumPageStatus.success);
                        if ((obj instanceof FindPublishNewContent)) {
                            PublishPresenter.this.view.setSuccessContent((FindPublishNewContent) obj);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object i) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, i);
                            return;
                        }
                        if (PublishPresenter.this.view == null) {
                            return;
                        }
                        PublishPresenter.this.view.setPageStatus(NetEnumPageStatus.error);
                    }
                });
    }

    @Override
    public void cancelPublish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else if (requestConfig != null) {
            requestConfig.cancel();
        }
    }

    @Override
    public void publishArticle(FindPublishNewContent content, int status, List<ArticleImage> images) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/find/m/content/FindPublishNewContent;ILjava/util/List;)V", this, content, new Integer(status), images);
        } else {
            // Publishing is the same save call with isSave false; that flag is only passed back
            // through onPublishSuccess.
            saveArticleDraft(content, status, images, false);
        }
    }

    @Override
    public void saveArticleDraft(final FindPublishNewContent content, int status, List<ArticleImage> images, final boolean isSave) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/find/m/content/FindPublishNewContent;ILjava/util/List;Z)V", this, content, new Integer(status), images, new Boolean(isSave));
            return;
        }
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverSaveArticle);
        if (findService instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverSaveArticle);
        }

        // This changes the caller's own content object, and that object is what is sent as
        // request.parameter.
        content.setStatus(status);
        ImageInfo imageInfo = content.getImageInfo();
        // An existing ImageInfo is reused so its other fields are kept; a new one is created only
        // when none exists, and its image list is replaced either way.
        if (imageInfo == null) {
            imageInfo = new ImageInfo();
        }
        imageInfo.setArticleImages(images);
        content.setImageInfo(imageInfo);
        Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8538598887778989873L;

        }.getType();
        FindPublishRequest request = new FindPublishRequest();
        request.parameter = content;
        // The dialog is shown before the request, and the view is told to finish through either
        // onPublishSuccess or onPublishError.
        view.showPublishLoadingDialog();
        // Keeping the reference lets cancelPublish stop this request; a second save overwrites it,
        // so only the newest one can be cancelled.
        requestConfig = new RequestConfig.Builder<>().setUrl(url)
                .setParams(request)
                .setResponseType(type)
                .setContext(context)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5673122355336720055L;

                    @Override
                    public void onNetSuccess(Object obj, Object i) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, obj, i);
                            return;
                        }
                        if (PublishPresenter.this.view == null) {
                            return;
                        }
                        // Only a FindPublishNewContent payload can count as success; any other
                        // payload, including null, falls through to onPublishError.
                        if ((obj instanceof FindPublishNewContent)) {
                            FindPublishNewContent result = (FindPublishNewContent) obj;
                            int id = result.getArticleId();
                            // A positive id means the server accepted the article: with id 57,
                            // content gets article id 57 and onPublishSuccess runs, so a later
                            // save of the same object carries that id. An id of 0 or -1 is
                            // reported as an error.
                            if (id > 0) {
                                content.setArticleId(id);
                                PublishPresenter.this.view.onPublishSuccess(isSave, result);
                            } else {
                                PublishPresenter.this.view.onPublishError();
                            }
                            return;
                        }
                        PublishPresenter.this.view.onPublishError();
                    }

                    @Override
                    public void onNetError(TJError tjError, Object i) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, i);
                            return;
                        }
                        if (PublishPresenter.this.view == null) {
                            return;
                        }
                        // A network failure gets the same onPublishError callback as a rejected
                        // save, so the view cannot tell the two apart.
                        PublishPresenter.this.view.onPublishError();
                    }
                });
    }

    /**
     * Runs BasePresenter.onDestroy directly, without the $flashChange check in the overriding
     * onDestroy.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }
}
