/*
 * Binds a list of commissioners to list rows showing an avatar, a name and a phone number. getView
 * reuses rows through a ViewHolder stored in the row's tag and rebinds every field and listener
 * for the current position. Long-pressing the name or number copies it to the clipboard, the call
 * button opens the dialer through the current activity, and the message button opens an SMS
 * composer. refreshAdapter swaps in a new list. The context must be an Activity, because getView
 * casts it for the dp conversion.
 */
package com.raltalia.landlord.pages.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.CommissionerBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MayiCommissionerListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with its argument, and getCount calls size() on
     * it, so the list passed in must be non-null.
     */
    private List<CommissionerBean> list = new ArrayList<>();
    private Context context;
    ClipboardManager clipboard;

    class ViewHolder {
        ImageView imgHead;
        TextView tvUserName;
        TextView tvUserPhoneNum;
        Button btnCall;
        Button btnMsg;
    }

    public MayiCommissionerListAdapter(Context context,List<CommissionerBean> list) {
        this.context = context;
        this.list = list;
        // Fetched once here and shared by every row's long-press listener.
        clipboard = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
    }

    /**
     * Keeps the caller's list reference; notifyDataSetChanged makes the ListView query getCount
     * and getView again.
     */
    public void refreshAdapter(List<CommissionerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommissionerBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the item root's layout_* attributes are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mayi_commissioner_list_zs, null);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvUserPhoneNum = (TextView) convertView.findViewById(R.id.tv_user_id);
            holder.btnCall = (Button) convertView.findViewById(R.id.btn_call);
            holder.btnMsg = (Button) convertView.findViewById(R.id.btn_msg);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        String url = list.get(position).getHeadImageUrl();
        // Reset to the default avatar first, so a recycled row never keeps the previous row's
        // photo while loading or when the URL is empty.
        holder.imgHead.setImageResource(R.drawable.default_avtar);
        if (!TextUtils.isEmpty(url)){
            // Asks for a thumbnail 60dp square converted to pixels for this screen; the cast needs
            // the adapter's context to be an Activity.
            String imageUrl = StringUtil.getImageUrlByArgAndQuality(url,PxUtils.dip2px((Activity)context,60.0F),PxUtils.dip2px((Activity)context,60.0F),true,4);
            if(!TextUtils.isEmpty(imageUrl)){
                ImageUtils.loadImage(MayiApplication.getContext(), imageUrl, R.drawable.default_avtar, holder.imgHead);
            }
        }

        holder.tvUserName.setText(list.get(position).getUserName());
        // Listeners are recreated on every bind so they capture this row's position; returning
        // false leaves the long-press event unconsumed.
        holder.tvUserName.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) {
                clipboard.setText(list.get(position).getUserName());
                ToastUtils.showShortToast(context, "已复制姓名");
				return false;
			}
		});

        // Final so the call and message listeners can capture it; the long-press handlers instead
        // read the list again when pressed.
        final String phoneNum = list.get(position).getPhoneNumber();
        holder.tvUserPhoneNum.setText(phoneNum);
        holder.tvUserPhoneNum.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
                clipboard.setText(list.get(position).getPhoneNumber());  
                ToastUtils.showShortToast(context, "已复制手机号");

				return false;
			}
		});

        holder.btnCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// An empty number does nothing. Dialing goes through the application's current
				// activity, while messaging below uses the adapter's context.
				if(!TextUtils.isEmpty(phoneNum)){
					IntentUtilsLandlord.showDialActivity(MayiApplication.getCurrentActivity(), phoneNum);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

        holder.btnMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				if(!TextUtils.isEmpty(phoneNum)){
					// The smsto: URI opens a messaging app addressed to this number.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
					context.startActivity(intent);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
        
        return convertView;
    }

}
