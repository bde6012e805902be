/*
 * Shared presenter logic for editing one section of a house listing, where the section model's
 * type decides which CRM endpoint is called. A caller first stores the model with setHouseInfo.
 * checkSensitiveWords may then run a server-side word check and, if the view raises no objection,
 * continue into saveHouseInfo or updateHouseInfo. Each request shows the view's loading dialog,
 * and both callbacks dismiss it. On success the returned model goes to the view; on error a toast
 * is shown. A successful save or update also copies a newly assigned house unit id into the stored
 * model.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.StringUtil;
import com.syvero.base.util.ToastUtil;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.model.HouseExplainInfoModel;

import java.lang.reflect.Type;

import contract.HouseInfoContract;
import mvp.BasePresenter;

/**
 * 发布房源信息presenter的基类
 */
public abstract class HouseInfoPresenter<TI extends BaseHouseInfo, TV extends HouseInfoContract.View>
        extends BasePresenter<TV> implements HouseInfoContract.Presenter<TI> {

    /**
     * Kept for building requests and for showing error toasts from the callbacks.
     */
    private Context context;

    public HouseInfoPresenter(TV view, Context context) {
        setView(view);
        this.context = context;
    }


    /**
     * Must be set through setHouseInfo before any other call, because isHouseInfoComplete
     * dereferences it and a null value throws NullPointerException.
     */
    public TI houseInfo;

    @Override
    public void setHouseInfo(TI houseInfo) {
        this.houseInfo = houseInfo;
    }

    /**
     * 检查敏感字
     *
     * @param save 检查后是否点保存
     */
    @Override
    public boolean checkSensitiveWords(TI info, final boolean save) {
        // Passing !save means a check before saving asks about completeness as a save, and a check
        // before updating asks as an update. The base isHouseInfoComplete ignores this flag, so
        // only overrides can tell the two apart. When the data is incomplete, nothing is sent and
        // false is returned.
        if (isHouseInfoComplete(!save)) {
            String positionPath = "/merchant-web/bcunit/checksensitivewordforposition";
            String descPath = "/merchant-web/bcunit/checksensitivewordfordescription";
            String checkInExplainPath = "/merchant-web/bcunit/checksensitivewordforcheckinexplained";
            String url = "";
            // The endpoint is chosen from the stored houseInfo's type, while the request body is
            // built from the info argument. Any other type, such as HouseFacilityVo, has no check
            // and returns true at once.
            if (houseInfo instanceof HousePosition) {
                url = positionPath;
            } else if (houseInfo instanceof HouseDescriptionVo) {
                url = descPath;
            } else if (houseInfo instanceof HouseExplainInfoModel) {
                url = checkInExplainPath;
            } else {
                return true;
            }
            view.showPresenterLoadingDialog(null);
            // The reply's content is read as the part's own type, which the callback casts to.
            Type reponseType = TypeToken.getParameterized(SimpleResponse.class, houseInfo.getClass()).getType();
            ParamRequest paramRequest = RequestParams.getRequestParams(info);
            new RequestConfig.Builder<BaseHouseInfo>()
                    .setParams(paramRequest)
                    .setResponseType(reponseType)
                    .setUrl(HostUrlConfig.getHost("CRM") + url)
                    .create(context, new NetCallback() {
                        @Override
                        public void onNetSuccess(Object request, Object result) {
                            if (view == null) return;
                            view.dismissPresenterLoadingDialog();
                            BaseHouseInfo info = (BaseHouseInfo) request;
                            // A true return from the view stops here. Otherwise the flow
                            // continues, and save=true calls saveHouseInfo(true) so that the save
                            // request goes out instead of being redirected to update.
                            if (!view.onSaveHouseInfoCheckedError(info)) {
                                if (save)
                                    saveHouseInfo(true);
                                else
                                    updateHouseInfo();
                            }
                        }

                        @Override
                        public void onNetError(TJError tjError, Object o) {
                            if (view == null) return;
                            view.dismissPresenterLoadingDialog();
                            ToastUtil.show(context, tjError.errorMessage);
                        }
                    });
        }
        // False is also returned when the check request has only just been started; its outcome
        // then arrives through the callback.
        return false;
    }

    /**
     * 保存编辑
     */
    @Override
    public void saveHouseInfo(boolean ignore) {
        // Incomplete data sends nothing and leaves the view untouched.
        if (isHouseInfoComplete(false)) {
            // ignore=false does not save but falls through to updateHouseInfo, which tests
            // completeness again with updating=true.
            if (ignore) {
                Type reponseType = TypeToken.getParameterized(SimpleResponse.class, houseInfo.getClass()).getType();
                view.showPresenterLoadingDialog(null);
                ParamRequest paramRequest = RequestParams.getRequestParams(houseInfo);
                new RequestConfig.Builder<BaseHouseInfo>()
                        .setParams(paramRequest)
                        .setResponseType(reponseType)
                        .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/" + getSavePath())
                        .create(context, new NetCallback() {
                            @Override
                            public void onNetSuccess(Object request, Object result) {
                                // If the view has been cleared before the reply arrives, the reply
                                // is dropped without touching the dialog.
                                if (view == null) return;
                                view.dismissPresenterLoadingDialog();
                                BaseHouseInfo info = (BaseHouseInfo) request;
                                // The unit id is filled in before the view is told, so a later
                                // update built from the same model carries the id returned by this
                                // save.
                                updateHouseUnitId(info);
                                view.onHouseInfoSaved(info);
                            }

                            @Override
                            public void onNetError(TJError tjError, Object o) {
                                if (view == null) return;
                                view.dismissPresenterLoadingDialog();
                                ToastUtil.show(context, tjError.errorMessage);
                            }
                        });
            } else
                updateHouseInfo();
        }
    }

    /**
     * 更新编辑
     */
    @Override
    public void updateHouseInfo() {
        if (isHouseInfoComplete(true)) {
            Type reponseType = TypeToken.getParameterized(SimpleResponse.class, houseInfo.getClass()).getType();
            view.showPresenterLoadingDialog(null);
            ParamRequest request = RequestParams.getRequestParams(houseInfo);
            new RequestConfig.Builder<BaseHouseInfo>()
                    .setParams(request)
                    .setResponseType(reponseType)
                    .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/" + getUpdatePath())
                    .create(context, new NetCallback() {
                        @Override
                        public void onNetSuccess(Object request, Object result) {
                            if (view == null) return;
                            view.dismissPresenterLoadingDialog();
                            BaseHouseInfo info = (BaseHouseInfo) request;
                            updateHouseUnitId(info);
                            view.onHouseInfoSaved(info);
                        }

                        @Override
                        public void onNetError(TJError tjError, Object o) {
                            if (view == null) return;
                            view.dismissPresenterLoadingDialog();
                            ToastUtil.show(context, tjError.errorMessage);
                        }
                    });
        }
    }

    @Override
    public boolean isHouseInfoComplete(boolean updating) {
        // The base rule ignores updating and defers to the model's own isComplete.
        return houseInfo.isComplete();
    }


    /**
     * 如果当前houseInfo没有HouseUnitId,则用返回的HouseUnitId更新
     */
    private void updateHouseUnitId(BaseHouseInfo info) {
        // An existing id is never overwritten; only an empty one is replaced, and only when the
        // reply produced a model.
        if (StringUtil.isEmpty(houseInfo.getHouseUnitId())) {
            if (info != null)
                houseInfo.setHouseUnitId(info.getHouseUnitId());
        }
    }


    /**
     * 更新编辑的path根据传来的model类型
     */
    private String getUpdatePath() {
        // The types are checked in order, with position as the fallback for any other type. For
        // example, a HouseFacilityVo posts to /merchant-web/bcunit/updatehousefacility.
        if (houseInfo instanceof HouseDetail)
            return "updatehousedetails";
        else if (houseInfo instanceof HouseDescriptionVo)
            return "updatehousedescription";
        else if (houseInfo instanceof HouseFacilityVo)
            return "updatehousefacility";
        else
            return "updatehouseposition";
    }


    /**
     * 保存编辑的path根据传来的model类型
     */
    private String getSavePath() {
        // Mirrors getUpdatePath with the save endpoints; a HouseDetail, for example, goes to
        // savehousedetails.
        if (houseInfo instanceof HouseDetail)
            return "savehousedetails";
        else if (houseInfo instanceof HouseDescriptionVo)
            return "savehousedescription";
        else if (houseInfo instanceof HouseFacilityVo)
            return "savehousefacility";
        else
            return "savehouseposition";
    }


}
