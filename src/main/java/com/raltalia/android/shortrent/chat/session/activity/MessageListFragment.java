/*
 * Shows the chat session list when an account is logged in, and otherwise a two-tab login pager.
 * Views are looked up once in onCreateView. onResume repeats the account check and, when logged
 * in, attaches a fresh SessionListAdapter. The login fragments report success through a shared
 * listener, which switches to the list and builds its adapter. Long-press opens a context menu
 * whose selected row is passed through the list view's tag to onContextItemSelected, which can
 * open the chat or delete the session with its stored messages.
 */
package com.raltalia.android.shortrent.chat.session.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.raltalia.android.libs.XListView;
import com.raltalia.android.libs.XListViewFooter;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.manager.SessionManager;
import com.raltalia.android.shortrent.chat.session.adapter.SessionListAdapter;
import com.raltalia.android.shortrent.chat.session.data.SessionListItem;
import com.raltalia.android.shortrent.modules.login.AccountLoginFragment;
import com.raltalia.android.shortrent.modules.login.MobileLoginFragment;
import com.raltalia.android.shortrent.pages.orderlist.activity.LoginCallBackListener;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.IconPagerAdapter;
import com.raltalia.android.shortrent.views.TabPageIndicator;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.views.SNavigationBar;

public class MessageListFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Null until an account exists, because it is only built when logged in. It is replaced on
	 * every logged-in resume and on login success.
	 */
	private SessionListAdapter mAdapter;
	private XListView mListView;
	private XListViewFooter mFooterView;
	private Handler mHandler;

	/**
	 * Inflated root view; onResume and initListView do nothing while it is still null.
	 */
	private ViewGroup containerView;
	private View sessionEmptyLayout;
	private SNavigationBar navigationBar;
	private LinearLayout layoutLogin, layoutContent;
	/**
	 * Created lazily by the pager adapter and cached so the same tab always returns the same
	 * instance.
	 */
	private MobileLoginFragment mobileLoginFragment;
	private AccountLoginFragment accountLoginFragment;
	/**
	 * Shared by both login fragments so that either login path switches this fragment to the
	 * session list.
	 */
	private LoginSuccessListener loginListener = new LoginSuccessListener();
	private TranslateAnimation leftOutAnimation, rightInAnimation;
	private FragmentStatePagerAdapter adapter;
	
	
	
	
	
	/**
	 * Order matters: initViews looks up layoutLogin, layoutContent and mListView, which configView
	 * and createLongPressMenu then use.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.message_list_page, null, false);

		configNavigationBar(containerView);
		initViews();
		configView(containerView);
		
		
		createLongPressMenu();
		return containerView;
	}
	

	@SuppressLint("NewApi")
	private void initViews() {
		sessionEmptyLayout = containerView.findViewById(R.id.session_empty_layout);
		
		layoutLogin = (LinearLayout) containerView.findViewById(R.id.message_list_fragment_login);
		layoutContent = (LinearLayout)containerView.findViewById(R.id.ll_content);   //登录成功后的视图布局
		
		
		/** ========================================================= 聊天列表 ====================================  */
		mListView = (XListView)containerView.findViewById(R.id.listview);
		// setOverScrollMode exists from API 9 on, hence this check and the NewApi suppression.
		if (Build.VERSION.SDK_INT >= 9) {
			mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		mFooterView = new XListViewFooter(getActivity());

		MayiAccount account = MayiApplication.getInstance().getAccount();
		// With no account the list gets no adapter here; onResume or the login listener supplies
		// one later.
		if(account != null){
			mAdapter = new SessionListAdapter(getActivity());
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			
			// The callback only hides the empty layout once sessions appear. Showing it again
			// after the last delete is done in onContextItemSelected.
			mAdapter.setSessionUpdateCallback(new Runnable() {
				public void run() {
					if (mAdapter.getCount() > 0) {
						hideEmptyLayout();
					}
				}
			});
			
			if (mAdapter.getCount() > 0) {
				hideEmptyLayout();
			} else {
				showEmptyLayout();
			}
		}
		
	}
	
	
	
	private void configView(View containerView) {
		if(containerView != null){
			MayiAccount account = MayiApplication.getInstance().getAccount();
			
			// Logged out shows the login block and wires the pager; logged in shows the content
			// block.
			if (null == account) {
				layoutLogin.setVisibility(View.VISIBLE);
				layoutContent.setVisibility(View.GONE);
				
				// 动态添加登录的两个 fragment
				configPager(containerView);
				
			} else {
				layoutLogin.setVisibility(View.GONE);
				layoutContent.setVisibility(View.VISIBLE);
			
		
			}
		}
	}
	
	/**
	 * Does nothing before onCreateView. It switches layouts and title for a logged-in account but
	 * does not build an adapter.
	 */
	public void initListView(){
		if (containerView != null) {

			MayiAccount account = MayiApplication.getInstance().getAccount();

			if (account != null) {
				layoutLogin.setVisibility(View.GONE);
				layoutContent.setVisibility(View.VISIBLE);
				setNavigationTitle();
			
				
			}
		}
	}
	
	private void configPager(View view){
		// The null check wires the pager and indicator once, although configView and every
		// logged-out onResume call this.
		if (adapter == null) {
			// The pager uses the child fragment manager of this fragment.
			adapter = new TabPageIndicatorAdapter(
					getChildFragmentManager());

			ViewPager pager = (ViewPager) view.findViewById(R.id.pager1);
			pager.setAdapter(adapter);

			TabPageIndicator indicator = (TabPageIndicator) view
					.findViewById(R.id.indicator1);
			indicator.setViewPager(pager);

			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int arg0) {
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}
	
	public void initOrderList() {

		setNavigationTitle();
		
		// INVISIBLE rather than GONE, so the login block still takes its space in the parent
		// layout.
		layoutLogin.setVisibility(View.INVISIBLE);
		layoutContent.setVisibility(View.VISIBLE);
	}

	private void onAnimationLeftOut() {
		if (leftOutAnimation == null) {
			int duration = getResources().getInteger(R.integer.amination_time);
			leftOutAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			leftOutAnimation.setDuration(duration);
		}

		leftOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				layoutLogin.setVisibility(View.INVISIBLE);
				onAnimationRightIn();
			}
		});

		layoutLogin.startAnimation(leftOutAnimation);
	}

	private void onAnimationRightIn() {
		if (rightInAnimation == null) {
			int duration = getResources().getInteger(R.integer.amination_time);
			rightInAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			rightInAnimation.setDuration(duration);
		}
		layoutContent.startAnimation(rightInAnimation);
		layoutContent.setVisibility(View.VISIBLE);
	}
	
	
	
	
	/** ========================================================= NavigationBar ======================================== = */
	private void configNavigationBar(View containerView) {

		navigationBar = (SNavigationBar) containerView.findViewById(R.id.orderlist_snavigaiont_bar);
		setNavigationTitle();
		
		navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

			@Override
			public void onRightTextClick() {

			}

			@Override
			public void onRightImageClick() {
				
			}

			@Override
			public void onLeftTextClick() {
			}

			@Override
			public void onLeftImageClick() {
				
			}

			@Override
			public void onDropDownClilck() {
			}
		});
	}
	
	private void setNavigationTitle() {
		// When logged out, both side layouts are hidden; when logged in, only the left is hidden,
		// and the right keeps whatever visibility it had.
		if (navigationBar != null) {
			MayiAccount account = MayiApplication.getInstance().getAccount();
			if (account == null) {
				navigationBar.setTitle("用户登录");
				navigationBar.setLeftLayoutVisibile(View.GONE);
				navigationBar.setRightLayoutVisibile(View.GONE);
			} else {
				navigationBar.setTitle(R.string.main_activity_tab_find);
				navigationBar.setLeftLayoutVisibile(View.GONE);
			}
		}
	}
	
	
	/**
	 * fragment 绑定数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The account is checked on every resume, so a missing account brings back the login
		// pager.
		if (containerView != null) {
			MayiAccount account = MayiApplication.getInstance().getAccount();

			if (null == account) {
				layoutLogin.setVisibility(View.VISIBLE);
				layoutContent.setVisibility(View.GONE);
				// 动态添加登录的两个 fragment
				configPager(containerView);

			} else if (account != null) {
				
				// Repeats the setup from initViews with a new adapter; this branch does not change
				// the login or content visibility.
				mAdapter = new SessionListAdapter(getActivity());
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(this);
				mListView.setPullLoadEnable(false);
				mListView.setPullRefreshEnable(false);
				
				mAdapter.setSessionUpdateCallback(new Runnable() {
					public void run() {
						if (mAdapter.getCount() > 0) {
							hideEmptyLayout();
						}
					}
				});
				
				if (mAdapter.getCount() > 0) {
					hideEmptyLayout();
				} else {
					showEmptyLayout();
				}
			}

			
		}
	}

	
	/** ========================================================= ListViewItem 单击 ======================================== = */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is resolved through the list view rather than mAdapter, matching the position
		// the list reports.
		SessionListItem item = (SessionListItem) mListView.getItemAtPosition(position);
		
		
		showChatActivity(item);
	}
	
	private void showChatActivity(SessionListItem item) {
		IntentUtils.showChattingActivity(getActivity(), item.getSession());
	}

	
	/** ========================================================= 长按 弹出菜单 ======================================== = */
	private void createLongPressMenu() {
		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				android.widget.AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo) menuInfo;
				SessionListItem item = (SessionListItem) mListView.getItemAtPosition(info.position);
				// The menu callback later receives only a MenuItem, so the pressed row is kept in
				// the list's tag.
				mListView.setTag(item);

				menu.setHeaderTitle(item.getUserName());
				// Item id 0 opens the chat and id 1 deletes it; onContextItemSelected dispatches
				// on these ids.
				menu.add(0, 0, 0, "查看会话");
				menu.add(0, 1, 0, "删除会话");
			}
			
		});
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			SessionListItem aItem = (SessionListItem) mListView.getTag();
			showChatActivity(aItem);
			
		} else if (item.getItemId() == 1) {
			// delete
			SessionListItem toDeleteItem = (SessionListItem) mListView.getTag();
			// The row is dropped from the adapter's list, then the session and its stored messages
			// are deleted by the same user id. The adapter is notified only after that.
			mAdapter.getItems().remove(toDeleteItem);
			
			ChatManager chatManager = MayiApplication.getInstance().getChatManager();
			SessionManager sessionManager = chatManager.getSessionManager();
			sessionManager.deleteSession(toDeleteItem.getUserId());
			
			// 删除会话，清除所有关于消息
			chatManager.getChatStore().deleteMessagesOfTargetUser(toDeleteItem.getUserId());
			
			mAdapter.notifyDataSetChanged();
			
			// Needed because the update callback only ever hides the empty layout.
			if (mAdapter.getCount() <= 0) {
				showEmptyLayout();
			}
		}
		return super.onContextItemSelected(item);
	}
	
	
	
	
	private void showEmptyLayout() {
		// The list and the empty layout are always shown exclusively of each other.
		mListView.setVisibility(View.GONE);
		sessionEmptyLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideEmptyLayout() {
		mListView.setVisibility(View.VISIBLE);
		sessionEmptyLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * A fragment created while logged out never built mAdapter, so this builds it with the same
	 * setup used in onResume.
	 */
	class LoginSuccessListener implements LoginCallBackListener {

		@Override
		public void onLoginSuccess() {
			initOrderList();
			
			mAdapter = new SessionListAdapter(getActivity());
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(MessageListFragment.this);
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			
			mAdapter.setSessionUpdateCallback(new Runnable() {
				public void run() {
					if (mAdapter.getCount() > 0) {
						hideEmptyLayout();
					}
				}
			});
			
			if (mAdapter.getCount() > 0) {
				hideEmptyLayout();
			} else {
				showEmptyLayout();
			}
			
			
		}

	}
	
	
	
	
	
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			BaseFragment fragment = null;

			// Positions 0 and 1 map to mobile and account login; any other position returns null.
			switch (position) {
			case 0:
				if (null == mobileLoginFragment) {

					mobileLoginFragment = new MobileLoginFragment(
							getActivity(), loginListener);
					

				}
				Log.i("1121", "messageList ..mobileLoginFragment");
				fragment = mobileLoginFragment;
				break;
			case 1:
				if (null == accountLoginFragment) {

					accountLoginFragment = new AccountLoginFragment(
							getActivity(), loginListener);
				}
				Log.i("1121", "messageList ..accountLoginFragment");
				fragment = accountLoginFragment;
				break;
			default:
				Log.i("1121", "messageList ..Fragment");
				break;

			}
			return fragment;
		}

		@Override
		public int getIconResId(int index) {
			return 0;
		}

		@Override
		public int getCount() {
			// Page count follows the length of BaseConfig.TITLE, while getItem only has pages for
			// positions 0 and 1.
			return BaseConfig.TITLE.length;
		}

		/**
		 * The empty override skips the base class removal, so pages that scroll away keep their
		 * fragments attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; with two titles, position 3 maps to index 1.
			return BaseConfig.TITLE[position % BaseConfig.TITLE.length];
		}

	}
}
