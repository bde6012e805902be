/*
 * Collects resource ids used by the house-publish dialogs and share panel as static int constants,
 * grouped by kind in nested classes: layouts, view ids, drawables, further view ids and strings.
 * Each value is a resource id to hand to an Android API that takes one, not the resource itself.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/**
 * Resource ids of the house-publish dialogs and share panel, under the nested names their code reads;
 * each one is the app's own R field of the same name.
 */
public final class PublishHouseResIds {

    /**
     * Layout ids, turned into views by inflating them.
     */
    public static final class LayoutIds {
        public static final int dialog_house_path_prompt = R.layout.dialog_house_path_prompt;
        public static final int dialog_house_publish_waka_prompt = R.layout.dialog_house_publish_waka_prompt;
    }

    /**
     * View ids from the app-wide R.id namespace, looked up in an inflated view tree.
     */
    public static final class ViewIds {
        public static final int image_close = R.id.image_close;
        public static final int text_button_make = R.id.text_button_make;
    }

    /**
     * Drawable ids; they must be resolved through Resources or set on an image view before
     * anything is drawn.
     */
    public static final class drawable {
        public static final int house_publish_pic_house_q_rent_01 = R.drawable.house_publish_pic_house_q_rent_01;
        public static final int house_publish_pic_house_q_rent_02 = R.drawable.house_publish_pic_house_q_rent_02;
        public static final int house_publish_pic_house_q_rent_03 = R.drawable.house_publish_pic_house_q_rent_03;
        public static final int house_publish_pic_house_q_safe = R.drawable.house_publish_pic_house_q_safe;
        public static final int house_publish_pic_house_q_self_01 = R.drawable.house_publish_pic_house_q_self_01;
        public static final int house_publish_pic_house_q_self_02 = R.drawable.house_publish_pic_house_q_self_02;
        public static final int house_publish_pic_house_q_self_03 = R.drawable.house_publish_pic_house_q_self_03;
        public static final int ic_house_preview_gray = R.drawable.ic_house_preview_gray;
        public static final int ic_house_share_gray = R.drawable.ic_house_share_gray;
        public static final int phone_house = R.drawable.phone_house;
    }

    /**
     * Same R.id namespace as ViewIds; the group a constant sits in does not change its value.
     */
    public static final class id {
        public static final int shortmessageLayout = R.id.shortmessageLayout;
        public static final int weiboLayout = R.id.weiboLayout;
        public static final int weixinLayout = R.id.weixinLayout;
        public static final int weixinfriendLayout = R.id.weixinfriendLayout;
    }

    public static final class string {
        /**
         * Equal to PublishResources.StringRes.btn_cancel and btn_confirm, since all of them copy
         * the same R fields.
         */
        public static final int btn_cancel = R.string.btn_cancel;
        public static final int btn_confirm = R.string.btn_confirm;
        public static final int post_active_hint = R.string.post_active_hint;
        public static final int post_del_hint = R.string.post_del_hint;
        public static final int post_house_type_select = R.string.post_house_type_select;
        public static final int post_inactive_hint = R.string.post_inactive_hint;
    }

    /**
     * Private and never called, so the class is only read through its static members.
     */
    private PublishHouseResIds() {
    }
}
