/*
 * Shows a list of share channels in a RecyclerView, one item per ShareSettingInfo, turning each entry's
 * channel id into an icon and a label and reporting taps as positions. The constructor keeps the
 * caller's list by reference and reads two margin sizes. onCreateViewHolder inflates an item and
 * sets its margins from the list size, then bindView fills the item and attaches a click handler.
 * That handler calls whatever listener setShareChannelItemClickListener last stored. Every method
 * first checks the static $flashChange and, if it is set, hands the call to it instead of running
 * its own body.
 */
package com.library.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;

import unnamed.AnalyticsTracker;
import unnamed.ShareChannel;
import com.syvero.hotel.model.ShareSettingInfo;

/**
 * 自定义分享渠道的Adapter
 */

public class CustomShareChannelAdapter extends RecyclerView.Adapter<CustomShareChannelAdapter.ShareChannelViewHolder> {

    /**
     * 透传相关变量
     */
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3418175368578514295L;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ShareSettingInfo> shareInfos;//分享渠道的dataSet
    /**
     * Stays null until setShareChannelItemClickListener is called; taps are ignored while it is
     * null.
     */
    private ShareChannelItemClickListener shareChannelItemClickListener;//内部item点击回调
    /**
     * Pixel size of the 18dp dimension, used as every item's left margin and as the right margin
     * when more than four channels are listed.
     */
    private int smallMargin;
    /**
     * Pixel size of the 20dp dimension, used only as the right margin when four or fewer channels
     * are listed.
     */
    private int largeMargin;

    public CustomShareChannelAdapter(Context context, ArrayList<ShareSettingInfo> shareInfos) {
        this.context = context;
        this.shareInfos = shareInfos;
        // Both margins are read once here, so they follow the resources of this context.
        this.inflater = LayoutInflater.from(context);
        this.smallMargin = context.getResources().getDimensionPixelSize(R.dimen.view_size_18dp);
        this.largeMargin = context.getResources().getDimensionPixelSize(R.dimen.view_size_20dp);
    }

    @Override
    public ShareChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A FlashChange that is set receives this method's descriptor and arguments, and its
        // result is returned in place of the body below.
        FlashChange change = $flashChange;
        if (change != null) {
            return (ShareChannelViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/library/share/CustomShareChannelAdapter$ShareChannelViewHolder;", this, parent, Integer.valueOf(viewType));
        }
        View view = inflater.inflate(R.layout.layout_share_dialog_recycler_view_item, parent, false);
        if (shareInfos != null) {
            // Margins depend on the total list size, not the position: with 4 channels each item
            // gets 18dp left and 20dp right, and with 6 channels it gets 18dp on both sides. These
            // params replace the ones from inflation, so the item wraps its content.
            LinearLayout.LayoutParams lytParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lytParams.leftMargin = smallMargin;
            lytParams.rightMargin = shareInfos.size() <= 4 ? largeMargin : smallMargin;//一屏中4个以上用小边距；4个及以下用大边距
            view.setLayoutParams(lytParams);
        }
        ShareChannelViewHolder shareChannelViewHolder = new ShareChannelViewHolder(view);
        return shareChannelViewHolder;
    }

    @Override
    public void onBindViewHolder(ShareChannelViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/library/share/CustomShareChannelAdapter$ShareChannelViewHolder;I)V", this, holder, Integer.valueOf(position));
            return;
        }
        bindView(holder, position);
    }

    /**
     * 绑定item显示
     * @param holder
     * @param position
     */
    private void bindView(ShareChannelViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindView.(Lcom/library/share/CustomShareChannelAdapter$ShareChannelViewHolder;I)V", this, holder, Integer.valueOf(position));
            return;
        }
        // position indexes shareInfos directly, so it must lie in the range given by getItemCount.
        int shareChannelId = shareInfos.get(position).getEnumAppShareChannel();

        // The id is compared with each ShareChannel value in turn and the first match wins; some
        // labels come from string resources and others from ShareChannel.getName.
        if (shareChannelId == ShareChannel.Weixin.getValue()) {//微信好友
            holder.ivShareIcon.setImageResource(R.drawable.new_wenxin_icon);
            holder.tvShareName.setText(context.getResources().getString(R.string.share_to_wechat_friend_title));
        } else if (shareChannelId == ShareChannel.QQ.getValue()) {//qq
            holder.ivShareIcon.setImageResource(R.drawable.share_qq_icon);
            holder.tvShareName.setText(ShareChannel.QQ.getName());
        } else if (shareChannelId == ShareChannel.Msg.getValue()) {//短信分享
            holder.ivShareIcon.setImageResource(R.drawable.new_message_icon);
            holder.tvShareName.setText(ShareChannel.Msg.getName());
        } else if (shareChannelId == ShareChannel.Copy.getValue()) {//复制链接
            holder.ivShareIcon.setImageResource(R.drawable.share_copy_link_icon);
            holder.tvShareName.setText(context.getResources().getString(R.string.share_copy_link_title));
        } else if (shareChannelId == ShareChannel.WeixinFriends.getValue()) {//微信朋友圈
            holder.ivShareIcon.setImageResource(R.drawable.new_friends_icon);
            holder.tvShareName.setText(ShareChannel.WeixinFriends.getName());
        } else if (shareChannelId == ShareChannel.SinaWeibo.getValue()) {//新浪微博
            holder.ivShareIcon.setImageResource(R.drawable.new_weibo_icon);
            holder.tvShareName.setText(context.getResources().getString(R.string.share_to_sina_title));
        } else {
            // For an id that matches no channel, the icon and text are cleared and an SHARE_TYPE_NO
            // event carrying the id is recorded; the item still gets its click handler.
            holder.ivShareIcon.setImageDrawable(null);
            holder.tvShareName.setText("");
            AnalyticsTracker.getInstance().trackEvent("SHARE_TYPE_NO", "shareChannelId=" + shareChannelId);
        }


        // Each bind installs a new handler that replaces the one from any earlier bind of this
        // holder and captures this bind's position.
        holder.llWholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The listener is read at click time, so one that is set after binding still
                // receives the tap.
                if (shareChannelItemClickListener == null) {
                    return;
                }
                shareChannelItemClickListener.onShareChannelItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }

        // The count follows the caller's list as it is now; a null list throws
        // NullPointerException here.
        return shareInfos.size();
    }

    /**
     * 分享渠道ViewHolder
     */
    public static class ShareChannelViewHolder extends RecyclerView.ViewHolder {

        /**
         * 透传相关变量
         */
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9093701125224776489L;

        public LinearLayout llWholeContainer;
        public ImageView ivShareIcon;
        public TextView tvShareName;


        public ShareChannelViewHolder(View itemView) {
            super(itemView);

            // The three child views are looked up once per holder, so binding only sets their
            // contents.
            llWholeContainer = (LinearLayout) itemView.findViewById(R.id.layout_share_recycler_view_item_ll_whole_container);
            ivShareIcon = (ImageView) itemView.findViewById(R.id.layout_share_recycler_view_item_iv_icon);
            tvShareName = (TextView) itemView.findViewById(R.id.layout_share_recycler_view_item_tv_content);
        }
    }

    /**
     * 设置分享渠道列表内部item的点击监听
     *
     * @param listener
     */
    public void setShareChannelItemClickListener(ShareChannelItemClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setShareChannelItemClickListener.(Lcom/library/share/CustomShareChannelAdapter$a;)V", this, listener);
            return;
        }
        // Only one listener is held: a new call replaces the old one, and passing null stops
        // callbacks.
        shareChannelItemClickListener = listener;
    }


    /**
     * 分享渠道列表item的点击回调
     */
    public interface ShareChannelItemClickListener {
        /**
         * Receives the position that was captured when the tapped item was last bound.
         */
        void onShareChannelItemClick(int position);
    }
}
