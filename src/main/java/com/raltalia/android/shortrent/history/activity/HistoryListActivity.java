/*
 * Shows the browsing-history screen: onCreate sets up a title bar with the history title, shows
 * the list fragment and turns the right-hand navigation image into a close-style button. Tapping
 * that button calls deleteAllHistory on the fragment. getListFragment creates the fragment the
 * first time it is needed, so onCreate and onClick always work on the same instance.
 */
package com.raltalia.android.shortrent.history.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.collect.CollectManager;
import com.raltalia.android.shortrent.pages.rooms.common.activity.HistoryListFragment;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 浏览历史
 */
public class HistoryListActivity extends BaseActivity implements View.OnClickListener,CollectManager.UpdateCollectRoomClickListener {
    
    private ImageView btnNavigationRight;
    private HistoryListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle(getString(R.string.select_history));
        showFragment(getListFragment());
        
        btnNavigationRight = (ImageView) findViewById(R.id.iv_navigation_right);  
        btnNavigationRight.setVisibility(View.VISIBLE);
        btnNavigationRight.setBackgroundResource(R.drawable.btn_close_selector);
        btnNavigationRight.setOnClickListener(this);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
 
    @Override
    protected void onDestroy() {
        super.onDestroy();
    };
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Creates the fragment only on the first call and returns that same object afterwards, so the
     * clear-history click reaches the fragment that is on screen.
     */
    public HistoryListFragment getListFragment(){
    	if(listFragment == null){
    		listFragment = new HistoryListFragment();
    	}
    	return listFragment;
    }
    
	/**
	 * Both collect callbacks are empty, so collect changes cause no update on this screen.
	 */
	@Override
	public void addCollectRoom(long roomId) {
	}

	@Override
	public void deleteCollectRoom(long roomId) {
		
	}

	@Override
	public void onClick(View v) {
		if (v == btnNavigationRight) { // 清空历史记录
			getListFragment().deleteAllHistory();
		}
	}
	
}
