/*
 * Sends each auto reply click to ClickTracker under one event id, im_auto_reply, and tells clicks
 * apart by a label. The public methods differ only in that label; some append a keyword, a
 * position or an on/off word after a hyphen.
 */
package unnamed;

import android.content.Context;

import com.syvero.messagemodule.business.ui.model.CustomAutoSettingDetail;

/** Click statistics of the merchant's auto replies (the smart reply tab and the rule editor). */
public class AutoReplyTracker {

    /**
     * Every label goes through here, so the event id is set in one place.
     */
    private static void track(Context context, String label) {
        ClickTracker.track(context, "im_auto_reply", label);
    }

    public static void trackBack(Context context) {
        track(context, "返回");
    }

    public static void trackAddEntry(Context context) {
        track(context, "新增自动回复");
    }

    public static void trackAddQuestion(Context context) {
        track(context, "添加问答");
    }

    public static void trackAutoReplyClick(Context context, String keyword) {
        // String concatenation writes a null keyword as "null".
        track(context, "自动回复-" + keyword);
    }

    public static void trackItemClick(Context context, int position) {
        track(context, "item-" + position);
    }

    public static void trackDeleteRule(Context context) {
        track(context, "删除");
    }

    public static void trackConfirmDelete(Context context) {
        track(context, "确定删除");
    }

    public static void trackCancelDelete(Context context) {
        track(context, "取消删除");
    }

    public static void trackDeleteQuestion(Context context, int position) {
        track(context, "删除问答-" + position);
    }

    public static void trackQuestionSwitch(Context context, int position, boolean use) {
        // Example: position 2 with use true gives the label 问答开关-2-开.
        track(context, "问答开关-" + position + "-" + (use ? "开" : "关"));
    }

    public static void trackSwitchEnable(Context context, boolean enable) {
        track(context, "启用-" + (enable ? "开" : "关"));
    }

    public static void trackSelectUnits(Context context) {
        track(context, "选择房屋");
    }

    public static void trackSwitchUnit(Context context) {
        track(context, "切换房屋");
    }

    public static void trackSave(Context context) {
        track(context, "保存");
    }

    public static void trackSettingEntry(Context context) {
        track(context, "自动回复设置");
    }

    public static void trackSettingStats(Context context, CustomAutoSettingDetail.EnumStats stats) {
        // Uses the enum constant's name, so renaming a constant changes the label that is sent.
        track(context, "设置-" + stats.name());
    }

    public static void trackSystemReplyEntry(Context context) {
        track(context, "系统自动回复");
    }
}
