/*
 * Lists saved quick-reply strings, one inflated row each, and lets the user delete one by tapping
 * its delete area. A delete removes the string from the list shared with the caller and redraws
 * the list. It then rewrites the seven "reply" slots of the "quickReply" preferences from what
 * remains, and only then tells the optional OnDeleteReplyListener.
 */
package com.raltalia.android.shortrent.chat.newmessage.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.logging.Logger;

public class BottomQuickReplyListAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;

	private ArrayList<String> items;
	
	private Context mContext;
	
	private OnDeleteReplyListener onDeleteReplyListener;
	
	private Logger logger = Logger.getLogger(BottomQuickReplyListAdapter.class.getName());
	
	public BottomQuickReplyListAdapter (Context context,
			ArrayList<String> itemList) {
		super();
		items = new ArrayList<String>();
		mContext = context;
		// Keeps the caller's list object itself, so deletions made here are visible to whoever
		// passed it in.
		items = itemList;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public OnDeleteReplyListener getOnDeleteReplyListener() {
		return onDeleteReplyListener;
	}

	public void setOnDeleteReplyListener(
			OnDeleteReplyListener onDeleteReplyListener) {
		this.onDeleteReplyListener = onDeleteReplyListener;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row's click
		// handler captures the position from this call.
		View rootView = mLayoutInflater.inflate(R.layout.chat_bottom_quick_reply_item_zs, null);
		TextView tvContent = (TextView)rootView.findViewById(R.id.tv_quick_reply_content);
		tvContent.setText(items.get(position));
		
		ImageView view = (ImageView)rootView.findViewById(R.id.iv_quick_reply_delete);
		View layoutDel = rootView.findViewById(R.id.ll_quick_reply_delete);
		layoutDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The item is removed before notifying so the list redraws without it. Every "reply"
				// preference slot is then rewritten from the list, as adding a reply does, so the
				// saved slots match the list even where older data left empty slots between them.
				items.remove(position);
				BottomQuickReplyListAdapter.this.notifyDataSetChanged();
				
				SharedPreferences sp = mContext.getSharedPreferences(
						"quickReply", Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = sp.edit();
				// Slots past the end of the list get an empty string. For example, deleting index
				// 1 of three replies leaves two, written to reply0 and reply1, while reply2 to
				// reply6 become empty. Only seven slots are written, so entries past the seventh
				// are not saved.
				for (int i = 0; i < 7; i++) {
					editor.putString("reply"+i, i < items.size() ? items.get(i) : "");
				}
				// commit applies the changes before returning, so a listener that reads the
				// preferences sees the rewritten slots.
				editor.commit();
				// The listener is optional and runs only after the list and the preferences are
				// both updated.
				if (onDeleteReplyListener!=null) {
					onDeleteReplyListener.onDeleteReply();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		

		return rootView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after a delete.
		return position;
	}
	
	public interface OnDeleteReplyListener{
		public void onDeleteReply();
	}

}
