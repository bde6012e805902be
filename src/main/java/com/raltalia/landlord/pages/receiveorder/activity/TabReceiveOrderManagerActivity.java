/*
 * Hosts two order lists, pending ("待处理") and other ("其他"), as pages of a ViewPager with a
 * TabPageIndicator. onCreate wires the adapter, which builds each list fragment when the pager
 * first asks for it. onResume then rereads the settings and either reloads the pending list or
 * shows its closed-push view, and returns to the first tab. That reset is skipped once after
 * onActivityResult has chosen a tab. Leaving the screen takes two back presses within 2500 ms, and
 * every touch event is passed to registered listeners before normal dispatch.
 */
package com.raltalia.landlord.pages.receiveorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.ReceiveOrderManager;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.landlord.beans.Setting;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderCompletedModel;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderToDoConfirmModel;
import com.raltalia.landlord.pages.receiveorder.fragment.ReceiveOrderCompletedFragment;
import com.raltalia.landlord.pages.receiveorder.fragment.ReceiveOrderToDoConfirmFragment;
import com.raltalia.landlord.widget.viewpageindicator.IconPagerAdapter;
import com.raltalia.landlord.widget.viewpageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TabReceiveOrderManagerActivity extends FragmentActivity {

	  /**
	   * The array length is the adapter's page count, and its entries are the tab labels in page
	   * order.
	   */
	  private static final String[] TITLE = { "待处理", "其他" };

	  /**
	   * Static, so it is shared by every instance of this activity and replaced with a new model
	   * each time onCreate runs.
	   */
	  public static ReceiveOrderToDoConfirmModel receiveOrderToDoConfirmModel;
	  
	  private ReceiveOrderToDoConfirmFragment toDoConfirmFragment;

	  private ReceiveOrderCompletedFragment completedFragment;
	  
	  /**
	   * A title update from a fragment is applied only when its index equals this value.
	   */
	  private int currentIndex = 0;
	  
	  // 是否显示待确认新订单标志
	  private boolean showToDoConfirm = false;
	  
	  private ImageView ivToDoConfirm;
	  
	  private TextView tvTitle;
		
	  /**
	   * Set by onActivityResult so that the next onResume keeps the tab chosen there instead of
	   * jumping to tab 0. onResume clears it after that single use.
	   */
	  private boolean fromSelectTooms = false;
	  
	    /**
	     * Request code that onActivityResult checks before it reads the chosen tab.
	     */
	    public static final int TAB_INTENT_STATE = 0;

	    private Setting setting ;
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.receive_order_tab_manager_fragment_zs);
	    MayiApplication.pushStack(this);
	    setting = MayiApplication.getInstance().getSettingManager().getSetState();
	    receiveOrderToDoConfirmModel = new ReceiveOrderToDoConfirmModel();
	    FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

	    ViewPager pager = (ViewPager) findViewById(R.id.pager);
	    pager.setAdapter(adapter);

	    // Must be assigned here, because onResume, onActivityResult and the listeners all call
	    // setCurrentItem on it.
	    indicator = (TabPageIndicator) findViewById(R.id.indicator);
	    indicator.setViewPager(pager);
	    tvTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
	    tvTitle.setText("抢单");
	    ivToDoConfirm = (ImageView) findViewById(R.id.iv_todoComfirm);
	    // Stays hidden until a listener calls showToDoConfirmOrderNewFlag(true).
	    ivToDoConfirm.setVisibility(View.INVISIBLE);
	  }
	  
	  @Override
	  protected void onDestroy() {
	  	super.onDestroy();
	    MayiApplication.popStack(this);
	  }
	  
	    
	  class TabPageIndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	    public TabPageIndicatorAdapter(FragmentManager fm) {
	      super(fm);
	    }

	    @Override
	    public Fragment getItem(int position) {
	      ListViewOrderFragment fragment = null;

	      switch (position) {
	        case 0:
	          // The setting is read again when the fragment is built. When order receiving is
	          // enabled, the fragment gets a fresh model; otherwise it uses the no-argument
	          // constructor.
	          setting = MayiApplication.getInstance().getSettingManager().getSetState();
	          if(setting.isEnableReceivedOrder()){
	        	  toDoConfirmFragment = new ReceiveOrderToDoConfirmFragment(new ReceiveOrderToDoConfirmModel());
	          }else {
	        	  toDoConfirmFragment = new ReceiveOrderToDoConfirmFragment();
			}
	          fragment = toDoConfirmFragment;
	          break;
	         
	        case 1:
	          completedFragment = new ReceiveOrderCompletedFragment(new ReceiveOrderCompletedModel());
	          fragment = completedFragment;
	          break;
	          
	      }

	      return fragment;
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	      // The modulo keeps any position inside the array; for example, position 3 maps to
	      // TITLE[1].
	      return TITLE[position % TITLE.length];
	    }

	    @Override
	    public int getCount() {
	      return TITLE.length;
	    }

		/**
		 * Because the body is empty, the base adapter's handling is skipped, so fragments of pages
		 * scrolled out of range stay attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public int getIconResId(int index) {
			// Returns 0 for every tab.
			return 0;
		}
	  }
	  
	  private TabPageIndicator indicator;
	  
	  /**
	   * Routes title and new-order-flag updates from the list fragments into this activity's
	   * header views.
	   */
	  private class UpdateOrderTitleImpl implements UpdateOrderTitleListener {
		  
		@Override
		public void initOrderTitle(int index, String title) {
			if(currentIndex == index) {
				tvTitle.setText(title);
			}
		}
		
		@Override
		public void updateOrderTitle(int index, String title) {
			if(currentIndex == index) {
				tvTitle.setText(title);
			}
		}
		
		@Override
		public void showToDoConfirmOrderNewFlag(boolean isShow) {
			showToDoConfirm = isShow;
			if(showToDoConfirm) {
				ivToDoConfirm.setVisibility(View.VISIBLE);
			} else {
				ivToDoConfirm.setVisibility(View.INVISIBLE);
			}
		}
		
		@Override
		public void showToDoCommentOrderNewFlag(boolean isShow) {
		}

		@Override
		public void switchToIndex(int index) {
			indicator.setCurrentItem(index);
		}
	  }
	  
	  /**
	   * True only during the 2500 ms window after a first back press; a second press inside that
	   * window exits.
	   */
	  boolean exit = false;
	  @Override
	 public void onBackPressed() {
	  if (exit) {
	   super.onBackPressed();
	   MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
	   MayiApplication.clearStack();
	   finish();
	  } else {
	   confirmExit();
	  }
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // The back key is consumed here and true is returned, so super.onKeyDown is skipped for it.
	  // This path uses the same exit flag and clean-up as onBackPressed.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	   if (exit) {
	    MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
	    MayiApplication.clearStack();
		finish();
	   } else {
	    confirmExit();
	   }
	   return true;
	  }
	  return super.onKeyDown(keyCode, event);
	 }
	 
	 /**
	  * Each call shows a toast, sets the flag and posts its own reset 2500 ms later. For example,
	  * a press at 0 s arms the flag and a press at 1 s exits, while a press at 3 s only shows the
	  * toast again.
	  */
	 public void confirmExit() {
		Utils.showToast(TabReceiveOrderManagerActivity.this, R.string.msg_exit_message);
	  exit = true;
	  Handler handler = new Handler();
	  Runnable runnable = new Runnable() {
	   @Override
	   public void run() {
	    exit = false;
	   }
	  };
	  handler.postDelayed(runnable, 2500);
	 }
	 
	 @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onEvent(this, "orders_management");
	        MobclickAgent.onPageStart(TAG);
	        MobclickAgent.onResume(this);
	        // The field stays null until the pager has asked the adapter for page 0, so the
	        // settings check is skipped before then.
	        if (toDoConfirmFragment != null) {
	            // 重新读取设置状态
	              setting = MayiApplication.getInstance().getSettingManager().getSetState();

	            // When receiving is enabled, the closed-push view is hidden. The list is reloaded
	            // only if a model exists and is not already loading, and any pending load is
	            // cancelled first.
	            if(setting.isEnableReceivedOrder()){
	                toDoConfirmFragment.hideClosedPushView();
	                 // 未在加载时重新加载列表
	                 if(toDoConfirmFragment.getModel() !=null && !toDoConfirmFragment.getModel().isLoadingData()){
	                	 toDoConfirmFragment.getModel().cancelLoad();
		                 toDoConfirmFragment.reload();
		                 }
	            }else{
		                 toDoConfirmFragment.showClosedPushView();
	            }
	           
	        }
	        // Every resume returns to the first tab unless onActivityResult has just picked one.
	        if (!fromSelectTooms)
	            indicator.setCurrentItem(0);
	        else
	            fromSelectTooms = false;
	    }
	  @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd(TAG);
	        MobclickAgent.onPause(this);
	    }
	  
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Only request code 0 with RESULT_OK is handled. The tab comes from the
	        // "receive_state" extra and defaults to 0.
	        if (requestCode == TAB_INTENT_STATE
	                && resultCode == RESULT_OK) {
	            indicator.setCurrentItem(data.getIntExtra("receive_state", 0));
	            fromSelectTooms = true;
	        }
	    }
	  /**
	   * Listeners are kept in registration order, and a duplicate registration makes one listener
	   * receive each event more than once.
	   */
	  private ArrayList<MyOnTouchListener> onTouchListeners  = new ArrayList<MyOnTouchListener>(10);
	  public interface MyOnTouchListener {

	        public boolean dispatchTouchEvent(MotionEvent ev);
	    }

	    @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        // Every listener sees every event, but their return values are ignored and normal
	        // dispatch always follows.
	        for (MyOnTouchListener listener : onTouchListeners) {
	            listener.dispatchTouchEvent(ev);
	        }
	        return super.dispatchTouchEvent(ev);
	    }

	    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
	        onTouchListeners.add(myOnTouchListener);
	    }

	    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
	        onTouchListeners.remove(myOnTouchListener);
	    }
	    
	    /**
	     * Callbacks that list fragments use to change this screen's title, new-order flag and
	     * selected tab.
	     */
	    public interface UpdateOrderTitleListener {
			public void updateOrderTitle(int index, String title);

			public void initOrderTitle(int index, String title);

			public void showToDoConfirmOrderNewFlag(boolean isShow);
			public void showToDoCommentOrderNewFlag(boolean isShow);
			public void switchToIndex(int index);
		}
		
		private class ReceiveOrderListUpdateListener implements
				ReceiveOrderManager.OnReceiveOrderListUpdateListener {
			
			@Override
			public void onReceiveOrderListUpdateCompleted(int totals) {
				
			}

			@Override
			public void onNewReceiveOrderListUpdate() {
				// A new receive-order list update moves the pager back to the pending tab.
				indicator.setCurrentItem(0);
			}
			
		}

	    /**
	     * Used as the page name in the analytics page start and end calls.
	     */
	    private static final String TAG = "TabReceiveOrderManagerActivity";

}
