/*
 * Shows the list of chat sessions with an empty-state view, opening a session's chat on tap and
 * offering view or delete on long press. The adapter supplies the sessions and calls back on
 * updates, so the list appears once sessions arrive. Deleting removes the session from the
 * adapter, the session manager and the stored messages for that user. Appearance is logged to
 * statistics once per change to visible, whether it comes from a resume or from being shown after
 * being hidden.
 */
package com.raltalia.android.shortrent.chat.session.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.manager.SessionManager;
import com.raltalia.android.shortrent.chat.session.adapter.SessionListAdapter;
import com.raltalia.android.shortrent.chat.session.data.SessionListItem;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.utils.Logger;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;

public class SessionListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    
    private ListView mListView;
    private SessionListAdapter mAdapter;
    private Handler mHandler;
    
    private View sessionEmptyLayout;
    
    private ViewGroup containerView;
    
    private static Logger logger = new Logger(SessionListFragment.class);
   
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
    	// The layout is inflated without a parent and returned as the fragment's view.
    	// containerView must be set before initViews, which looks up every child view in it.
    	containerView = (ViewGroup)inflater.inflate(R.layout.session_list_fragment, null, false);
    	initViews();
    	return containerView;
    }
    
    /**
     * Last visibility passed to traceAppearEvent. It starts false so the first resume logs.
     */
    private boolean isAppeared = false;
    
    @Override
	public void onResume() {
		super.onResume();
		traceAppearEvent(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		traceAppearEvent(false);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		traceAppearEvent(!hidden);
	}

	private void initViews() {
    	((Button)containerView.findViewById(R.id.btn_navigation_back)).setVisibility(View.INVISIBLE);
    	((TextView)containerView.findViewById(R.id.tv_navigation_title)).setText("消息通知");
    	sessionEmptyLayout = containerView.findViewById(R.id.session_empty_layout);
    	initListView();
    	createLongPressMenu();
    }
    
    private void initListView() {
    	mListView = (ListView)containerView.findViewById(R.id.listview);
    	mAdapter = new SessionListAdapter(getActivity());
    	mListView.setAdapter(mAdapter);
    	mListView.setOnItemClickListener(this);
    	// The update callback only hides the empty layout when sessions exist and never shows it
    	// again; that is left to the delete path.
    	mAdapter.setSessionUpdateCallback(new Runnable() {
			@Override
			public void run() {
				if (mAdapter.getCount() > 0) {
					hideEmptyLayout();
				}
			}
		});
    	// Initial state comes from whatever the adapter holds at creation.
    	if (mAdapter.getCount() > 0) {
			hideEmptyLayout();
		} else {
			showEmptyLayout();
		}
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        SessionListItem item = (SessionListItem)mListView.getItemAtPosition(position);
        showChatActivity(item);
        // 统计会话数量
        ChatManager chatManager = MayiApplication.getInstance().getChatManager();
        // The event carries the total number of sessions held by the session manager, not the
        // tapped position.
        StatisticsUtils.logEvent("messages_listitem_clk", 
        		"session_count", 
        		chatManager.getSessionManager().getAllSessions().size());
    }
    
    private void showChatActivity(SessionListItem item) {
    	IntentUtils.showChattingActivity(getActivity(), item.getSession());
    }
    
    private void createLongPressMenu() {
    	mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu contextMenu, View view,
					ContextMenu.ContextMenuInfo contextMenuInfo) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)contextMenuInfo;
				SessionListItem item = (SessionListItem)mListView.getItemAtPosition(info.position);
				// The long-pressed item is kept in the list's tag, because onContextItemSelected
				// gets only the menu item and reads the session back from there.
				mListView.setTag(item);
				contextMenu.setHeaderTitle(item.getUserName());
				// Item ids 0 and 1 are the values onContextItemSelected dispatches on.
				contextMenu.add(0, 0, 0, "查看会话");
				contextMenu.add(0, 1, 0, "删除会话");
			}
		});
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {
    	if (item.getItemId() == 0) { // 查看会话
    		SessionListItem aItem = (SessionListItem)mListView.getTag();
    		showChatActivity(aItem);
    	} else if (item.getItemId() == 1) { // 删除会话
    		SessionListItem toDeleteItem = (SessionListItem)mListView.getTag();
    		// The item leaves the adapter's list first, then the session and that user's stored
    		// messages are deleted by user id, and only then is the adapter refreshed.
    		mAdapter.getItems().remove(toDeleteItem);
    		ChatManager chatManager = MayiApplication.getInstance().getChatManager();
    		SessionManager sessionManager = chatManager.getSessionManager();
    		sessionManager.deleteSession(toDeleteItem.getUserId());
    		chatManager.getChatStore().deleteMessagesOfTargetUser(toDeleteItem.getUserId());
    		mAdapter.notifyDataSetChanged();
    		// Deleting the last session switches to the empty layout.
    		if (mAdapter.getCount() <= 0) {
    			showEmptyLayout();
    		}
    	}
		return super.onContextItemSelected(item);
	}
    
    private void showEmptyLayout() {
    	mListView.setVisibility(View.GONE);
    	sessionEmptyLayout.setVisibility(View.VISIBLE);
    }

	private void hideEmptyLayout() {
		mListView.setVisibility(View.VISIBLE);
		sessionEmptyLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Logs messages_appear only when visibility changes to shown. Repeated calls with the same
	 * value, such as a resume while already shown, are ignored.
	 */
	private void traceAppearEvent(boolean appeared) {
		if (isAppeared == appeared) {
			return;
		}
		isAppeared = appeared;
		if (appeared) {
			StatisticsUtils.logEvent("messages_appear");
		}
	}
}
