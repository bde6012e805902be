/*
 * Records the publish overview's taps as analytics events, each under the house shown on the page.
 * Every helper goes through track, which reads the house id from the page and names the event as
 * the number, a dash, then the label. trackPathClick puts 9 in front of the route entry's own id,
 * and trackDialogClick passes its arguments on unchanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The click events of the publish overview (HousePostNavFragment): each names the tapped part with
 * the overview's event number, counted for the house the page shows (EventTracker.page).
 */
public final class PostStepTracker {

    private PostStepTracker() {
    }

    public static void track(Fragment page, String id, String name) {
        // A page that is not the overview's view is still tracked, with a null house id.
        String houseUnitId = page instanceof PostNavContract.View ? ((PostNavContract.View) page).getHouseUnitId() : null;
        // For example, trackPrice sends the event "10-" followed by its label.
        new EventTracker(page).page(houseUnitId).event(id + "-" + name);
    }

    public static void trackDialogClick(Fragment page, String id, String name) {
        track(page, id, name);
    }

    public static void trackPathClick(Fragment page, String id, String name) {
        // Route taps share the number 9: an id of 2 becomes "9-2", followed by a dash and the
        // name.
        track(page, "9-" + id, name);
    }

    public static void trackUploadPhotos(Fragment page) {
        track(page, "3", "房屋照片");
    }

    public static void trackPosition(Fragment page) {
        track(page, "4", "基本信息");
    }

    public static void trackDetail(Fragment page) {
        track(page, "5", "详细信息");
    }

    public static void trackDescription(Fragment page) {
        track(page, "6", "房源描述");
    }

    public static void trackFacility(Fragment page) {
        track(page, "7", "配套设施");
    }

    public static void trackCheckin(Fragment page) {
        track(page, "8", "入住说明");
    }

    public static void trackPrice(Fragment page) {
        track(page, "10", "价格设定");
    }

    public static void trackQualification(Fragment page) {
        track(page, "11", "相关资质");
    }

    public static void trackDelete(Fragment page) {
        track(page, "12", "删除");
    }

    public static void trackPublish(Fragment page) {
        track(page, "13", "提交审核");
    }

    public static void trackActivate(Fragment page) {
        track(page, "14", "上架");
    }

    public static void trackDeactivate(Fragment page) {
        track(page, "16", "下架");
    }
}
