/*
 * Defines the presenter and view for picking a house or a location. The presenter looks up a city
 * from coordinates or from a numeric city id. The view shows the located city as a string id,
 * falls back to default-city data, or reports a load error for a request code.
 */
package app.find.contract;

import com.syvero.hotel.find.m.content.FindHouseLocContent;

import mvp.BaseContract;
import mvp.ContentContract;

/**
 * 选择房子和位置相关contract定义
 */
public interface HouseLocationContract extends ContentContract {

    interface HouseLocationView extends ContentContract.ContentView<FindHouseLocContent> {

        /**
         * 定位到城市
         */
        void showLocationCity(int request, String cityId);

        /**
         * 显示默认城市数据
         */
        void queryDataWithDefaultCity();

        /**
         * 加载数据错误
         */
        void onLoadError(int request);
    }

    interface HouseLocationPresenter extends BaseContract.BasePresenter {

        /**
         * 请求城市位置信息
         */
        void requestLocation(double lat, double lon);

        void requestCityInfo(int cityId);
    }
}
