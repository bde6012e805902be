package callback;

import com.syvero.libs.base.m.model.IHttpRequest;

import mvp.BaseContract;

/**
 * The callback of a photo upload (HousePostService.uploadImage) for a presenter's view: the view's
 * loading dialog shows while the upload runs; a reply goes to onResponse, which hands a parsed
 * reply on to onSuccess; a failed upload closes the dialog and tells the user.
 */
public abstract class ImageUploadCallback<T> {

    protected final BaseContract.BaseView view;

    public ImageUploadCallback(BaseContract.BaseView view) {
        this.view = view;
    }

    public void onStart(IHttpRequest request) {
        if (view != null) {
            view.showPresenterLoadingDialog(request);
        }
    }

    public void onResponse(IHttpRequest request, T data) {
        if (view != null) {
            view.dismissPresenterLoadingDialog();
        }
        if (data != null) {
            onSuccess(request, data);
        }
    }

    public void onSuccess(IHttpRequest request, T data) {
    }

    public void onFailure(IHttpRequest request, String message) {
        if (view != null) {
            view.dismissPresenterLoadingDialog();
            view.showPresenterToast("图片上传失败，请稍后重试");
        }
    }
}
