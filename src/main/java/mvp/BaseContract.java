package mvp;

import com.syvero.libs.base.m.model.IHttpRequest;

/** The base of the MVP contracts: what every view shows for its presenter, and the presenters. */
public interface BaseContract {

    interface BaseView {

        void showPresenterToast(int resId);

        void showPresenterToast(String message);

        void showPresenterDialog(String message);

        void showPresenterLoadingDialog(IHttpRequest request);

        void dismissPresenterLoadingDialog();
    }

    interface BasePresenter {

        /** The user closed the loading dialog of a request. */
        void onLoadingCanceled();
    }

    interface Presenter extends BasePresenter {
    }
}
