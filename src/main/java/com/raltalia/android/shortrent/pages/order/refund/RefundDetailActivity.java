/*
 * Shows the refund details for one order, whose id comes from the launching intent. The activity
 * creates a RefundDetailModel for that id, registers an inner listener on it and shows a loading
 * fragment first. Each time the model starts loading, the listener shows the loading fragment
 * again. When a load finishes, it shows a detail fragment filled from the model. The first
 * finished load also stores the help URL and turns the title's right-hand text into a help link
 * that opens a web view. The listener is removed in onDestroy.
 */
package com.raltalia.android.shortrent.pages.order.refund;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundDetailInfo;
import com.raltalia.android.shortrent.pages.order.refund.data.RefundDetailModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.SAppUtils;
import com.umeng.analytics.MobclickAgent;

public class RefundDetailActivity extends BaseActivity{
	private RefundDetailModel refundDetailModel;
	private RefundDetailFragment refundDetailFragment;
	private RefundDetailLoadingFragment loadingFragment;
	private TextView tv_navigation_right;
	/**
	 * A single listener instance is kept so that onDestroy can remove the same object that
	 * onCreate added.
	 */
	private ModelListenerImpl modelListener = new ModelListenerImpl();
	private long orderId;
	private String helpUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
                if(getIntent()!=null) {
                    // Defaults to 0 when the extra is absent, and that 0 is still passed to the
                    // model.
                    orderId = getIntent().getLongExtra("orderId", 0);
                    refundDetailModel = new RefundDetailModel(orderId);
                    refundDetailModel.addListener(modelListener);
                    // The loading fragment comes first; the listener later replaces it with the
                    // detail fragment when the model reports a finished load.
                    showFragment(getLoadingFragment());
                }
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void initTitle() {
        View view = View.inflate(this, R.layout.com_title, null);
        setNavigationBarView(view);
        setNavigationTitle(getString(R.string.order_consult_refund_detail_titel));
        tv_navigation_right = (TextView )view.findViewById(R.id.tv_navigation_right);
        tv_navigation_right.setVisibility(View.VISIBLE);
        // Empty until the first finished load sets the help label, so the control shows nothing
        // and its click does nothing while helpUrl is still empty.
        tv_navigation_right.setText("");
        tv_navigation_right.setTextColor(Color.parseColor("#000000"));
        tv_navigation_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The fast-double-click check drops rapid repeat taps, so one tap opens at most
				// one web view.
				if (!SAppUtils.isFastDoubleClick() && !TextUtils.isEmpty(helpUrl)) {
					Statistics.onEvent(RefundDetailActivity.this, "RefundDetail_CheckHelp");
					IntentUtils.showWebViewActivity(RefundDetailActivity.this, "", helpUrl);
				}
			}
		});
    }
	
	private class ModelListenerImpl implements ModelListener<GetRefundDetailInfo>
    {
		@Override
        public void onModelDidStartLoad(Model model) {
			showFragment(getLoadingFragment());
        }

        @Override
        public void onModelDidFinishLoad(Model model) {
              if (model != null && model instanceof RefundDetailModel) {
            	  RefundDetailModel detailModel = (RefundDetailModel) model;
            	  // Only the first finished load creates the fragment, through
            	  // createOrderFragment. Later loads refill and re-show the same fragment, and
            	  // helpUrl and the title label keep their first-load values.
            	  if(refundDetailFragment != null){
            		  refundDetailFragment.fillModel(detailModel);
            		  // A fresh Bundle carrying the same orderId is set again before the fragment
            		  // is re-shown.
            		  Bundle args = new Bundle();
            		  args.putLong("orderId", orderId);
            		  refundDetailFragment.setArguments(args);
            		  showFragment(refundDetailFragment);
            	  }else{
            		  showFragment(createOrderFragment(detailModel));
            	  }
              }
        }

        @Override
        public void onModelDidFailedLoad(Model model, Exception ex) {
        }

        @Override
        public void onModelDidCancelLoad(Model model) {
        }
		
		@Override
		public void onModelDidUpdateObject(Model model, GetRefundDetailInfo t,
				int index) {
		}

		@Override
		public void onModelDataDidChanged(Model model, GetRefundDetailInfo[] array) {
		}

		@Override
		public void onModelDidInsertObject(Model model, GetRefundDetailInfo t,
				int index) {
		}

		@Override
		public void onModelDidDeleteObject(Model model, GetRefundDetailInfo t,
				int index) {
		}

		@Override
		public void onModelDidAppendObjects(Model model, GetRefundDetailInfo[] array) {
		}
    }
	
	public ModelFragment createOrderFragment(RefundDetailModel model){
		GetRefundDetailInfo refundDetailInfo = model.getGetRefundDetailInfo();
		// This is the only place helpUrl is assigned; the title click handler reads it.
		helpUrl = refundDetailInfo.getHelpUrl();
		tv_navigation_right.setText("查看帮助");
		tv_navigation_right.setTextColor(getResources().getColor(R.color.white));
        // The field is stored so later finished loads reuse this fragment instead of building a
        // new one.
        refundDetailFragment = new RefundDetailFragment(model);
        Bundle args = new Bundle();
		args.putLong("orderId", orderId);
		refundDetailFragment.setArguments(args);
        return refundDetailFragment;
    }
	
	private RefundDetailLoadingFragment getLoadingFragment() {
        if( loadingFragment == null) {
        	loadingFragment = new RefundDetailLoadingFragment(refundDetailModel);
        }
        return loadingFragment;
	}
	
	/**
	 * Despite the name, this only refills the existing detail fragment and changes nothing about
	 * which fragment is displayed. It does nothing when either the model or the fragment is null.
	 */
	public void showFragment(RefundDetailModel model) {
        if(model != null && refundDetailFragment != null) {
        	refundDetailFragment.fillModel(model);
        }
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RefundDetailActivity");
        MobclickAgent.onResume(this);
	}
	
	@Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("RefundDetailActivity");
        MobclickAgent.onPause(this);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is null only when onCreate saw no intent. Removing the listener stops model
        // callbacks from reaching this destroyed activity.
        if (refundDetailModel != null) {
        	refundDetailModel.removeListener(modelListener);
        }
    }
}
