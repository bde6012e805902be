package com.raltalia.android.shortrent.chat.newmessage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.util.DateUtils;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.chat.newmessage.util.EaseCommonUtils;
import com.raltalia.android.shortrent.views.ImageViewCircled;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Session list adapter with receiver-id filtering. conversationList is the displayed list, and
 * copyConversationList is a snapshot that restores all sessions when the filter text is cleared.
 */
public class ConversationAdapater extends ArrayAdapter<MayiChatSession> {
    protected int              primaryColor;
    protected int              secondaryColor;
    protected int              timeColor;
    protected int              primarySize;
    protected int              secondarySize;
    protected float             timeSize;
    private SessionListUpdateListenerImp sessionListUpdateListenerImp;
    private static final String        TAG              = "ConversationAdapater";

    private List<MayiChatSession> conversationList;
    private List<MayiChatSession> copyConversationList;
    private ConversationFilter conversationFilter;
    private boolean            notiyfyByFilter;
    private Runnable sessionUpdateCallback = null;

    
    
    public ConversationAdapater(Context context, int textViewResourceId, List<MayiChatSession> objects){
        super(context, textViewResourceId, objects);
        // Holds the caller's list itself, and the filter clears and refills it in place.
        this.conversationList = objects;
        copyConversationList = new ArrayList<MayiChatSession>();
        // This is a copy, not an alias, because it must keep every session while conversationList
        // is narrowed by a filter.
        copyConversationList.addAll(objects);
        
        // Registers for session events only if the chat manager exists at construction time.
        createUpdateListener();
    }
    
    public List<MayiChatSession> getItems() {
        return conversationList;
    }
    
    
    public Runnable getSessionUpdateCallback() {
        return sessionUpdateCallback;
    }

    public void setSessionUpdateCallback(Runnable sessionUpdateCallback) {
        this.sessionUpdateCallback = sessionUpdateCallback;
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

	@Override
    public MayiChatSession getItem(int position) {
		// Positions past the end return null instead of throwing.
		if(position < conversationList.size()){
			return conversationList.get(position);
		}else{
			return null;
		}
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversion_list_item, parent, false);
        }



        // The holder is built once per inflated row and cached as its tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if(holder==null){
			holder = new ViewHolder(); 
			holder.iv_top_session = (ImageView) convertView.findViewById(R.id.iv_top_session);
			holder.iv_stroke = (ImageView) convertView.findViewById(R.id.iv_stroke);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView)convertView.findViewById(R.id.unread_msg_number);
			holder.message = (TextView)convertView.findViewById(R.id.message);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.avatar = (ImageViewCircled)convertView.findViewById(R.id.session_list_item_user_head_image);
			holder.session_list_item_unread_message_count = (ImageView) convertView.findViewById(R.id.session_list_item_unread_message_count);
			holder.iv_line0 = (ImageView) convertView.findViewById(R.id.iv_line0);
			holder.iv_line1 = (ImageView) convertView.findViewById(R.id.iv_line1);
			holder.iv_line2 = (ImageView) convertView.findViewById(R.id.iv_line2);
			convertView.setTag(holder);
        }

	
        
        //get session
        MayiChatSession conversation = getItem(position);
        //获取会话中最后一条消息
        MayiChatMessage lastMsg = conversation.getLastMsg();
        //获取会话id，即对方账号
        String username = conversation.getReceiverId();
        // Only the first row can show the robot stroke and divider lines, and only when its
        // receiver is a robot. Every other row hides them explicitly because rows are recycled.
        if (position==0) {
        	boolean presentRobot = conversation.isReceiverIsRobot();
		  	if (presentRobot) {
		  		holder.iv_line0.setVisibility(View.GONE);
		  		holder.iv_line1.setVisibility(View.VISIBLE);
		  		holder.iv_line2.setVisibility(View.VISIBLE);
		  		holder.iv_stroke.setVisibility(View.VISIBLE);
		  	}else{
		  		holder.iv_line0.setVisibility(View.GONE);
		  		holder.iv_line1.setVisibility(View.GONE);
		  		holder.iv_line2.setVisibility(View.GONE);
		  		holder.iv_stroke.setVisibility(View.GONE);
		  	}
        }else{
       		holder.iv_line0.setVisibility(View.GONE);
       		holder.iv_line1.setVisibility(View.GONE);
       		holder.iv_line2.setVisibility(View.GONE);
       		holder.iv_stroke.setVisibility(View.GONE);
        }
        
		// Both branches show the receiver's icon and nickname, and fall back to the receiver id
		// when the nickname is empty.
		if (lastMsg != null && lastMsg.isMsgDirection()) {
			String toNick = conversation.getReceiverNick();
			String toIcon = conversation.getReceiverIcon();
			Log.d("0311111", "EaseConversationAdapater 最后一条消息是发送的"+"  对方昵称="+toNick+"    对方头像="+toIcon);
			ImageUtils.loadImage(MayiApplication.getContext(), toIcon, R.drawable.default_avtar, holder.avatar);
			
		
	        if (!TextUtils.isEmpty(toNick)){
	            holder.name.setText(toNick);
	        }else{
	            holder.name.setText(username);
	        }
			
		} else {
			String nickName = conversation.getReceiverNick();
			String headImageUrl = conversation.getReceiverIcon();
			Log.d("0311111", "EaseConversationAdapater 最后一条消息是收到的"+"   对方昵称="+nickName+"    对方头像="+headImageUrl);
			ImageUtils.loadImage(MayiApplication.getContext(), headImageUrl, R.drawable.default_avtar, holder.avatar);
			//把昵称显示出来
			
	        if (!TextUtils.isEmpty(nickName)){
	            holder.name.setText(nickName);
	        }else{
	            holder.name.setText(username);
	        }
	        
			
		}
		
		
        // Counts from 1 to 99 are shown as numbers and anything higher as "99+", so 150 shows
        // "99+". Zero uses INVISIBLE, which keeps the badge's space in the layout.
        if (conversation.getUnReadCnt() > 0) {
            // show unread message count
        	if (conversation.getUnReadCnt()<=99) {
        		holder.unreadLabel.setText(String.valueOf(conversation.getUnReadCnt()));
			}else{
				holder.unreadLabel.setText("99+");
			}
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }
        if (lastMsg != null) {

        	holder.message.setText(Html.fromHtml(EaseCommonUtils.getMayiMessageDigest(lastMsg, getContext())));

           holder.time.setText(DateUtils.getTimestampString(new Date(lastMsg.getMsgTime())));
            // The marker shows only when the last message went out from this side and its status
            // is FAILED, compared by enum name.
            if (lastMsg.isMsgDirection() && (MayiChatMessage.MessageStatus.FAILED.name().equals(lastMsg.getMsgStatus().name()))) {
                holder.session_list_item_unread_message_count.setVisibility(View.VISIBLE);
            } else {
                holder.session_list_item_unread_message_count.setVisibility(View.GONE);
            }

        }
        // Pinned sessions show the top icon. Others use INVISIBLE so the row layout does not
        // shift.
        if(conversation.isTop())
		{
			holder.iv_top_session.setVisibility(View.VISIBLE);
			holder.iv_top_session.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_zhiding));
		}
		else
		{
			holder.iv_top_session.setVisibility(View.INVISIBLE);
		}
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged(){
    	super.notifyDataSetChanged();
    	// A refresh caused by publishResults must not overwrite the snapshot with the filtered
    	// list, while any other refresh re-snapshots the current list. The flag is cleared either
    	// way, so it covers a single call.
    	if(notiyfyByFilter){
    	    notiyfyByFilter = false;
    	}
    	else{
    	    copyConversationList.clear();
    	    copyConversationList.addAll(conversationList);
    	    notiyfyByFilter = false;
    	}
    }
    
    @Override
    public Filter getFilter(){
		if(conversationFilter == null){
			// The filter is created once and reads conversationList by reference. A non-empty
			// prefix therefore narrows whatever is shown now, and an empty prefix restores the
			// full snapshot.
			conversationFilter = new ConversationFilter(conversationList);
		}
		return conversationFilter;
		
	}
    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }

    public void setPrimarySize(int primarySize) {
        this.primarySize = primarySize;
    }

    public void setSecondarySize(int secondarySize) {
        this.secondarySize = secondarySize;
    }

    public void setTimeSize(float timeSize) {
        this.timeSize = timeSize;
    }
    
    private static class ViewHolder {
    	ImageView iv_top_session;
    	ImageView iv_stroke;
		ImageViewCircled avatar;
		TextView name;
		TextView unreadLabel;
		TextView message;
		TextView time;
		ImageView session_list_item_unread_message_count;
		ImageView iv_line0;
		ImageView iv_line1;
		ImageView iv_line2;
    }
    
    
    private class ConversationFilter extends Filter {
        List<MayiChatSession> mOriginalValues = null;

        public ConversationFilter(List<MayiChatSession> mList) {
        	mOriginalValues = mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
            	mOriginalValues = new ArrayList<MayiChatSession>();
            }
            // Null or empty text returns the snapshot, meaning every session.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            }
            else {
                String prefixString = prefix.toString();
                final int count = mOriginalValues.size();
                final ArrayList<MayiChatSession> newValues = new ArrayList<MayiChatSession>();

                for (int i = 0; i < count; i++) {
                	MayiChatSession value = mOriginalValues.get(i);
                    String username = value.getReceiverId();

                    // First match against the whole, non-splitted value
                    if (username.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
          conversationList.clear();
          // results.values may be the snapshot itself. It is a separate list, so clearing
          // conversationList first does not empty it.
          conversationList.addAll((List<MayiChatSession>) results.values);
            // Non-empty results set the flag so the overridden notifyDataSetChanged keeps the
            // snapshot. An empty result goes through notifyDataSetInvalidated, which leaves both
            // the flag and the snapshot untouched.
            if (results.count > 0) {
            	notiyfyByFilter = true;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }
    
    
	
	
	private void createUpdateListener() {
		sessionListUpdateListenerImp = new SessionListUpdateListenerImp();
		MayiChatManager mayiChatManager = MayiApplication.getInstance().getMayiChatManager();
		if(mayiChatManager != null){
			mayiChatManager.addListener(sessionListUpdateListenerImp);		
		}
	}

    /**
     * Every session event broadcasts the same refresh intent and then runs the optional callback.
     * Changes to the unread total do nothing here.
     */
    private class SessionListUpdateListenerImp implements MayiChatManager.SessionListUpdateListener{

    	
		@Override
		public void onSessionUpdate(MayiChatSession session, int idx) {
			MayiApplication.getInstance().sendBroadcast(
					new Intent("com.raltalia.shortrent.msg.refresh"));
			if(getSessionUpdateCallback() != null){
				getSessionUpdateCallback().run();
			}
		}

		@Override
		public void onNewSession(MayiChatSession session, int idx) {
			MayiApplication.getInstance().sendBroadcast(
					new Intent("com.raltalia.shortrent.msg.refresh"));
			if(getSessionUpdateCallback() != null){
				getSessionUpdateCallback().run();
			}
		}


		@Override
		public void onSessionIndexChanged(MayiChatSession session,int fromIdx,int toIdx){
			MayiApplication.getInstance().sendBroadcast(
					new Intent("com.raltalia.shortrent.msg.refresh"));
			if(getSessionUpdateCallback() != null){
				getSessionUpdateCallback().run();
			}
		}


		@Override
		public void onTotalUnreadMessageCountChanged(int count) {
		}
	}

    }
