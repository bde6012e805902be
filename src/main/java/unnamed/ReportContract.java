package unnamed;

import mvp.BaseContract;

/** What every report page and its loader share: the loader (Base) and the page (View). */
public interface ReportContract {

    interface Base extends BaseContract.BasePresenter {
    }

    interface View extends BaseContract.BaseView {
        void setPresenter(Base loader);

        void onDataLoaded(Object data);

        void onLoadFailed(String message);

        void updateData(Object data);
    }
}
