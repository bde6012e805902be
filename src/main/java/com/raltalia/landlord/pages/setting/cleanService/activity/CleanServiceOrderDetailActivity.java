/*
 * Shows the details of one cleaning order, identified by the "orderId" extra. onCreate registers a
 * logout listener that closes the screen, creates a CleanOrderDetailModel for the order,
 * subscribes ModelListenerImpl to it, and shows a loading fragment built on the same model. It
 * also shows a repay dialog when "isPayFaild" is set. When the model finishes loading, the
 * listener creates the detail fragment on first use, or refills it later, and shows it. A new
 * intent with a positive id reloads the same model, and onDestroy detaches both listeners.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderDetailInfo;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanOrderDetailModel;
import com.umeng.analytics.MobclickAgent;

public class CleanServiceOrderDetailActivity extends BaseActivity {

    /**
     * -1 when the extra is missing. onNewIntent overwrites it even when the new value is not
     * positive.
     */
    private long orderId;
    private boolean isPayFaild;
    private CleanOrderDetailModel orderDetailModel;

    /**
     * Both listeners are created with the activity, so onDestroy can remove the exact instances
     * that were added.
     */
    private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
    private ModelListenerImpl modelListener = new ModelListenerImpl();

    private CleanServiceOrderDetailFragment orderDetailFragment;
    private CleanServiceOrderDetailLoadingFragment orderDetailLoadingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移窗口内容
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("保洁订单详情");

        MayiApplication.getInstance().getAccountManager()
                .addListener(accountListenerImpl);

        Intent intent = getIntent();
        if (intent != null) {
            // When the intent is null, none of this block runs, and orderDetailModel stays null.
            orderId = intent.getLongExtra("orderId", -1);

            // 标识支付成功
            boolean isPaySuccess = intent.getBooleanExtra("isPaySuccess", false);
            isPayFaild = intent.getBooleanExtra("isPayFaild", false);
            orderDetailModel = new CleanOrderDetailModel(orderId);
            orderDetailModel.addListener(modelListener);
            // Only a true flag is passed on; with false, the model keeps its own default.
            if (isPaySuccess) {
                orderDetailModel.setPaySuccess(isPaySuccess);

            }
            // The loading fragment is shown before any order data exists, and the dialog below
            // opens on top of it.
            showFragment(getLoadingFragment());
            if(isPayFaild){
                showRePayDialog();
            }
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void showRePayDialog(){
        final CActionPromptDialog dialog = new CActionPromptDialog(
                CleanServiceOrderDetailActivity.this);
        dialog.setTitle("\n");
        dialog.setContent("订单支付失败，请尽快重新支付\n");
        // The only button just dismisses the dialog; the order screen stays as it is.
        dialog.setActionButton("确定",
                new CActionPromptDialog.CActionListener() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CleanServiceOrderDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CleanServiceOrderDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the id is read from the new intent; its payment flags are ignored. For example, a
        // missing id gives -1: the field changes, but the model is not updated or reloaded.
        orderId = intent.getLongExtra("orderId", -1);
        if (orderId > 0) {
            orderDetailModel.setOrderId(orderId);
            orderDetailModel.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the application-wide account manager from holding a
        // reference to this activity after it is destroyed.
        super.onDestroy();
        MayiApplication.getInstance().getAccountManager()
                .removeListener(accountListenerImpl);
        if (orderDetailModel != null) {
            orderDetailModel.removeListener(modelListener);
        }
    }

    /**
     * Only refills a detail fragment that already exists; before the first finished load it does
     * nothing.
     */
    public void showFragment(CleanOrderDetailModel orderDetailModel) {
        if (orderDetailModel != null) {
            if (orderDetailFragment != null) {
                orderDetailFragment.fillModel(orderDetailModel);
            }
        }
    }


    /**
     * Each call creates a new fragment and replaces the stored one. The finish handler calls it
     * only while orderDetailFragment is null.
     */
    public ModelFragment createOrderFragment(CleanOrderDetailModel cleanOrderDetailModel) {
        orderDetailFragment = new CleanServiceOrderDetailFragment(cleanOrderDetailModel);
        return orderDetailFragment;
    }

    /**
     * 账户登录状态监听，退出登录时关闭页面
     */
    private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

        @Override
        public void onUserLogedin() {

        }

        @Override
        public void onUserLogedout() {

            // Logging out closes the order detail screen.
            finish();
        }
    }


    /**
     * 运行model监听
     */
    private class ModelListenerImpl implements
            ModelListener<CleanOrderDetailInfo> {

        @Override
        public void onModelDataDidChanged(Model model,
                                          CleanOrderDetailInfo[] orderDetailInfos) {

        }

        @Override
        public void onModelDidStartLoad(Model model) {

            // 显示loading视图
            showFragment(getLoadingFragment());
        }

        @Override
        public void onModelDidCancelLoad(Model model) {

        }

        /**
         * A failed load changes nothing here, so whichever fragment is showing stays on screen.
         */
        @Override
        public void onModelDidFailedLoad(Model model, Exception error) {

        }

        @Override
        public void onModelDidFinishLoad(Model model) {
            // The first finished load creates the detail fragment from the model. Later loads
            // refill the existing fragment and show it again, replacing the loading fragment shown
            // at load start.
            if (model != null && model instanceof CleanOrderDetailModel) {
                final CleanOrderDetailModel detailModel = (CleanOrderDetailModel) model;
                if (orderDetailFragment != null) {
                    orderDetailFragment.fillModel((CleanOrderDetailModel) model);
                    showFragment(orderDetailFragment);
                    Log.i("0627", "cleanOrderDetailActi000:" + detailModel.getOrderDetailInfo().toString());
                } else {


                    showFragment(createOrderFragment(detailModel));
                    Log.i("0627", "cleanOrderDetailActi111:" + detailModel.getOrderDetailInfo().toString());
                }
            }

        }

        @Override
        public void onModelDidUpdateObject(Model model,
                                           CleanOrderDetailInfo object, int index) {

        }

        @Override
        public void onModelDidInsertObject(Model model,
                                           CleanOrderDetailInfo object, int index) {

        }

        @Override
        public void onModelDidDeleteObject(Model model,
                                           CleanOrderDetailInfo object, int index) {

        }

        @Override
        public void onModelDidAppendObjects(Model model,
                                            CleanOrderDetailInfo[] objects) {

        }
    }

    /**
     * Created once, on first call, and bound to the model that exists at that moment; later calls
     * return the same instance.
     */
    private CleanServiceOrderDetailLoadingFragment getLoadingFragment() {
        if (orderDetailLoadingFragment == null) {
            orderDetailLoadingFragment = new CleanServiceOrderDetailLoadingFragment(orderDetailModel);
        }

        return orderDetailLoadingFragment;
    }
}
