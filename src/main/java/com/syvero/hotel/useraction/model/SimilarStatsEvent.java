package com.syvero.hotel.useraction.model;

import com.syvero.hotel.base.BaseActivity;

import unnamed.UserActionTracker;

public class SimilarStatsEvent {
    static final long serialVersionUID = -8657243128164268921L;
    /**
     * 点击相似房源详情统计
     *
     * @param activity
     * @param unitName 房源名称
     * @param unitId   房源id
     * @param pos      位于列表的位置，从0开始
     */
    //"详情:房源名称"
    public static void onSimilarUnitDetail(BaseActivity activity, String unitName, long unitId, int pos) {
        pos+=1;//从1开始
        UserActionTracker.reportUserAction(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("详情:" +unitName)
                .buildActItemLink(String.valueOf(unitId))
                .buildActPos(pos + "-1")
                .build());
    }

    /**
     * 点击相似房源收藏统计
     *
     * @param activity
     * @param unitName 房源名称
     * @param unitId   房源id
     * @param pos      位于列表的位置，从0开始
     */
    public static void onSimilarFollow(BaseActivity activity, String unitName, long unitId, int pos) {
        pos+=1;//从1开始
        UserActionTracker.reportUserAction(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("收藏:" + unitName)
                .buildActItemLink(String.valueOf(unitId))
                .buildActPos(pos + "-2")
                .build());
    }
}
