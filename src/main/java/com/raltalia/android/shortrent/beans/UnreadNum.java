/*
 * Bundles four unread counters for a user's "my agreements" screen, each 0 until it is set. Unlike
 * its sibling beans, this class is not Serializable.
 */
package com.raltalia.android.shortrent.beans;

/**
 * 我的约定所需的各个数字
 */
public class UnreadNum {

    private int unReadOrderNum;//我的约定中订单的数字信息
    private int unReadQuickFindRoomNum;//我的约定中的的快速找房数字
    private int unReadCouponNum;//我的约定中的优惠券数字
    private int unReadMyNotification;//我的约定中的系统消息数字

    public int getUnReadOrderNum() {
        return unReadOrderNum;
    }

    public void setUnReadOrderNum(int unReadOrderNum) {
        this.unReadOrderNum = unReadOrderNum;
    }

    public int getUnReadQuickFindRoomNum() {
        return unReadQuickFindRoomNum;
    }

    public void setUnReadQuickFindRoomNum(int unReadQuickFindRoomNum) {
        this.unReadQuickFindRoomNum = unReadQuickFindRoomNum;
    }

    public int getUnReadCouponNum() {
        return unReadCouponNum;
    }

    public void setUnReadCouponNum(int unReadCouponNum) {
        this.unReadCouponNum = unReadCouponNum;
    }

    public int getUnReadMyNotification() {
        return unReadMyNotification;
    }

    public void setUnReadMyNotification(int unReadMyNotification) {
        this.unReadMyNotification = unReadMyNotification;
    }

    /**
     * Prints all four counters on one line, for logging.
     */
    @Override
    public String toString() {
        return "UnreadNum{" +
                "unReadOrderNum=" + unReadOrderNum +
                ", unReadQuickFindRoomNum=" + unReadQuickFindRoomNum +
                ", unReadCouponNum=" + unReadCouponNum +
                ", unReadMyNotification=" + unReadMyNotification +
                '}';
    }
}
