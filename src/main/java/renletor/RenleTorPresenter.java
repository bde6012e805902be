/*
 * Presenter for editing a house route that deletes a route by id, saves route content and uploads
 * photos, each through an asynchronous call whose callback updates the view. Delete and save both
 * show a loading dialog first, post to the CRM host plus a fixed path, and on either outcome
 * dismiss the dialog, with a toast for errors that carry a message. Photo upload goes through the
 * injected HousePostService and reports the image url together with the caller's index. Every
 * method and callback first reads its class's static $flashChange field and, when it is set, hands
 * the call to it and skips the rest of its body.
 */
package renletor;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.TextUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.post.m.content.NoDataResponse;
import com.syvero.house.publish.post.m.model.request.DeleteRenleTorRequest;
import com.syvero.house.publish.post.presenter.HouseInfoPresenter;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.StringUtil;
import com.syvero.publishhouse.model.response.UploadResponse;
import contract.RenleTorSaveContract;
import callback.ImageUploadCallback;

import java.io.File;
import java.lang.reflect.Type;

public class RenleTorPresenter extends HouseInfoPresenter<RenleTorContent, RenleTorSaveContract.View2> implements RenleTorSaveContract.Presenter {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -298321079795766654L;
    /**
     * Used by uploadPhoto to send the image file; delete and save go through RequestConfig
     * instead.
     */
    private HousePostService postService;

    /**
     * Context passed to RequestConfig create for the delete and save requests; the same context
     * also goes to the superclass constructor.
     */
    private Context context2;

    /**
     * The view and context go to the superclass, and the view is also attached here before the
     * service and context are stored.
     */
    public RenleTorPresenter(RenleTorSaveContract.View2 view, HousePostService housePostService, Context context) {
        super(view, context);
        attachView(view);
        this.postService = housePostService;
        this.context2 = context;
    }

    /** The house whose route is edited. */
    private long houseId;

    @Override
    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    @Override
    public void destroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d_.()V", this);
        } else {
            super.destroy();
        }
    }

    /**
     * Sends the route id to the delete endpoint; the callback touches the view only if it is still
     * non-null when the response arrives.
     */
    @Override
    public void deleteRenleTor(long wayId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(J)V", this, new Long(wayId));
            return;
        }
        // The anonymous TypeToken subclass keeps NoDataResponse as the expected body type, since a
        // plain generic type argument would be erased at runtime.
        Type responseType = new TypeToken<NoDataResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -829667925276793625L;}.getType();
        DeleteRenleTorRequest deleteRenleTorRequest = new DeleteRenleTorRequest();
        deleteRenleTorRequest.wayId = wayId;
        // The dialog opens before the request is sent, so both the success and the error path
        // dismiss it.
        view.showPresenterLoadingDialog(null);
        ParamRequest requestParams = RequestParams.getRequestParams(deleteRenleTorRequest);
        // The Builder is typed Object because the callback receives the result as Object.
        new RequestConfig.Builder<Object>().setParams(requestParams).setResponseType(responseType).setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/deletehouseway").create(context2, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7793677553934791618L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                // If the view is null by the time the response arrives, the callback makes no UI
                // calls.
                if (RenleTorPresenter.this.view != null) {
                    // The delete result goes through onRenleTorImageDeleted with a null argument.
                    // The response body is never read.
                    RenleTorPresenter.this.view.onRenleTorImageDeleted(null);
                    RenleTorPresenter.this.view.dismissPresenterLoadingDialog();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                } else {
                    if (RenleTorPresenter.this.view == null) {
                        return;
                    }
                    // A failed delete closes the dialog and shows a toast when the error has a
                    // non-empty message.
                    RenleTorPresenter.this.view.dismissPresenterLoadingDialog();
                    // A null error or an empty message skips the toast, so the user sees only the
                    // dialog close.
                    if (error != null && StringUtil.isNotEmpty(error.errorMessage)) {
                        RenleTorPresenter.this.view.showPresenterToast(error.errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Posts the whole route content to the save endpoint and tells the view on success.
     */
    @Override
    public void saveRenleTor(RenleTorContent renleTorContent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/house/publish/path/m/content/RenleTorContent;)V", this, renleTorContent);
            return;
        }
        Type responseType = new TypeToken<NoDataResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1708228006299479657L;}.getType();
        view.showPresenterLoadingDialog(null);
        // The content object itself is converted into the params, rather than a separate request
        // type as in deleteRenleTor.
        ParamRequest requestParams = RequestParams.getRequestParams(renleTorContent);
        new RequestConfig.Builder<Object>().setParams(requestParams).setResponseType(responseType).setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/savehouseway").create(context2, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 113075780151479118L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                if (RenleTorPresenter.this.view != null) {
                    // The dialog is dismissed before onRenleTorSaved, so it is already closed when
                    // the view reacts to the save.
                    RenleTorPresenter.this.view.dismissPresenterLoadingDialog();
                    RenleTorPresenter.this.view.onRenleTorSaved();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                } else {
                    // Same rule as delete: a null view at response time means nothing is shown.
                    if (RenleTorPresenter.this.view == null) {
                        return;
                    }
                    RenleTorPresenter.this.view.dismissPresenterLoadingDialog();
                    // A toast appears only for a non-null error with a non-empty message;
                    // otherwise the failure shows just as the dialog closing.
                    if (error != null && StringUtil.isNotEmpty(error.errorMessage)) {
                        RenleTorPresenter.this.view.showPresenterToast(error.errorMessage);
                    }
                }
            }
        });
    }

    /**
     * index is final so the callback can pass it back with the url, letting the view match the
     * result to the position the caller gave.
     */
    @Override
    public void uploadPhoto(String path, final int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;I)V", this, path, new Integer(index));
            return;
        }
        File file = new File(path);
        // A missing file sends no request; if a view is attached it gets a toast asking to choose
        // the image again.
        if (file.exists()) {
            // The name sent is the fixed prefix, the current time in milliseconds and .jpg; the
            // returned request is kept in the inherited uploadRequest field.
            this.uploadRequest = this.postService.uploadImage("house_path_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg", file, new TypeToken<UploadResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5414274947139907461L;
            }, new ImageUploadCallback<UploadResponse>(this.view) {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8431351198871451006L;

                @Override
                public void onSuccess(IHttpRequest request, UploadResponse uploadResponse) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/publishhouse/model/response/UploadResponse;)V", this, request, uploadResponse);
                        return;
                    }
                    // The superclass onSuccess runs first, whatever the response holds, before the
                    // url check.
                    super.onSuccess(request, uploadResponse);
                    if (RenleTorPresenter.this.view != null) {
                        // Report the uploaded image url only when the server returned no error and a url
                        if (uploadResponse != null && TextUtil.isEmpty(uploadResponse.getErr()) && uploadResponse.getMsg() != null && TextUtil.isNotEmpty(uploadResponse.getMsg().getUrl())) {
                            RenleTorPresenter.this.view.onImageUploadSuccess(uploadResponse.getMsg().getUrl(), index);
                            return;
                        }
                        // Any other case, such as a null response, a non-empty err, a null msg or
                        // an empty url, ends in a failure toast.
                        RenleTorPresenter.this.view.showPresenterToast("图片上传失败，请稍后重试");
                    }
                }
            });
        } else if (this.view != null) {
            this.view.showPresenterToast("图片有误，重新选择");
        }
    }

    /**
     * needAlert only reaches the hook; without it the inherited houseInfo is passed to
     * setHouseInfo.
     */
    @Override
    public void saveHouseInfo(boolean needAlert) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Z)V", this, new Boolean(needAlert));
        } else {
            setHouseInfo(houseInfo);
        }
    }

    @Override
    public void updateHouseInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
        }
    }

    /**
     * With no hook set this returns true regardless of needAlert.
     */
    @Override
    public boolean isHouseInfoComplete(boolean needAlert) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The hook's result is cast to Boolean and unboxed, so the hook must return a non-null
            // Boolean.
            return ((Boolean) flashChange._access$dispatch("b.(Z)Z", this, new Boolean(needAlert))).booleanValue();
        }
        return true;
    }
}
