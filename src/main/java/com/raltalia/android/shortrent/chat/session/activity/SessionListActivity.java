/*
 * Hosts a messages tab and a notices tab in the content container, switched by two radio buttons.
 * Each fragment is added on first show with its class name as tag. initView looks those tags up
 * first, so fragments the FragmentManager already holds, as after recreation, are reused rather
 * than added again. showFragment hides every known fragment and then shows or adds the chosen one
 * in a single transaction. The notice tab is shown at start, and analytics sessions follow the
 * activity's resume and pause.
 */
package com.raltalia.android.shortrent.chat.session.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SessionListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    
    
    private final static int FRAGMENT_INDEX_MESSAGE = 1;
    private final static int FRAGMENT_INDEX_NOTICE = 2;
    
    private RadioButton btnMsg;
    private RadioButton btnNotice;
    private FragmentManager frManager;
    private MessageListFragment messageFragment;
    private NoticeListFragment noticeFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.session_list_page);
        setNavigationBarView(R.layout.com_title);
        
        setNavigationTitle(getString(R.string.title_notice));
        
        initView();
        
        // Called directly rather than by checking a radio button, so no tab-click event is logged
        // at start.
        showFragment(FRAGMENT_INDEX_NOTICE);
    }
    
    private void initView() {
    	
    	btnMsg = (RadioButton) findViewById(R.id.radiobtn_msg);
    	btnNotice = (RadioButton) findViewById(R.id.radiobtn_notice);
    	frManager = getSupportFragmentManager();
    	messageFragment = (MessageListFragment) frManager.findFragmentByTag(MessageListFragment.class.getName());
    	noticeFragment = (NoticeListFragment) frManager.findFragmentByTag(NoticeListFragment.class.getName());
    	
    	btnMsg.setOnCheckedChangeListener(this);
    	btnNotice.setOnCheckedChangeListener(this);
    }
    
    /**
     * Hiding first keeps only the chosen fragment visible. A fragment created here is added rather
     * than shown, since the manager does not hold it yet.
     */
    private void showFragment(int index) {

        FragmentTransaction transaction = frManager.beginTransaction();
        
        hideFragments(transaction);

        switch (index) {
        case FRAGMENT_INDEX_MESSAGE:
        	
        	if (null == messageFragment) {
        		messageFragment = new MessageListFragment();
        		transaction.add(R.id.content, messageFragment, MessageListFragment.class.getName());
        	} else {
        		transaction.show(messageFragment);
        	}
        	
            break;

        case FRAGMENT_INDEX_NOTICE:
        	
        	if (null == noticeFragment) {
        		noticeFragment = new NoticeListFragment();
        		transaction.add(R.id.content, noticeFragment, NoticeListFragment.class.getName());
        	} else {
        		transaction.show(noticeFragment);
        	}
            break;

        default:
            break;
        }

        transaction.commit();
    }
    
    private void hideFragments(FragmentTransaction transaction) {
    	if (null != messageFragment) {
    		transaction.hide(messageFragment);
    	}
    	if (null != noticeFragment) {
    		transaction.hide(noticeFragment);
    	}
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Only the newly checked button is handled. The button being unchecked also fires this
		// listener and is ignored.
		if (isChecked) {
			int btnId = buttonView.getId();
			
			switch (btnId) {
			case R.id.radiobtn_msg:
				
				showFragment(FRAGMENT_INDEX_MESSAGE);
				break;

			case R.id.radiobtn_notice:
				
				// A notice tab click is logged as an analytics event with one key-value attribute
				// before the switch.
				Map<String, String> map_ekv = new HashMap<String, String>();
				map_ekv.put("my_notice", "通知");
				MobclickAgent.onEvent(this, "my_information_notice_click", map_ekv);
				
				showFragment(FRAGMENT_INDEX_NOTICE);
				break;

			default:
				break;
			}
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
