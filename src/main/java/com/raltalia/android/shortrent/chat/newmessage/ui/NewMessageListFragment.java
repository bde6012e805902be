/*
 * Shows the signed-in user's chat sessions in a list and switches between a login prompt, the
 * list, an empty-state panel and a load-failure panel. loadAllSession filters and sorts the chat
 * manager's sessions. The refresh paths (onResume, the refresh broadcast, a login result, a
 * handler message) clear and refill conversationList and then update the adapter built over it.
 * Tapping a row, or choosing the look item in the long-press menu, opens NewChatActivity with the
 * session's ids and display data; the same menu pins, unpins or hides sessions through the chat
 * manager. Scrolling the list shrinks the title text and lifts the content area until the scroll
 * offset reaches Threshold.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.ConversationAdapater;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.home.ui.OnScrollYListener;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.AnimTitleView;
import com.raltalia.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Suppresses deprecation warnings for APIs used below, such as the no-argument Handler constructor
 * and the onActivityCreated and setUserVisibleHint overrides.
 */
@SuppressWarnings("deprecation")
public class NewMessageListFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Request code for LoginActivity; onActivityResult calls onLoginSuccess only when this code
	 * comes back with RESULT_OK.
	 */
	private static final int RESULT_TYPE_LOGIN = 1;
	/**
	 * Passed to every adapter this class creates; the refresh paths clear and refill this same
	 * list and then call notifyDataSetChanged, rather than assigning a new list.
	 */
	protected List<MayiChatSession> conversationList = new ArrayList<MayiChatSession>();
	private ConversationAdapater mAdapter;
	private LinearLayout layoutLogin;
	private LinearLayout layoutContent;
	private ListView mListView;
	private Button btnConfirmLogin;
	private ViewGroup containerView;
	private AnimTitleView titleView;
	private Button btn_back;
	/**
	 * Read from the host activity's intent in onCreate; setNavigationTitle shows the back button
	 * only when it is true.
	 */
	private boolean isfromNavigationBar;
	/**
	 * Title text size in pixels at zero scroll (24sp); the scroll handler subtracts up to 3sp from
	 * it.
	 */
	private float size;
	/**
	 * Top margin of the content area in pixels at zero scroll (90dp); the scroll handler subtracts
	 * up to 40sp from it.
	 */
	private int topM;
	/**
	 * Scroll offset at which the title shrink and content lift reach their full amount; larger
	 * offsets are clamped to it.
	 */
	private final static int Threshold = 300;
	private View sessionEmptyLayout;
	private TextView tvSessionEmptyDesc;
	private TextView tvSessionEmptySubDesc;
	private View session_hx_login_fail_layout;
	private Button button_reload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Converted once here because the scroll callback reads both values on every scroll event.
		topM = Utils.dipToPixel(getActivity(), 90);
		size = Utils.spToPixel(getActivity(), 24);
		// User type 1 stores page type "CI" globally and any other value stores "LI"; onResume and
		// onHiddenChanged log the same codes.
		int userType = MayiApplication.getInstance().getUserType();
		if(userType == 1){
			Log.i("bmw","=消息列表==");
			MayiApplication.pageType = "CI";
		}else{
			MayiApplication.pageType = "LI";
		}
		isfromNavigationBar = getActivity().getIntent()
				.getBooleanExtra("isfromNavigationBar", false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.msg.refresh");
		// Registered here and unregistered in onDestroy. The receiver can fire before the view
		// exists, so onReceive checks containerView first.
		// Receivers of the app's own broadcasts are not exported (required from API 33 for a
		// target of 34).
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(RefreshUIReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(RefreshUIReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every findViewById below runs on this root, and onResume and the refresh receiver treat
		// a null containerView as meaning no view exists yet.
		containerView = (ViewGroup) inflater.inflate(
				R.layout.fragment_new_conversation_list, null, false);
		mListView = (ListView) containerView.findViewById(R.id.listview);
		if (Build.VERSION.SDK_INT >= 9) {
			mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		btn_back = (Button) containerView.findViewById(R.id.btn_back);
		titleView = (AnimTitleView) containerView
				.findViewById(R.id.orderlist_snavigaiont_bar);
		titleView.setTitle("消息");
		titleView.setTextSize(Utils.spToPixel(getContext(), 20));
		titleView.setBold(true);

		// Must run after mListView, titleView and btn_back are found; layoutContent is assigned
		// later but is read only inside the scroll callback, after the view is built.
		setNavigationTitle();

		sessionEmptyLayout = containerView
				.findViewById(R.id.session_empty_layout);
		tvSessionEmptyDesc = (TextView) containerView
				.findViewById(R.id.tvSessionEmptyDesc);
		tvSessionEmptySubDesc = (TextView) containerView
				.findViewById(R.id.tvSessionEmptySubDesc);

		layoutLogin = (LinearLayout) containerView
				.findViewById(R.id.message_list_fragment_login);

		btnConfirmLogin = (Button) containerView.findViewById(R.id.btn_login);

		btnConfirmLogin.setOnClickListener(this);

		layoutContent = (LinearLayout) containerView
				.findViewById(R.id.ll_content);

		session_hx_login_fail_layout = containerView
				.findViewById(R.id.session_hx_login_fail_layout);
		button_reload = (Button) containerView.findViewById(R.id.button_reload);
		button_reload.setOnClickListener(this);

		// Depends on layoutLogin and layoutContent, which are looked up above.
		configView(containerView);

		return containerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerForContextMenu(mListView);

		// Without a chat manager, the list starts empty and the adapter shows no rows.
		if (MayiApplication.getInstance().getMayiChatManager() != null) {
			List<MayiChatSession> allSessions = loadAllSession();
			conversationList.addAll(allSessions);
		}
		Log.d("06141","conversationList.size()="+conversationList.size());
		mAdapter = new ConversationAdapater(getActivity(), 0, conversationList);
		mListView.setAdapter(mAdapter);

		MayiAccount account = MayiApplication.getInstance().getAccount();
		if(account != null){
			// Broadcasts the refresh action app-wide; this fragment's own receiver catches it and
			// rebuilds the list, because containerView is already set by now.
			MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
	
					
				// The callback only hides the empty panel once rows exist; it never shows it.
				mAdapter.setSessionUpdateCallback(new Runnable() {
					@Override
					public void run() {
						if (mAdapter.getCount() > 0) {
							hideEmptyLayout();
						}
					}
				});
				// The empty panel is shown only when both the adapter and the list have zero
				// entries.
				if (mAdapter.getCount() <= 0 && conversationList.size() <= 0) {
					showEmptyLayout();
				} else {
					hideEmptyLayout();
				}
			
		}
	

		// 设置item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MayiChatSession item = mAdapter.getItem(position);
				MayiChatMessage lastMsg = item.getLastMsg();
				String roomId = item.getRoomId();

				String receiverId = item.getReceiverId();

				String receiverIcon = item.getReceiverIcon();

				String receiverNick = item.getReceiverNick();

				long talkId = item.getTalkId();

				String nickName = MayiApplication.getInstance()
						.getAccountManager().getAccount().getNickName();
				
				String headImageUrl = MayiApplication.getInstance()
						.getAccountManager().getAccount().getHeadImageUrl();

				// Requires the session's last message to be non-null, because its sender id and
				// landlord flag are read directly.
				String senderId = lastMsg.getSenderId();

				boolean isLandlord = lastMsg.isLandLord();
				boolean receiverIsRobot = item.isReceiverIsRobot();
				Log.i("dddd", "===isLandlord========="+isLandlord);

				MayiAccount user = MayiApplication.getInstance().getAccount();
				if (user != null) {
					// loadAllSession already drops sessions whose receiver is the current user, so
					// this toast is a second guard for the same case.
					if (receiverId.equals(user.getUserId())) {
						Toast.makeText(getActivity(), "不能和自己聊天",
								Toast.LENGTH_SHORT).show();
					} else {
						Log.i("azx", "===进入房间聊天===="+MayiApplication.getInstance().isChatListActivity);
						
						// The app-wide in-memory message list is cleared before each chat screen
						// opens; the context-menu look path does the same.
						MayiApplication.getInstance().getMemMsgList().clear();

						// The context-menu look path sends the same set of extras; the one
						// difference is where headImageUrl comes from.
						Intent intent = new Intent(getActivity(),NewChatActivity.class);
						intent.putExtra("userId",receiverId);
						intent.putExtra("talkId", talkId);
						intent.putExtra("roomId", roomId);
						intent.putExtra("senderId",senderId);
						intent.putExtra("nickName",nickName);
						intent.putExtra("headImageUrl",	headImageUrl);
						intent.putExtra("toNick",receiverNick);
						intent.putExtra("toIcon",receiverIcon);
						intent.putExtra("isLandlord",isLandlord);
						intent.putExtra("receiverIsRobot", receiverIsRobot);
						startActivity(intent);
					}
				}

			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mListView != null) {

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or showing a fragment in the same activity does not trigger onResume, so the page
		// event is also logged here when the fragment becomes visible.
		if (!hidden) {
			int userType = MayiApplication.getInstance().getUserType();
			if (userType == 1) {
				Log.i("bmw", "=消息列表==");
				PageStatisticsUtils.onPageEvent(getActivity(), "CI");
			} else {
				PageStatisticsUtils.onPageEvent(getActivity(), "LI");

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		int userType = MayiApplication.getInstance().getUserType();
		if (userType == 1) {
			Log.i("bmw", "=消息列表==");
			PageStatisticsUtils.onPageEvent(getActivity(), "CI");
		} else {
			PageStatisticsUtils.onPageEvent(getActivity(), "LI");

		}
		// containerView is null until onCreateView runs, so nothing touches views before then.
		if (containerView != null) {

			MayiAccount account = MayiApplication.getInstance().getAccount();
			if (account == null) {
				layoutLogin.setVisibility(View.VISIBLE);
				layoutContent.setVisibility(View.GONE);
				Log.d("0321",
						"easeConversation  onresume   account==null");
			} else if (account != null) {
				layoutLogin.setVisibility(View.GONE);
				layoutContent.setVisibility(View.VISIBLE);
				// The list is reloaded before the adapter is notified or created, so the first
				// draw uses current data.
				refreshList();
				// The adapter normally already exists from onActivityCreated; it is built here
				// only if it does not.
				if (mAdapter == null) {
					mAdapter = new ConversationAdapater(getActivity(), 0,
							conversationList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				mAdapter.setSessionUpdateCallback(new Runnable() {
					@Override
					public void run() {
						if (mAdapter.getCount() > 0) {
							hideEmptyLayout();
						}
					}
				});
				if (mAdapter.getCount() <= 0 && conversationList.size() <= 0) {
					showEmptyLayout();
				} else {
					hideEmptyLayout();
				}
				Log.d("0321",
						"easeConversation  onresume   account!=null");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is set at construction and is never null, so this always unregisters what
		// onCreate registered.
		if (RefreshUIReceiver != null) {
			getActivity().unregisterReceiver(RefreshUIReceiver);
		}
	}

	private void configView(View v) {
		// Shows the login prompt when there is no account and the content area otherwise; it does
		// not load data.
		if (v != null) {

			MayiAccount account = MayiApplication.getInstance().getAccount();
			if (account == null) {
				layoutLogin.setVisibility(View.VISIBLE);
				layoutContent.setVisibility(View.GONE);
			} else {

				layoutLogin.setVisibility(View.GONE);
				layoutContent.setVisibility(View.VISIBLE);

			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_TYPE_LOGIN:
				onLoginSuccess();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// btnConfirmLogin is the only view this handler checks. The login screen gets jumpType 2,
		// and its result comes back through onActivityResult with RESULT_TYPE_LOGIN.
		if (v == btnConfirmLogin) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("jumpType", 2);
			startActivityForResult(intent, RESULT_TYPE_LOGIN);
		}
	}
	
	
	/**
	 * Replaces any existing adapter with a new one over the freshly reloaded conversationList.
	 */
	private void onLoginSuccess() {
		initOrderList();
		refreshList();

		mAdapter = new ConversationAdapater(getActivity(), 0, conversationList);
		mListView.setAdapter(mAdapter);
		mAdapter.setSessionUpdateCallback(new Runnable() {
			@Override
			public void run() {
				if (mAdapter.getCount() > 0) {
					hideEmptyLayout();
				}
			}
		});
		if (mAdapter.getCount() <= 0 && conversationList.size() <= 0) {
			showEmptyLayout();
		} else {
			hideEmptyLayout();
		}
	}
	

	private void setNavigationTitle() {

		if (titleView != null) {
			if (mListView != null) {
				// Each call installs a new scroll listener in place of the old one, so repeated
				// calls from the receiver, initOrderList and initListView do not stack listeners.
				mListView
						.setOnScrollListener(new OnScrollYListener(mListView) {
							public int Y;

							@Override
							protected void onScrollY(int y) {
								if (y >= 0) {
									titleView.setScrollY(y);
									// Example: y=150 gives scale 0.5, so the top margin becomes
									// 90dp minus 20sp and the text 24sp minus 1.5sp (in pixels);
									// y=500 clamps to 300, giving scale 1, 90dp minus 40sp and
									// 21sp.
									Y = y > Threshold ? Threshold : y;
									float scale = Y * 1f / Threshold;

									// Builds new params from the current ones, which copies width
									// and height, and then changes only the top margin.
									RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
											layoutContent.getLayoutParams());
									rl.topMargin = (int) (topM - Utils
											.spToPixel(getActivity(), 40)
											* scale);
									layoutContent.setLayoutParams(rl);

									float sizePx = size
											- (Utils.spToPixel(getActivity(), 3) * scale);
									titleView.setTextSize(sizePx);
								}
							}
						});
			}

			// The back button finishes the host activity, and it appears only when that activity
			// was opened with isfromNavigationBar true.
			if (isfromNavigationBar) {
				btn_back.setVisibility(View.VISIBLE);
				btn_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
			} else {
				btn_back.setVisibility(View.GONE);
				btn_back.setOnClickListener(null);
			}
		}
	}

	// 会话列表为空时显示空白提示界面
	private void showEmptyLayout() {
		// showEmptyLayout, hideEmptyLayout and showHXLoginFailLayout each set all three panels, so
		// after any of them exactly one of list, empty panel and failure panel is visible.
		mListView.setVisibility(View.GONE);
		sessionEmptyLayout.setVisibility(View.VISIBLE);
		int userType = MayiApplication.getInstance().getUserType();
		// For user type 1 the text says no chat with a landlord yet; for any other type it says no
		// chat with a tenant yet.
		if (userType == 1) {
			tvSessionEmptyDesc.setText("你还没有和房东聊过天哦");
			tvSessionEmptySubDesc.setText("与房东聊天后，聊天记录会在这里显示");
		} else {
			tvSessionEmptyDesc.setText("你还没有和房客聊过天哦");
			tvSessionEmptySubDesc.setText("与房客聊天后，聊天记录会在这里显示");
		}

		session_hx_login_fail_layout.setVisibility(View.GONE);
	}

	// 会话列表不为空时显示会话列表
	private void hideEmptyLayout() {
		mListView.setVisibility(View.VISIBLE);
		sessionEmptyLayout.setVisibility(View.GONE);
		session_hx_login_fail_layout.setVisibility(View.GONE);
	}

	private void showHXLoginFailLayout() {
		mListView.setVisibility(View.GONE);
		sessionEmptyLayout.setVisibility(View.GONE);
		session_hx_login_fail_layout.setVisibility(View.VISIBLE);
	}

	BroadcastReceiver RefreshUIReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("0401",
					"  RefreshUIReceiver  easeConversation  ");
			// Broadcasts that arrive before onCreateView, or without a view, are ignored.
			if (containerView != null) {
				// The list is reloaded before the account check, so it is refilled even when the
				// login prompt is shown.
				conversationList.clear();
				conversationList.addAll(loadAllSession());

				MayiAccount account = MayiApplication.getInstance()
						.getAccount();
				if (account == null) {
					layoutLogin.setVisibility(View.VISIBLE);
					layoutContent.setVisibility(View.GONE);
					Log.d("0401",
							"newmessageListFragment RefreshUIReceiver    account==null");
				} else if (account != null) {

					// Reinstalls the scroll listener, replacing the one set in onCreateView.
					setNavigationTitle();
					layoutLogin.setVisibility(View.GONE);
					layoutContent.setVisibility(View.VISIBLE);

					if (mAdapter == null) {
						mAdapter = new ConversationAdapater(getActivity(), 0,
								conversationList);
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					mAdapter.setSessionUpdateCallback(new Runnable() {
						@Override
						public void run() {
							if (mAdapter.getCount() > 0) {
								hideEmptyLayout();
							}
						}
					});
					// Same rule as elsewhere: the empty panel is shown only when both counts are
					// zero.
					if (conversationList.size() <= 0
							&& mAdapter.getCount() <= 0) {
				
						Log.d("0401","newmessageListFragment RefreshUIReceiver   消息集合=0");
						showEmptyLayout();
					} else {
						Log.d("0401","newmessageListFragment RefreshUIReceiver   消息集合》0");
						hideEmptyLayout();
					}
			
					Log.d("0401",
							"newmessageListFragment RefreshUIReceiver   account!=null");
				}
			}
		}
	};

	/**
	 * Uses INVISIBLE for the login prompt, which keeps its layout space, whereas the other paths
	 * use GONE.
	 */
	public void initOrderList() {
		setNavigationTitle();
		layoutLogin.setVisibility(View.INVISIBLE);
		layoutContent.setVisibility(View.VISIBLE);

	}

	/**
	 * Only switches panels and the scroll listener when a view and an account exist; it does not
	 * reload sessions.
	 */
	public void initListView() {
		if (containerView != null) {
			MayiAccount account = MayiApplication.getInstance().getAccount();
			if (account != null) {
				layoutLogin.setVisibility(View.GONE);
				layoutContent.setVisibility(View.VISIBLE);
				setNavigationTitle();
			}

		}

	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that creates the fragment.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH: {
				// Before the adapter exists the message is dropped; otherwise the list is reloaded
				// in place and the adapter notified.
				if (mAdapter != null) {
					conversationList.clear();
					List<MayiChatSession> list = loadAllSession();
					conversationList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Message code posted by refresh and handled by handler.
	 */
	private static final int MSG_REFRESH = 2;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		Log.i("0503",
				"menuInfoPos:"
						+ ((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		int pos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		MayiChatSession conversation = mAdapter.getItem(pos);
		// The sort puts robot sessions first, so position 0 holds a robot when one exists and then
		// gets no menu; other positions get a menu whatever their robot flag.
		if (pos == 0) {
			if (conversation != null) {
				Log.i("dddd", "=======刷新==onCreateContextMenu=="+conversation.isReceiverIsRobot());
				if(!conversation.isReceiverIsRobot()){
					// The menu resource is chosen by pin state: pinned sessions get the unpin
					// variant and unpinned ones the pin variant.
					if (conversation.isTop()) {
						getActivity().getMenuInflater().inflate(
								R.menu.em_untop_delete_session, menu);

					} else {
						getActivity().getMenuInflater().inflate(
								R.menu.em_top_delete_session, menu);

					}
				}
				
			}
		} else {
			if (conversation != null) {
				if (conversation.isTop()) {
					getActivity().getMenuInflater().inflate(
							R.menu.em_untop_delete_session, menu);

				} else {
					getActivity().getMenuInflater().inflate(
							R.menu.em_top_delete_session, menu);

				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// This check stands apart from the if/else-if chain below, but the ids are distinct, so at
		// most one branch acts per selection.
		if (item.getItemId() == R.id.top_conversation) {
			MayiChatSession conversation = mAdapter
					.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			if (conversation != null) {
				conversation.setTop(true);
			}
			// Saves the pin flag through the chat manager; notifyDataSetChanged does not re-sort,
			// so the new order appears only after the next reload.
			MayiApplication.getInstance().getMayiChatManager()
					.updateSessionForTop(conversation);
			mAdapter.notifyDataSetChanged();

		}
		if (item.getItemId() == R.id.untop_conversation) {
			MayiChatSession conversation = mAdapter
					.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			if (conversation != null) {
				conversation.setTop(false);
			}
			MayiApplication.getInstance().getMayiChatManager()
					.updateSessionForTop(conversation);
			mAdapter.notifyDataSetChanged();
		} else if (item.getItemId() == R.id.look_conversation) {

			MayiChatSession conversation = mAdapter
					.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			MayiChatMessage lastMsg = conversation.getLastMsg();
			String roomId = conversation.getRoomId();

			String receiverId = conversation.getReceiverId();
			String receiverIcon = conversation.getReceiverIcon();
			String receiverNick = conversation.getReceiverNick();
			long talkId = conversation.getTalkId();
			String nickName = MayiApplication.getInstance()
					.getAccountManager().getAccount().getNickName();
			// Here the avatar URL comes from Utils.loadUserImageUrl, whereas the row-click path
			// reads it from the account.
			String headImageUrl = Utils.loadUserImageUrl(MayiApplication
					.getContext());
			String senderId = lastMsg.getSenderId();
			boolean isLandlord = lastMsg.isLandLord();
			boolean receiverIsRobot = conversation.isReceiverIsRobot();
			MayiAccount user = MayiApplication.getInstance().getAccount();
			if (user != null) {
				if (receiverId.equals(user.getUserId())) {
					Toast.makeText(getActivity(), "不能和自己聊天",
							Toast.LENGTH_SHORT).show();
				} else {
					MayiApplication.getInstance().getMemMsgList().clear();

					Intent intent = new Intent(getActivity(),
							NewChatActivity.class);
					intent.putExtra("userId",
							receiverId);
					intent.putExtra("talkId",
							talkId);
					intent.putExtra("roomId",
							roomId);
					intent.putExtra("senderId",
							senderId);
					intent.putExtra(
							"nickName",
							nickName);
					intent.putExtra("headImageUrl",
							headImageUrl);
					intent.putExtra(
							"toNick",
							receiverNick);
					intent.putExtra(
							"toIcon",
							receiverIcon);
					intent.putExtra(
							"isLandlord",
							isLandlord);
					intent.putExtra("receiverIsRobot", receiverIsRobot);
					startActivity(intent);
				}
			}

		} else if (item.getItemId() == R.id.delete_conversation) {

			MayiChatSession conversation = mAdapter
					.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			// The session is marked hidden and unpinned and saved before deletion, so
			// loadAllSession skips it even if a stored copy remains.
			conversation.setShow(false);
			conversation.setTop(false);
			MayiApplication.getInstance().getMayiChatManager()
					.updateSession(conversation);
			mAdapter.getItems().remove(conversation);
			MayiApplication.getInstance().getMayiChatManager()
					.deleteSession(conversation);
			mAdapter.notifyDataSetChanged();
			// Shows the empty panel when the last row is removed.
			if (mAdapter.getCount() <= 0) {
				showEmptyLayout();
			}
		}

		return super.onContextItemSelected(item);
	}

	public void refresh() {
		MayiAccount account = MayiApplication.getInstance().getAccount();
		if (account == null) {
			layoutLogin.setVisibility(View.VISIBLE);
			layoutContent.setVisibility(View.GONE);
		} else if (!handler.hasMessages(MSG_REFRESH)) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	private void refreshList() {
		// The list is left untouched when there is no chat manager.
		if (MayiApplication.getInstance().getMayiChatManager() != null) {
			conversationList.clear();
			conversationList.addAll(loadAllSession());
		}
	}

	/**
	 * Requires a non-null chat manager and account, since both are dereferenced without checks.
	 */
	private List<MayiChatSession> loadAllSession() {
			Log.i("dddd", "=======刷新==loadAllSession==");
		List<MayiChatSession> allSessions = MayiApplication.getInstance()
				.getMayiChatManager().getAllSessions();
		final List<MayiChatSession> sessions = new ArrayList<MayiChatSession>();

		// The lock is on the class, so calls from different instances of this fragment also run
		// one at a time.
		synchronized (NewMessageListFragment.class) {
			// Iterates over a snapshot copy, so changes to the manager's list during the loop do
			// not affect this pass.
			CopyOnWriteArrayList<MayiChatSession> temp = new CopyOnWriteArrayList<MayiChatSession>();
			temp.addAll(allSessions);
			if (temp != null) {
				Iterator<MayiChatSession> iterator = temp.iterator();
				while (iterator.hasNext()) {
					MayiChatSession session = iterator.next();
					// Keeps sessions whose show flag is set and whose receiver id differs from the
					// current user id, which is turned into a string for the comparison.
					if (session.isShow()
							&& !session
									.getReceiverId()
									.equals(""
											+ MayiApplication.getInstance()
													.getAccount().getUserId())) {
						synchronized (sessions) {
							sessions.add(session);
							Log.i("a_xing", "loadAllSession");
						}
					}
				}
			}
		}
		Log.i("0503", " frgment sessions0000 size:"+sessions.size());
		// 机器人会话在前，其次置顶会话，同组内按时间倒序
		Collections.sort(sessions, new Comparator<MayiChatSession>() {

			@Override
			public int compare(MayiChatSession sessionA,
					MayiChatSession sessionB) {
				// Example: A is unpinned with a newer timestamp and B is pinned with an older one;
				// neither is a robot, so the pin rule returns 1 and B sorts before A.
				int result = -1;
				// The robot check comes first, so a robot session sorts above a pinned non-robot
				// one.
				if (sessionA.isReceiverIsRobot() && !sessionB.isReceiverIsRobot()) {
					result = -1;

				} else if (!sessionA.isReceiverIsRobot() && sessionB.isReceiverIsRobot()) {
					result = 1;

				} else if (sessionA.isTop() && sessionB.isTop()) {
					if (sessionA.getTimeStamp() > sessionB.getTimeStamp()) {
						result = -1;
					} else if (sessionA.getTimeStamp() < sessionB.getTimeStamp()) {
						result = 1;
					} else {
						result = 0;
					}

				} else if (sessionA.isTop() && !sessionB.isTop()) {
					result = -1;

				} else if (!sessionA.isTop() && sessionB.isTop()) {
					result = 1;

				} else if (sessionA.getTimeStamp() > sessionB.getTimeStamp()) {
					result = -1;
				} else if (sessionA.getTimeStamp() < sessionB.getTimeStamp()) {
					result = 1;
				} else {
					result = 0;
				}
				return result;
			}
		});
		Log.i("0503", " frgment sessions111 size:"+sessions.size());
		return sessions;
	}

}
