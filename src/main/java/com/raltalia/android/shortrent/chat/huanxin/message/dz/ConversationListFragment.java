/*
 * Extends the base conversation list so that tapping or long-pressing a row opens a chat screen,
 * and so that a context menu can delete conversations. To open a chat, it reads roomId and both
 * parties' names and avatars from the conversation's last message. If that roomId is empty or not
 * all digits, it falls back to the first message that carries an all-digit one. It swaps the name
 * fields by message direction and passes them, with the peer's user name, to ChatActivity. A
 * receiver registered in onCreate and unregistered in onDestroy reloads the list when another
 * screen broadcasts a refresh request. Deleting a conversation reloads the list and broadcasts so
 * that unread counts and message screens can update.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.dz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.chat.huanxin.message.ui.EaseConversationListFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 会话列表fragment
 * 
 */
public class ConversationListFragment extends EaseConversationListFragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("0401", "  ConversationListFragment   onCreate ");
        
        // The receiver listens only for this action; onDestroy must unregister it to balance this
        // registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raltalia.shortrent.conversationlist.refresh");
        getActivity().registerReceiver(RefreshUIReceiver, intentFilter);
    }
    
    @Override
    protected void initView() {
        super.initView();
    }
    
    @Override
    protected void setUpView() {
        super.setUpView();
        // 注册上下文菜单
        registerForContextMenu(conversationListView);
        
        // Builds the chat intent from the tapped conversation; the long-press "look" item repeats
        // the same steps.
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                EMMessage message = conversation.getLastMessage();
                // The last message supplies roomId and names; getLastMessage is assumed non-null
                // for any listed conversation.
                String roomId = message.getStringAttribute("roomId", "");
                
                // An empty or non-digit roomId triggers a scan. Example: the last message has
                // roomId "abc", so the loop walks getAllMessages in list order and takes the first
                // value such as "1234". If none qualifies, the original "abc" is passed on.
                if (TextUtils.isEmpty(roomId) || (!TextUtils.isDigitsOnly(roomId))) {
                    MobclickAgent.onEvent(getActivity(), "im_mayi_listPage_notRoomId");
                    if (conversation.getAllMessages().size() != 0) {
                        // Holds the conversation's lock while indexing into getAllMessages, which
                        // is read again on every pass.
                        synchronized (conversation) {
                            for (int i = 0; i < conversation.getAllMessages().size(); i++) {
                                EMMessage msg = conversation.getAllMessages().get(i);
                                String rId = msg.getStringAttribute("roomId", "");
                                if (!TextUtils.isEmpty(rId) && (TextUtils.isDigitsOnly(rId))) {
                                    roomId = rId;
                                    break;
                                }
                            }
                        }
                    }
                }
                
                String nickName = "";
                String headImageUrl = "";
                String toNick = "";
                String toIcon = "";
                
                // Attributes are written from the sender's side, so a received message swaps them.
                // nickName and headImageUrl then describe the same party as on an outgoing
                // message, and toNick and toIcon describe the other party.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    nickName = message.getStringAttribute("toNick", "");
                    headImageUrl = message.getStringAttribute("toIcon", "");
                    toNick = message.getStringAttribute("nickName", "");
                    toIcon = message.getStringAttribute("headImageUrl", "");
                } else {
                    nickName = message.getStringAttribute("nickName", "");
                    headImageUrl = message.getStringAttribute("headImageUrl", "");
                    toNick = message.getStringAttribute("toNick", "");
                    toIcon = message.getStringAttribute("toIcon", "");
                }
                
                Log.d("0330", "conversationlistfragment  roomId=" + roomId + "   nickName="
                              + nickName + "   headImageUrl=" + headImageUrl + "    toNick=" + toNick
                              + "   toIcon=" + toIcon);
                
                // 进入聊天页面
                String username = conversation.getUserName();
                
                Log.d("0330", "conversationlistfragment  username=" + username
                              + "    EMClient.getInstance().getCurrentUser()="
                              + EMClient.getInstance().getCurrentUser());
                // With no logged-in account the tap does nothing; a conversation whose user name
                // equals the account's user id gets a toast instead of a chat.
                MayiAccount user = MayiApplication.getInstance().getAccount();
                if (null == user) {
                    return;
                } else if (username.equals(user.getUserId())) {
                    Toast.makeText(getActivity(), "不能和自己聊天",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // chatType is added only for group conversations, 3 for a chat room and 2 for
                    // other groups; one-to-one chats carry no chatType extra.
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // it's group chat
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it's chat room
                            intent.putExtra("chatType", 3);
                        } else {
                            intent.putExtra("chatType", 2);
                        }
                        
                    }
                    // userId is the conversation's peer name, which the chat screen reads together
                    // with the roomId and name fields resolved above.
                    intent.putExtra("userId", username);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("headImageUrl", headImageUrl);
                    intent.putExtra("toNick", toNick);
                    intent.putExtra("toIcon", toIcon);
                    
                    startActivity(intent);
                }
            }
        });
        
    }
    
    @Override
    public void initListView() {
        super.initListView();
    }
    
    /**
     * Other screens trigger a list reload by sending the
     * "com.raltalia.shortrent.conversationlist.refresh" broadcast.
     */
    BroadcastReceiver RefreshUIReceiver = new BroadcastReceiver() {
                                            
                                            @Override
                                            public void onReceive(Context context, Intent intent) {
                                                // Reloads the list on the broadcast; the log line
                                                // runs after the reload has been requested.
                                                refresh();
                                                Log.d("0406", "会话列表收到刷新广播.....");
                                            }
                                            
                                        };
    
    @Override
    public void onResume() {
        super.onResume();
        Log.d("0401", "ConversationListFragment onresume");
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every long-press shows the same menu; onContextItemSelected branches on the chosen
        // item's id.
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.look_conversation) {
            // The long-pressed row's position comes from the menu's AdapterContextMenuInfo, not
            // from a click callback.
            EMConversation conversation = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            EMMessage message = conversation.getLastMessage();
            String roomId = message.getStringAttribute("roomId", "");
            // Same fallback as on click: an empty or non-digit roomId is replaced by the first
            // all-digit roomId among the conversation's messages, if any.
            if (TextUtils.isEmpty(roomId) || (!TextUtils.isDigitsOnly(roomId))) {
                MobclickAgent.onEvent(getActivity(), "im_mayi_listPage_notRoomId");
                if (conversation.getAllMessages().size() != 0) {
                    synchronized (conversation) {
                        for (int i = 0; i < conversation.getAllMessages().size(); i++) {
                            EMMessage msg = conversation.getAllMessages().get(i);
                            String rId = msg.getStringAttribute("roomId", "");
                            if (!TextUtils.isEmpty(rId) && (TextUtils.isDigitsOnly(rId))) {
                                roomId = rId;
                                break;
                            }
                        }
                    }
                }
            }
            
            String nickName = "";
            String headImageUrl = "";
            String toNick = "";
            String toIcon = "";
            
            // Swaps the sender-side attributes for a received message so that the fields keep the
            // same meaning in both directions.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                nickName = message.getStringAttribute("toNick", "");
                headImageUrl = message.getStringAttribute("toIcon", "");
                toNick = message.getStringAttribute("nickName", "");
                toIcon = message.getStringAttribute("headImageUrl", "");
            } else {
                nickName = message.getStringAttribute("nickName", "");
                headImageUrl = message.getStringAttribute("headImageUrl", "");
                toNick = message.getStringAttribute("toNick", "");
                toIcon = message.getStringAttribute("toIcon", "");
            }
            
            Log.d("0330", "conversationlistfragment  roomId=" + roomId + "   nickName="
                          + nickName + "   headImageUrl=" + headImageUrl + "    toNick=" + toNick
                          + "   toIcon=" + toIcon);
            
            // 进入聊天页面
            String username = conversation.getUserName();
            
            Log.d("0330", "conversationlistfragment  username=" + username
                          + "    EMClient.getInstance().getCurrentUser()="
                          + EMClient.getInstance().getCurrentUser());
            MayiAccount user = MayiApplication.getInstance().getAccount();
            if (null == user) {
                // Returns true on every path, so the menu event counts as handled even when
                // nothing opens.
                return true;
            } else if (username.equals(user.getUserId())) {
                Toast.makeText(getActivity(), "不能和自己聊天", Toast.LENGTH_SHORT)
                     .show();
            } else {
                // Same extras as the click handler, so both entry points open ChatActivity with
                // identical data.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // it's group chat
                if (conversation.isGroup()) {
                    if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                        // it's chat room
                        intent.putExtra("chatType", 3);
                    } else {
                        intent.putExtra("chatType", 2);
                    }
                    
                }
                intent.putExtra("userId", username);
                intent.putExtra("roomId", roomId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("headImageUrl", headImageUrl);
                intent.putExtra("toNick", toNick);
                intent.putExtra("toIcon", toIcon);
                
                startActivity(intent);
            }
        } else {
            // 删除此会话
            boolean deleteMessage = false;
            // Passed as the second argument to deleteConversation: true for delete_message, false
            // for delete_conversation and for any other item id.
            if (item.getItemId() == R.id.delete_message) {
                deleteMessage = true;
            } else if (item.getItemId() == R.id.delete_conversation) {
                deleteMessage = false;
            }
            EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            // A null row is skipped without a refresh or broadcasts.
            if (tobeDeleteCons != null) {
                // A failing delete is only printed; the list is still reloaded and both broadcasts
                // still go out.
                try {
                    EMClient.getInstance()
                            .chatManager()
                            .deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refresh();
                
                // 更新消息未读数
                getActivity().sendBroadcast(
                        new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));
                // A second broadcast lets message screens outside this list refresh as well.
                getActivity().sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
                
            }
        }
        return true;
    }
    
    @Override
    public void onDestroy() {
        // Unregistering here balances the registration in onCreate, so the activity does not keep
        // delivering refresh broadcasts to a destroyed fragment.
        super.onDestroy();
        if (RefreshUIReceiver != null) {
            getActivity().unregisterReceiver(RefreshUIReceiver);
        }
        
    }
}
