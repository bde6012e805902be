/*
 * Loads the detail of one cleaning order by id and routes the parsed result to the screen that
 * asked for it. Plain loadData fetches without a dialog, while loadDataBehindPay and
 * loadDataBehindNoPay also record the calling Activity and show a progress dialog. Every path
 * builds the same request from orderId and isPaySuccess. On a response, handleLoadedData closes
 * the dialog and parses the JSON, then either hands this model to
 * CleanServiceOrderDetailActivity.showFragment or finishes CleanServiceSubmitOrderActivity; on
 * failure, handleLoadFailed closes the dialog.
 */
package com.raltalia.landlord.pages.setting.cleanService.data;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderDetailActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceSubmitOrderActivity;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderDetailInfo;

import org.json.JSONObject;

public class CleanOrderDetailModel extends HttpRequestModel<CleanOrderDetailInfo> {

    private long orderId; // 订单id
    private CleanOrderDetailInfo orderDetailInfo;
    private ProgressUtils progressUtils; // 等待框
    /**
     * Decides what handleLoadedData does with the result. It stays null until a loadDataBehind
     * method sets it, unless it is assigned directly, so plain loadData only stores the parsed
     * detail.
     */
    public Activity activity;
    private boolean isBehiindPay= false; // 标记是否是支付后走的这个请求
    /**
     * Sent with every request and false unless setPaySuccess is called, so it must be set before
     * loading.
     */
    private boolean isPaySuccess; // 标记支付是否成功

    public CleanOrderDetailModel(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public CleanOrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(CleanOrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }

    @Override
    public boolean isDataLoaded() {
        // A parsed response of null, for example from a null JSON result, leaves this false.
        return orderDetailInfo != null;

    }

    @Override
    public void loadData() {
        super.loadData();
        Log.i("22222","刷新保洁订单详情页面接口");
        HttpRequest request = LandlordRequestFactory.createCleanServiceOrderDetail(getOrderId(), isPaySuccess);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected CleanOrderDetailInfo[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        // The dialog is closed before parsing, so it does not stay up if Gson throws.
        if(progressUtils != null){
            if(progressUtils.isShowing()){
                progressUtils.closeProgress();
            }
        }

        Gson gson = new Gson();
        // A null jsonResult becomes the text null, which Gson turns into a null detail.
        orderDetailInfo = gson.fromJson(String.valueOf(jsonResult), CleanOrderDetailInfo.class);
        // Any other Activity type, or no Activity, only keeps the parsed detail.
        if(activity != null){
            if(activity instanceof CleanServiceOrderDetailActivity){
                CleanServiceOrderDetailActivity cleanServiceOrderDetailActivity = (CleanServiceOrderDetailActivity)activity;
                if(cleanServiceOrderDetailActivity != null){
                    if(isBehiindPay){
                        isBehiindPay = false;
                    }
                    // Stored before showFragment because the fragment receives this model, not the
                    // detail object.
                    setOrderDetailInfo(orderDetailInfo);
                    cleanServiceOrderDetailActivity.showFragment(this);
                }
            }else if(activity instanceof CleanServiceSubmitOrderActivity){
                CleanServiceSubmitOrderActivity cleanServiceSubmitOrderActivity = (CleanServiceSubmitOrderActivity)activity;
                if(cleanServiceSubmitOrderActivity != null){
                    // The submit screen closes once the order detail has loaded.
                    cleanServiceSubmitOrderActivity.finish();
                }
            }
        }



        return new CleanOrderDetailInfo[] { orderDetailInfo };
    }

    @Override
    protected void handleLoadFailed(Exception ex) {
        super.handleLoadFailed(ex);
        if(progressUtils != null){
            if(progressUtils.isShowing()){
                progressUtils.closeProgress();
            }
        }
    }

    /**
     *  支付后刷新订单详情数据
     */
    public void loadDataBehindPay(Activity activity){
        this.isBehiindPay = true;
        this.activity = activity;
        progressUtils = new ProgressUtils(activity);
        if(progressUtils != null){
            if(!progressUtils.isShowing()){
                progressUtils.showProgress(R.string.main_fragment_loading);
            }
        }
        // Unlike loadData, this path makes no super.loadData() call before the request starts.
        HttpRequest request = LandlordRequestFactory.createCleanServiceOrderDetail(getOrderId(),isPaySuccess);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 未支付时刷新订单详情数据
     */
    public void loadDataBehindNoPay(Activity activity){
        // Same steps as loadDataBehindPay, except that the flag is cleared rather than set.
        this.isBehiindPay = false;
        this.activity = activity;
        progressUtils = new ProgressUtils(activity);
        if(progressUtils != null){
            if(!progressUtils.isShowing()){
                progressUtils.showProgress(R.string.main_fragment_loading);
            }
        }
        HttpRequest request = LandlordRequestFactory.createCleanServiceOrderDetail(getOrderId(),isPaySuccess);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
}
