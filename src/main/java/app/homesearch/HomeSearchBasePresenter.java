/*
 * Base presenter built with a null view, plus a callback interface for start and finish events.
 */
package app.homesearch;

import com.syvero.hotel.base.BasePresenter;

public class HomeSearchBasePresenter extends BasePresenter<Object> {

    protected HomeSearchBasePresenter() {
        super(null);
    }

    public interface HomeSearchCallback {
        void onStart();
        void onFinish();
    }
}
