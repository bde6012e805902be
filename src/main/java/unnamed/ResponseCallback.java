package unnamed;

import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.base.m.model.IHttpResponse;

import mvp.BaseContract;

/**
 * The answer to a request of the syvero engine services (RequestSender), for the page that sent
 * it: onSuccess gets the parsed reply when its errorCode is 0, onFailure gets the error code and
 * message otherwise. A page that is a BaseView shows its loading dialog while the request runs.
 */
public abstract class ResponseCallback<T> {

    protected final Object page;

    public ResponseCallback(Object page) {
        this.page = page;
    }

    public void onStart(IHttpRequest request) {
        if (page instanceof BaseContract.BaseView) {
            ((BaseContract.BaseView) page).showPresenterLoadingDialog(request);
        }
    }

    protected void onSuccess(IHttpRequest request, T response) {
        dismissLoading();
    }

    public void onFailure(IHttpRequest request, IHttpResponse<T> response) {
        dismissLoading();
    }

    private void dismissLoading() {
        if (page instanceof BaseContract.BaseView) {
            ((BaseContract.BaseView) page).dismissPresenterLoadingDialog();
        }
    }
}
