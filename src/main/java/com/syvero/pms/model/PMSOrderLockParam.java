/*
 * Builds request parameters for a door-lock password from one room of an order. The constructor
 * copies room and type ids and names and turns each guest into a Guest entry. The three factories
 * differ only in dates and autoSend: send-only leaves dates null and autoSend false, generate
 * copies the stay dates, and generate-and-send also sets autoSend.
 */
package com.syvero.pms.model;

import java.util.ArrayList;
import java.util.List;

public class PMSOrderLockParam {

    static final long serialVersionUID = -5541536566977664229L;

    /**
     * 关键参数
     */
    public String instanceId;
    public String orderUnitInstanceId;
    public int passwordType;
    public boolean autoSend;

    /**
     * 房间名字和房型名字
     */
    public String roomName;
    public String roomType;

    public String beginDate;
    public String endDate;

    /**
     * 入住人列表
     */
    public List<Guest> users;

    /**
     * An inner, non-static class, so each Guest is tied to an enclosing param object; the
     * constructor creates them from inside that instance.
     */
    public class Guest {
        public String userName;
        public String userMobile;
        public String userIdCard;
        static final long serialVersionUID = 8022232587675353823L;
    }

    /**
     * passwordType always starts at 0 here, and the dates stay null until a factory sets them.
     */
    public PMSOrderLockParam(PMSUnitInstanceDetail unitInstance) {
        instanceId = unitInstance.pmsUnitInstanceID;
        orderUnitInstanceId = unitInstance.orderUnitInstanceId;
        passwordType = 0;
        autoSend = false;
        roomName = unitInstance.pmsUnitInstanceName;
        roomType = unitInstance.pmsUnitTypeName;

        // users stays null, not an empty list, when the room has a null or empty guest list.
        if (unitInstance.guestList != null && unitInstance.guestList.size() > 0) {
            this.users = new ArrayList<>();
            for (PMSGuest guest : unitInstance.guestList) {
                Guest g = new Guest();
                g.userName = guest.guestName;
                g.userMobile = guest.linkPhone;
                g.userIdCard = guest.identifyCardNumber;
                this.users.add(g);
            }
        }
    }

    /**
     * 只下发密码时，需要的参数
     *
     * @param unitInstance 房间对象
     * @return 下发时服务器需要的参数对象
     */
    public static PMSOrderLockParam getSendParam(PMSUnitInstanceDetail unitInstance) {
        return new PMSOrderLockParam(unitInstance);
    }

    /**
     * 生成时调用
     *
     * @param unitInstance 房间对象
     * @return 生成密码的参数
     */
    public static PMSOrderLockParam getGenerateParam(PMSUnitInstanceDetail unitInstance) {
        PMSOrderLockParam param = new PMSOrderLockParam(unitInstance);
        // Stay dates are copied as given; a detail built from RoomStatusChooseInfo already carries
        // appended times such as " 14:00".
        param.beginDate = unitInstance.checkInDate;
        param.endDate = unitInstance.checkOutDate;
        return param;
    }

    /**
     * 生成并立即下发时返回的参数
     *
     * @param unitInstance 房间对象
     * @return 生成密码并下发时的接口需要的参数
     */
    public static PMSOrderLockParam getGenerateAndSendParam(PMSUnitInstanceDetail unitInstance) {
        PMSOrderLockParam param = new PMSOrderLockParam(unitInstance);
        param.beginDate = unitInstance.checkInDate;
        param.endDate = unitInstance.checkOutDate;
        // 生成密码并直接下发
        param.autoSend = true;
        return param;
    }
}
