/*
 * Defines the presenter and view for choosing a house booking. The presenter loads bookings that
 * match a keyword for a request code and a page, and the view gets the content or a load-more
 * error.
 */
package app.find.contract;

import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;

import mvp.BaseContract;
import mvp.ContentContract;

public interface HouseOrderSelectContract extends ContentContract {

    interface HouseOrderSelectPresenter extends BaseContract.BasePresenter {


        /**
         * 加载房子预订
         */
        void loadHouseOrders(String keyword, int request, int page);
    }

    interface HouseOrderSelectView extends ContentContract.ContentView<FindHouseOrderSelectContent> {

        /**
         * 更多内容错误处理
         */
        void onLoadMoreError(int requestId);
    }

}
