/*
 * Hosts the order detail screen. It switches between a loading fragment and an
 * OrderDetailFragment, both driven by one OrderDetailModel. onCreate works out the order id from
 * the extras, builds the model, registers listeners and shows a fragment, then asks the model for
 * its data. ModelListenerImpl reacts to load start and load finish by swapping fragments,
 * refilling the existing detail fragment rather than creating a new one. The account listener
 * closes the page on logout. Both listeners are removed in onDestroy, and leaving the page returns
 * the order id with RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.detail.fragment.OrderDetailFragment;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.views.CActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 *         这里只负责Activity的生命周期
 *
 */
public class OrderDetailActivity extends BaseActivity {
    private OrderDetailModel orderModel;
    /**
     * Set to -1 when the extra is missing. It is later overwritten by the passed order info, by
     * createOrderFragment and by onNewIntent.
     */
    private long orderId;
    /**
     * This value, landlordRespondId and roomNum are only handed to the detail fragment through
     * setQuickId.
     */
    private int quickOrderId;
    private int landlordRespondId;
    private String roomNum;
    private OrderDetailLoadingFragment loadingFragment;
    private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
    private ModelListenerImpl modelListener = new ModelListenerImpl();
    /**
     * Stays null until createOrderFragment runs. The back and dial handlers read its roomId, state
     * and startTime for statistics.
     */
    OrderDetailFragment fragment = null;
    private CActionSheetDialog callDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible, rather than resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTitle();
        // 登出时退出当前页面
        MayiApplication.getInstance().getAccountManager()
                .addListener(accountListenerImpl);
        Intent intent = getIntent();
        if (intent != null) {
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            // A pushid of -1 means the page was not opened from a push, so nothing is reported.
            if (pushid != -1) {
                ReportUtils.getInstance().reportPush(pushid, pushType, 0, 2);
            }
            orderId = intent.getLongExtra("order_id", -1);
            // The crash handler is tagged before the passed order info can change orderId, so it
            // records the id from the extra, or -1 if there was none.
            MayiApplication.getInstance().getCrashHandler().setIdMessage("{orderId=" + orderId + "}");
            roomNum = getIntent().getStringExtra("roomNum");
            quickOrderId = getIntent().getIntExtra("quickOrderId", 0);
            landlordRespondId = getIntent().getIntExtra("landlordRespondId", 0);
            OrderDetailInfo orderInfo = (OrderDetailInfo) intent
                    .getSerializableExtra("order_detail_info");
            // 传入了订单信息时,可以先显示已有的订单信息
            if (orderInfo != null) {
                // The id inside a passed OrderDetailInfo wins over the "order_id" extra.
                orderId = orderInfo.getId();
            }
            orderModel = new OrderDetailModel(orderId);
            boolean isPaySuccess = intent.getBooleanExtra("isPaySuccess", false);
            if(isPaySuccess){
                orderModel.setPaySuccess(isPaySuccess);
            }
            orderModel.setOrderDetailInfo(orderInfo);
            // The listener is registered before the model is asked for data at the end of
            // onCreate, so any callbacks that request produces reach this activity.
            orderModel.addListener(modelListener);
            // With no order info there is nothing to draw yet. A passed info lets the details show
            // at once, while the data request below still runs.
            if (orderInfo == null) {
                // 一打开界面，就加载等待提示页面
                showFragment(getLoadingFragment());
            } else {
                // 已有订单信息时,显示具体的页面
                showFragment(createOrderFragment(orderModel));
            }
            orderModel.getOrderDetailInfo();
        }
    }
    /**
     * 初始化头部
     */
    private void initTitle() {
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle(getString(R.string.order_page_detail_titel));
        TextView tvNavigationRight=(TextView) findViewById(R.id.tv_navigation_right);
        tvNavigationRight.setText("客服");
        tvNavigationRight.setVisibility(View.VISIBLE);
        tvNavigationRight.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showDialDialog(getResources().getString(R.string.mayi_phone_number));
            }
        });
    }
    @Override
    protected void onBackAction() {
        //点击返回的埋点
        if(fragment!=null){
			long roomId = fragment.roomId;
			int state = fragment.state;
			long startTime = fragment.startTime;
			StatisticsUtils.onPageEnd(1302,roomId,state,startTime,1);
        }
        
        Intent intent = new Intent();
        intent.putExtra("order_id", this.orderId);
        // 正常返回的resultcode
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as the title bar back, so both give the same
        // result.
        onBackAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MayiApplication.getInstance().getAccountManager()
                .removeListener(accountListenerImpl);
        if (orderModel != null) {
            orderModel.removeListener(modelListener);
        }
        if(callDialog!=null){
            callDialog.dismiss();
        }
    }

    /**
     * The bundle is left empty and super is not called, so the base Activity's own saving of view
     * and fragment state does not run.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Orderdetail");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Orderdetail");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are passed on, and only to the fragment now showing. Any other
        // result is dropped.
        if (resultCode == RESULT_OK && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {
        @Override
        public void onUserLogedout() {
            finish();
        }

        @Override
        public void onUserLogedin() {
        }
    }

    private class ModelListenerImpl implements ModelListener<OrderDetailInfo> {
        @Override
        public void onModelDidStartLoad(Model model) {
            // Each time a load starts, the loading fragment is shown again, even over a detail
            // fragment that is already displayed.
            showFragment(getLoadingFragment());
        }

        @Override
        public void onModelDidFinishLoad(Model model) {
            if (model != null && (model instanceof OrderDetailModel)) {
                OrderDetailModel detailModel = (OrderDetailModel) model;
                // An existing detail fragment is refilled and shown again rather than rebuilt, so
                // its fields and listeners carry over.
                if (fragment != null) {
                    fragment.fillModel(detailModel);
                    showFragment(fragment);
                } else {
                    showFragment(createOrderFragment(detailModel));
                }
            }
        }

      

        /**
         * The other callbacks do nothing. A failed load leaves whichever fragment is showing in
         * place.
         */
        @Override
        public void onModelDidCancelLoad(Model model) {
            
        }

        @Override
        public void onModelDataDidChanged(Model model, OrderDetailInfo[] objects) {
        }

        @Override
        public void onModelDidUpdateObject(Model model, OrderDetailInfo object,
                int index) {
        }

        @Override
        public void onModelDidDeleteObject(Model model, OrderDetailInfo object,
                int index) {
        }

    


        @Override
        public void onModelDidInsertObject(Model model, OrderDetailInfo object,
                int index) {
        }

        @Override
        public void onModelDidAppendObjects(Model model,
                OrderDetailInfo[] objects) {
        }

		@Override
		public void onModelDidFailedLoad(Model model, Exception error) {
			
		}
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // orderId is overwritten even when the new intent has no id. Only a positive id re-targets
        // the model and reloads it.
        orderId = intent.getLongExtra("order_id", -1);
        if (orderId > 0) {
            orderModel.setOrderId(orderId);
            orderModel.loadData();
        }
    }

    /**
     * The model must already hold an OrderDetailInfo, because its id is read here and becomes the
     * page's orderId.
     */
    public ModelFragment createOrderFragment(OrderDetailModel model) {
        OrderDetailInfo orderInfo = model.getOrderDetailInfo();
        orderId = orderInfo.getId();
        fragment = new OrderDetailFragment<OrderDetailModel>(
                model);
        if(fragment!=null){
            fragment.setQuickId(quickOrderId,landlordRespondId,roomNum);
        }
        return fragment;
    }

    private OrderDetailLoadingFragment getLoadingFragment() {
        // Created once and then reused, so repeated loads show the same loading fragment instance.
        if (loadingFragment == null) {
            loadingFragment = new OrderDetailLoadingFragment(orderModel);
        }
        return loadingFragment;
    }
    
    /**
     * This overload only pushes new data into an existing detail fragment. It does not change
     * which fragment is visible.
     */
    public void showFragment(OrderDetailModel model) {
        if (model != null) {
            if(fragment != null) {
              fragment.fillModel(model);  
            }
        }
    }
    /**
     * 显示拨打电话dialog
     * 
     * @param callNumber 电话号码
     */
    private void showDialDialog(final String callNumber) {
    	// The click statistic is recorded only once a detail fragment exists.
    	if(fragment!=null){
    		long roomId = fragment.roomId;
			int state = fragment.state;
    		//点击电话图标的埋点
    		StatisticsUtils.onClick(1303,roomId,1,state);
        }
    	// The sheet is built only once. Its item keeps the callNumber from the first call, and
    	// later calls just show the same dialog again.
    	if (this.callDialog == null) {
            // 展示dialog
    		this.callDialog = new CActionSheetDialog(this);
            callDialog.setTitle("拨打客服电话");
            callDialog.addSheetItem(getString(R.string.mayi_phone_number), callDialog
                    .getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick() {
                    IntentUtils.showDialActivity(OrderDetailActivity.this,
                            callNumber);
                }
            });
        }
        callDialog.show();
    }
}
