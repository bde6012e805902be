/*
 * Resolves a latitude and longitude to a city, then loads that city's discovery content for the
 * attached view. requestLocation sends a reverse-geocode request whose two listener fields either
 * pass a positive city id to showLocationCity or tell the view to use its default city.
 * requestCityInfo posts a city id to one of two endpoints, chosen by the concrete FindService
 * type, and on success buildListItems flattens the reply into one adapter list made of two
 * sections, each with a header on its first item and a more-text footer on its last. Each method
 * other than the constructor, and each callback, forwards to its $flashChange when that is set and
 * skips its own body.
 */
package com.syvero.hotel.find.publish.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindHouseLocContent;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationWrapper;
import com.syvero.hotel.find.m.model.request.DiscoverGetHybridRequest;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import app.find.contract.HouseLocationContract;
import com.syvero.hotel.common.net.GeocoderRequestHelper;
import mvp.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HouseLocationPresenter extends BasePresenter<HouseLocationContract.HouseLocationView> implements HouseLocationContract.HouseLocationPresenter {
    /**
     * When non-null, the methods of this class hand their arguments to this object through
     * _access$dispatch and return without running their own code; each anonymous class below has
     * its own separate field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9021032250609694344L;

    /**
     * 地理编码请求 成功回调
     */
    private Response.Listener<GeocoderModel> successListener = new Response.Listener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1389427897561264621L;

        // The reply arrives as Object and is cast to GeocoderModel; a null reply passes the cast
        // and reaches the null branch of handleResult.
        @Override
        public void onResponse(Object result) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", new Object[]{this, result});
            } else {
                handleResult((GeocoderModel) result);
            }
        }

        // Picks the view action from the geocoded city: a model with cityId 12 goes to
        // showLocationCity(12, name), while cityId 0 or -1, or a null model, falls back to
        // queryDataWithDefaultCity. Nothing happens once the view has been detached.
        public void handleResult(GeocoderModel geocoder) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.(Lcom/syvero/hotel/model/GeocoderModel;)V", new Object[]{this, geocoder});
            } else {
                if (HouseLocationPresenter.this.view == null)
                    return;
                if (geocoder != null) {
                    int cityId = geocoder.cityId;
                    String city = geocoder.cityName;
                    // Only positive ids count as resolved; the city name is passed along as it is
                    // and may be null.
                    if (cityId > 0) {
                        HouseLocationPresenter.this.view.showLocationCity(cityId, city);
                    } else {
                        // 地理编码失败, 未获取到城市信息，使用默认城市请求数据

                        HouseLocationPresenter.this.view.queryDataWithDefaultCity();
                    }
                } else {

                    // 地理编码失败，使用默认城市请求数据
                    HouseLocationPresenter.this.view.queryDataWithDefaultCity();
                }
            }
        }
    };

    /**
     * 地理编码请求 失败回调
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5588616948079869539L;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any Volley error also falls back to the default city. Together with handleResult,
            // each geocode reply with the view attached therefore ends in exactly one of
            // showLocationCity or queryDataWithDefaultCity. Like the NetCallbacks, these listeners
            // do nothing when the view is null.
            if ($flashChange != null) {
                $flashChange._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", new Object[]{this, error});
            } else {
                if (HouseLocationPresenter.this.view == null)
                    return;

                //地理编码失败，使用默认城市请求数据
                HouseLocationPresenter.this.view.queryDataWithDefaultCity();
            }
        }
    };

    /**
     * Parent context
     */
    private Context context;
    private FindService findService;

    /**
     * The view is attached before anything else so every later callback can reach it through view;
     * context goes into network requests, and findService is read only to pick the endpoint in
     * requestCityInfo.
     */
    public HouseLocationPresenter(Context context, HouseLocationContract.HouseLocationView view, FindService findService) {
        this.attachView(view);
        this.findService = findService;
        this.context = context;
    }

    @Override
    public void requestLocation(double latitude, double longitude) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(DD)V", new Object[]{this, new Double(latitude), new Double(longitude)});
            return;
        }
        //解析经纬度匹配相应城市
        reverseGeocode(latitude, longitude);
    }


    /**
     * 地理编码
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void reverseGeocode(double latitude, double longitude) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("b.(DD)V", new Object[]{this, new Double(latitude), new Double(longitude)});
            return;
        }
        // Coordinates are sent as Double.toString text, so 31.23 becomes "31.23" but a very small
        // value such as 0.0001 becomes "1.0E-4".
        GeocoderRequestParams requstParams = new GeocoderRequestParams();
        requstParams.parameter.latitude = String.valueOf(latitude);
        requstParams.parameter.longitude = String.valueOf(longitude);
        // The anonymous TypeToken subclass keeps the full type at runtime so the reply can be
        // parsed as GeocoderResponse.
        Type responseType = new TypeToken<GeocoderResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2684625839301508025L;
        }.getType();
        // The request type comes from the params object itself, and replies are routed to the two
        // listener fields declared at the top of the class.
        SyveRoRequestConfig config = new SyveRoRequestConfig(requstParams.getEnumType(), responseType, this.successListener, this.errorListener);
        // The params and their exact type are set on config before GeocoderRequestHelper sends it,
        // so the request goes out already complete.
        config.sendToServer(requstParams, new TypeToken<GeocoderRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4048114925905653191L;
        }.getType());
        GeocoderRequestHelper.sendRequest(config, null);
    }

    @Override
    public void requestCityInfo(final int cityId) {

        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(I)V", new Object[]{this, new Integer(cityId)});
            return;
        }
        // discoverGetHybrid is the default; a StoryService switches to PmsDiscoverGetHybrid, and
        // any other FindService, including null, keeps the default.
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetHybrid);
        if (findService instanceof StoryService) {//普通的获取城市发现信息接口 city页面定制化
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetHybrid);
        }


        DiscoverGetHybridRequest request = new DiscoverGetHybridRequest();
        request.parameter.cityId = cityId;


        Type responseType = new TypeToken<SimpleResponse<FindHouseLocContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4196253536441490998L;
        }.getType();

        // Loading is shown before the request is built; each callback below replaces it with
        // success or error, provided the view is still attached.
        this.view.setPageStatus(NetEnumPageStatus.loading);

        new RequestConfig.Builder<>()
                .setResponseType(responseType)
                .setUrl(url)
                .setParams(request)
                .setContext(context)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3322606679607417188L;

                    @Override
                    public void onNetSuccess(Object result, Object customData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, customData});
                            return;
                        }

                        // Replies can arrive after the view has been detached; they are then
                        // dropped.
                        if (view == null)
                            return;

                        view.setPageStatus(NetEnumPageStatus.success);
                        // The status becomes success even when the result is not a
                        // FindHouseLocContent, in which case no content reaches the view.
                        if (result instanceof FindHouseLocContent) {
                            FindHouseLocContent content = (FindHouseLocContent) result;
                            // The adapter items are built and stored on the content first, so
                            // setSuccessContent receives the flattened list together with the raw
                            // data.
                            content.setLocalAdapterItems(buildListItems(content));
                            view.setSuccessContent(content);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object customData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, customData});
                            return;
                        }

                        if (view == null)
                            return;

                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        // cityId is captured as final so the view learns which city's request
                        // failed.
                        view.onLoadError(cityId);
                    }
                });
    }

    /**
     * 构建 List<BaseHouseLocationModel> 数据
     */
    private List<BaseHouseLocationModel> buildListItems(FindHouseLocContent content) {

        if ($flashChange != null) {
            return (List<BaseHouseLocationModel>) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/find/m/content/FindHouseLocContent;)Ljava/util/List;", new Object[]{this, content});
        }

        // The order is fixed: the hybrid house section first, then the location filter section; a
        // section that fails to build is skipped, and if both fail the list stays empty.
        List<BaseHouseLocationModel> allItems = new ArrayList<>();
        //限时精选订单民宿数据
        appendSection(allItems, content.getDiscoveryHybridHouseData());

        //当地生活(其他类别)数据
        appendSection(allItems, content.getLocationFilterData());

        return allItems;
    }

    /**
     * 功能追加 一个Section数据,即添加一小段列表数据
     */
    private List<? extends BaseHouseLocationModel> appendSection(List<BaseHouseLocationModel> resultList, HouseLocationWrapper<? extends BaseHouseLocationModel> sectionWrapper) {
        if ($flashChange != null) {
            return (List<? extends BaseHouseLocationModel>) $flashChange._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hotel/find/m/model/HouseLocationWrapper;)Ljava/util/List;", new Object[]{this, resultList, sectionWrapper});

        }

        // items stays null when the wrapper is null, so null is returned; otherwise the wrapper's
        // list is returned even if it was not appended. buildListItems ignores this return value.
        List<? extends BaseHouseLocationModel> items = null;
        // Any exception, such as a null wrapper or an empty item list where get(0) throws, is
        // caught and printed; because addAll is the last step, resultList gets nothing from that
        // section.
        try {
            // The marks are set on the wrapper's own items: with three items, item 0 gets the
            // header and item 2 the more text, and a single item gets both.
            String moreText = sectionWrapper.getMoreText();
            String header = sectionWrapper.getTitle();
            items = sectionWrapper.getItems();

            //1.设置区域头部显示内容
            items.get(0).setItemShowHeader(header);
            //2.设置区域尾部显示内容
            items.get(items.size() - 1).setLastHouseOrderItem(true).setItemShowMoreText(moreText);

            //3.追加一段列表数据
            resultList.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

}
