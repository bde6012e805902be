/*
 * Base for chat list row views: subclasses pass each row's item and index to setItem, and this
 * class keeps both for getItem and pos, while view and chatMsgViewHolder are public slots it never
 * fills itself.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.android.shortrent.modules.viewholder.ViewHolder;

public abstract class BaseItemView extends LinearLayout {

	public int pos;
	
	public View view;//当前主view
	
	private ListViewItem item;

	public ViewHolder.ChatMsgViewHolder chatMsgViewHolder;
	
	public LayoutInflater mLayoutInflater;
	
	public BaseItemView(Context context) {
		super(context);
		
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public BaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getItemView(){
		return view;
	}

	public ListViewItem getItem(){
		return item;
	}

	/**
	 * Sets only this class's pos; a subclass that declares its own pos field hides this one and
	 * must assign it separately.
	 */
	public void setItem(ListViewItem item,int pos){
		this.item = item;
		this.pos=pos;
		
	}

}
