/*
 * Binds coupon entries to the rows of a single-choice list and checks the row whose id equals the
 * id given to the constructor. getView inflates a row or reuses a recycled one, caches its child
 * views in a ViewHolder kept as the view tag, then fills the row from the entry at that position.
 * An entry whose name equals the fixed label (Chinese for "do not use coupon") becomes a plain row
 * showing only tv_no_used. Every other entry gets a background, its name stacked one character per
 * line, its alias as the price and, unless its type is 1, a description.
 */
package com.raltalia.android.shortrent.pages.order.submit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;

import java.util.List;

public class OrderSubmitCouponListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderCouponInfo> list = null;
    /**
     * Compared with each entry's id in getView. It is dereferenced there, so it must not be null.
     */
    private String selectedId;

    public OrderSubmitCouponListAdapter(Context context, List<OrderCouponInfo> list, String couponId) {
        this.context = context;
        this.list = list;
        this.selectedId = couponId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderCouponInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are looked up once. Otherwise the holder stored in the tag is reused.
        if(convertView == null){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.order_submit_coupons_list_item, null);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_coupon_desc = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
            holder.tv_coupon_type = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_coupon_check);
            holder.rl_coupon_content = (RelativeLayout)convertView.findViewById(R.id.rl_coupon_content);
            holder.rl_coupon_type = (RelativeLayout)convertView.findViewById(R.id.rl_coupon_type);
            holder.ll_coupon_content = (LinearLayout)convertView.findViewById(R.id.ll_coupon_content);
            holder.tv_no_used = (TextView) convertView.findViewById(R.id.tv_no_used);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        OrderCouponInfo info = list.get(position);
        if(info != null){
            // Both checked states are set explicitly because a recycled row keeps the state its
            // previous entry left.
            if(selectedId.equals(info.getId())){
                holder.radioButton.setChecked(true);
            }else{
                holder.radioButton.setChecked(false);
            }
            // Each branch sets every visibility it touches in both directions. A recycled row that
            // last showed the label entry must get its coupon parts back, and the reverse.
            if ("不使用优惠券".equals(info.getName())) {
                holder.rl_coupon_content.setBackgroundResource(0);
                holder.rl_coupon_type.setVisibility(View.INVISIBLE);
                holder.ll_coupon_content.setVisibility(View.GONE);
                holder.tv_no_used.setVisibility(View.VISIBLE);
            } else{
                holder.rl_coupon_content.setBackgroundResource(R.drawable.coupon_bg_right3);
                holder.rl_coupon_type.setVisibility(View.VISIBLE);
                holder.ll_coupon_content.setVisibility(View.VISIBLE);
                holder.tv_no_used.setVisibility(View.GONE);
                holder.tv_coupon_type.setText(getCouponName(info.getName()));
                holder.tv_coupon_price.setText(info.getAlias());
                if(info.getType() == 1){
                    holder.tv_coupon_desc.setVisibility(View.GONE);
                }else{
                    holder.tv_coupon_desc.setVisibility(View.VISIBLE);
                    holder.tv_coupon_desc.setText(info.getDesc());
                }
            }
        }

        return convertView;
    }

    /**
     * Inserts a line break after every character so the name reads top to bottom. For "ABC", i=1
     * gives "A\nBC" and i=3 gives "A\nB\nC"; at i=5 the length is 5 and the loop stops. An empty
     * name comes back unchanged, and name must not be null.
     */
    private String getCouponName(String name) {
        StringBuffer sb = new StringBuffer(name);
        for (int i = 1; i < sb.length(); i += 2) {
            sb.insert(i, '\n');
        }

        return sb.toString();
    }

    /**
     * Caches the children of one inflated row so findViewById runs only when that row is first
     * created.
     */
    class ViewHolder{
        public TextView tv_coupon_price;
        public TextView tv_coupon_desc;
        public TextView tv_coupon_type;
        public RadioButton radioButton;
        public RelativeLayout rl_coupon_content;
        public RelativeLayout rl_coupon_type;
        private LinearLayout ll_coupon_content;
        private TextView tv_no_used;
    }
}
