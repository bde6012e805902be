/*
 * Exposes the app's drawable, id and layout ids under nested classes named like R's own, so the
 * module's code writes ImResources.id.tv_title where it would otherwise name the app's R; each
 * field holds the app's R value of the same name.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/** Resource ids of the module under the names its code uses, pointing at the app's resources. */
public final class ImResources {

    /**
     * Only the static fields are used; no instance is made.
     */
    private ImResources() {
    }

    /**
     * The nested class names follow R's lowercase inner classes, so references read the same way.
     */
    public static final class drawable {
        public static final int im_arrow_back = R.drawable.im_arrow_back;
    }

    /**
     * Each is the value of the same-named R.id field, read when this class is initialized.
     */
    public static final class id {
        public static final int btn_add_auto_reply = R.id.btn_add_auto_reply;
        public static final int ckb_select_all = R.id.ckb_select_all;
        public static final int iiv_always_open = R.id.iiv_always_open;
        public static final int iiv_by_self = R.id.iiv_by_self;
        public static final int iiv_close = R.id.iiv_close;
        public static final int iiv_custom_open = R.id.iiv_custom_open;
        public static final int iiv_from_store = R.id.iiv_from_store;
        public static final int iiv_mistake = R.id.iiv_mistake;
        public static final int iiv_other = R.id.iiv_other;
        public static final int img_about_auto_reply = R.id.img_about_auto_reply;
        public static final int img_close = R.id.img_close;
        public static final int lly_auto_reply_container = R.id.lly_auto_reply_container;
        public static final int lly_multiple_area = R.id.lly_multiple_area;
        public static final int lly_system_reply_container = R.id.lly_system_reply_container;
        public static final int top_header = R.id.top_header;
        public static final int tv_auto_reply_setting = R.id.tv_auto_reply_setting;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_title = R.id.tv_title;
        public static final int xlist_auto_reply = R.id.xlist_auto_reply;
        public static final int xlist_units = R.id.xlist_units;
    }

    /**
     * Layouts to inflate; like the others these name R.layout fields directly, so a resource
     * renamed in the app must be renamed here too or this class no longer compiles.
     */
    public static final class layout {
        public static final int im_dialog_about_me = R.layout.im_dialog_about_me;
        public static final int im_dialog_auto_reply_setting = R.layout.im_dialog_auto_reply_setting;
        public static final int im_dialog_multiple_unit_picker = R.layout.im_dialog_multiple_unit_picker;
        public static final int im_dialog_reply_close_reason = R.layout.im_dialog_reply_close_reason;
        public static final int im_fragment_smart_auto_reply = R.layout.im_fragment_smart_auto_reply;
    }
}
