/*
 * Shows red packet balance changes, one row per RedPacketFeed, with the unit name, red packet
 * name, date and signed amount. Rows are recycled: a view and its holder are built only when
 * convertView is null, and otherwise the holder stored in the view's tag is reused. getItem and
 * getItemView read entries through getFeed. Each method that checks the static $flashChange hook
 * hands the call to it when one is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.util.DateUtils;
import com.syvero.base.util.DensityUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.adapter.BaseListAdapter;
import com.syvero.hotel.business.profile.model.RedPacketDetailResponse;

import java.util.List;

public class RedPacketDetailAdapter extends BaseListAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 837178600726682762L;
    /**
     * May be null; getDataCount then reports 0 and getFeed returns null.
     */
    private List<RedPacketDetailResponse.RedPacketFeed> redPackets;

    public RedPacketDetailAdapter(Context context, List<RedPacketDetailResponse.RedPacketFeed> list) {
        super(context);
        this.redPackets = list;
    }

    @Override
    public int getDataCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.()I", this)).intValue();
        }
        return this.redPackets != null ? this.redPackets.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, Integer.valueOf(position))).longValue();
        }
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, Integer.valueOf(position));
        }
        return getFeed(position);
    }

    public RedPacketDetailResponse.RedPacketFeed getFeed(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RedPacketDetailResponse.RedPacketFeed) change._access$dispatch("a.(I)Lcom/syvero/hotel/business/profile/model/RedPacketDetailResponse$RedPacketFeed;", this, Integer.valueOf(position));
        }
        if (this.redPackets == null) {
            return null;
        }
        // No bounds check: an out-of-range position throws from List.get.
        return this.redPackets.get(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        RedPacketDetailViewHolder holder;
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, Integer.valueOf(position), convertView, parent);
        }
        if (convertView == null) {
            // Inflated with no parent, so the root view's layout_ attributes are not turned into
            // layout parameters. The holder built next is stored in the view's tag for later
            // reuse.
            convertView = LayoutInflater.from(this.context).inflate(com.raltalia.android.shortrent.R.layout.list_item_red_packet_detail, null);
            holder = new RedPacketDetailViewHolder();
            holder.houseNameView = (TextView) convertView.findViewById(com.raltalia.android.shortrent.R.id.detail_house_name);
            holder.redPacketNameView = (TextView) convertView.findViewById(com.raltalia.android.shortrent.R.id.detail_red_packet_name);
            holder.timeView = (TextView) convertView.findViewById(com.raltalia.android.shortrent.R.id.detail_time);
            holder.accountView = (TextView) convertView.findViewById(com.raltalia.android.shortrent.R.id.detail_account);
            holder.dividerView = convertView.findViewById(com.syvero.tav.R.id.divider);
            convertView.setTag(holder);
        } else {
            // A recycled view must carry the holder set above; any other tag type fails this cast.
            holder = (RedPacketDetailViewHolder) convertView.getTag();
        }
        RedPacketDetailResponse.RedPacketFeed feed = getFeed(position);
        holder.houseNameView.setText(feed.UnitName);
        holder.redPacketNameView.setText(feed.RedPacketName);
        // UpdateTime is shown as a year-month-day date only.
        holder.timeView.setText(DateUtils.format(feed.UpdateTime, DateUtils.DateStyle.YYYY_MM_DD));
        // Positive amounts get a leading plus and orange text; zero and negative amounts keep the
        // sign String.format gives them and are grey. For example, 12.5 shows as +12.50 and -3 as
        // -3.00.
        if (feed.ChangeAmount > 0.0f) {
            holder.accountView.setText("+" + String.format("%.2f", new Object[]{Float.valueOf(feed.ChangeAmount)}));
            holder.accountView.setTextColor(Color.parseColor("#fd8238"));
        } else {
            holder.accountView.setText(String.format("%.2f", new Object[]{Float.valueOf(feed.ChangeAmount)}));
            holder.accountView.setTextColor(Color.parseColor("#555555"));
        }
        // The last row's divider spans the full width
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
        // With three feeds, position 2 gets a left margin of 0, and positions 0 and 1 get 10dp
        // converted to pixels. Both branches assign the margin because a recycled view may arrive
        // carrying another position's value.
        if (position == this.redPackets.size() - 1) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = DensityUtils.dip2px(this.context, 10.0f);
        }
        return convertView;
    }

    /**
     * Caches a row's views so that a recycled row skips the findViewById lookups.
     */
    public class RedPacketDetailViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7737799775817408044L;
        public TextView accountView;
        public View dividerView;
        public TextView houseNameView;
        public TextView redPacketNameView;
        public TextView timeView;
    }
}
