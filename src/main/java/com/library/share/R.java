package com.library.share;

/**
 * The resource ids of the share module, as its code names them; each points at the app's resource
 * of that name.
 */
public final class R {

    private R() {
    }

    public static final class id {
        public static final int layout_custom_share_dialog_bt_cancel = com.raltalia.android.shortrent.R.id.layout_custom_share_dialog_bt_cancel;
        public static final int layout_custom_share_dialog_recycler_view_container = com.raltalia.android.shortrent.R.id.layout_custom_share_dialog_recycler_view_container;
        public static final int layout_share_recycler_view_item_iv_icon = com.raltalia.android.shortrent.R.id.layout_share_recycler_view_item_iv_icon;
        public static final int layout_share_recycler_view_item_ll_whole_container = com.raltalia.android.shortrent.R.id.layout_share_recycler_view_item_ll_whole_container;
        public static final int layout_share_recycler_view_item_tv_content = com.raltalia.android.shortrent.R.id.layout_share_recycler_view_item_tv_content;
        public static final int shortmessageLayout = com.raltalia.android.shortrent.R.id.shortmessageLayout;
        public static final int textCancelShare = com.raltalia.android.shortrent.R.id.textCancelShare;
        public static final int weiboLayout = com.raltalia.android.shortrent.R.id.weiboLayout;
        public static final int weixinLayout = com.raltalia.android.shortrent.R.id.weixinLayout;
        public static final int weixinfriendLayout = com.raltalia.android.shortrent.R.id.weixinfriendLayout;
    }

    public static final class layout {
        public static final int house_publish_share_layout = com.raltalia.android.shortrent.R.layout.house_publish_share_layout;
        public static final int layout_custom_share_dialog = com.raltalia.android.shortrent.R.layout.layout_custom_share_dialog;
        public static final int layout_share_dialog_recycler_view_item = com.raltalia.android.shortrent.R.layout.layout_share_dialog_recycler_view_item;
    }

    public static final class dimen {
        public static final int view_size_18dp = com.raltalia.android.shortrent.R.dimen.view_size_18dp;
        public static final int view_size_20dp = com.raltalia.android.shortrent.R.dimen.view_size_20dp;
    }

    public static final class drawable {
        public static final int new_friends_icon = com.raltalia.android.shortrent.R.drawable.new_friends_icon;
        public static final int new_message_icon = com.raltalia.android.shortrent.R.drawable.new_message_icon;
        public static final int new_weibo_icon = com.raltalia.android.shortrent.R.drawable.new_weibo_icon;
        public static final int new_wenxin_icon = com.raltalia.android.shortrent.R.drawable.new_wenxin_icon;
        public static final int share_copy_link_icon = com.raltalia.android.shortrent.R.drawable.share_copy_link_icon;
        public static final int share_qq_icon = com.raltalia.android.shortrent.R.drawable.share_qq_icon;
    }

    public static final class string {
        public static final int share_copy_link_content = com.raltalia.android.shortrent.R.string.share_copy_link_content;
        public static final int share_copy_link_title = com.raltalia.android.shortrent.R.string.share_copy_link_title;
        public static final int share_no_app_can_handle = com.raltalia.android.shortrent.R.string.share_no_app_can_handle;
        public static final int share_to_sina_title = com.raltalia.android.shortrent.R.string.share_to_sina_title;
        public static final int share_to_wechat_friend_title = com.raltalia.android.shortrent.R.string.share_to_wechat_friend_title;
    }
}
