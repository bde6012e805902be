/*
 * Carries extra chat-screen data as one Serializable object: tip texts and a jump link, a
 * room-listing summary in RoomInfo, several feature switches, and a prepared "learn more" message.
 * Every member is a plain field with a getter and setter. Nothing is computed or checked here, so
 * null strings and zero numbers reach callers unchanged.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

/**
 * IM 扩展数据
 */
public class MayiIMExtra implements Serializable{

    private String landlordTips;
    private String shortrentTips;
    private String tipsJumpUrl;
    private RoomInfo roomInfo;
    /**
     * The switch fields are primitives, so when no value is set they read as false or 0 rather
     * than null.
     */
    private boolean voiceSwitch;//IM语音功能开关true 打开 false 关闭
    /**
     * This is a numeric type code rather than a boolean, and this class never interprets its
     * values.
     */
    private int callSwitchType;//IM电话/电话提醒功能开关类型
    private boolean recRoomSwitch;//是否开启推荐房源功能
    private boolean imOrderListSwitch;//是否显示IM自己的订单列表入口
    /**
     * Held as a full MayiChatMessage object, so it is serialized together with this object.
     */
    private MayiChatMessage learnMoreMsg;

    public String getLandlordTips() {
        return landlordTips;
    }

    public void setLandlordTips(String landlordTips) {
        this.landlordTips = landlordTips;
    }

    public String getShortrentTips() {
        return shortrentTips;
    }

    public void setShortrentTips(String shortrentTips) {
        this.shortrentTips = shortrentTips;
    }

    public String getTipsJumpUrl() {
        return tipsJumpUrl;
    }

    public void setTipsJumpUrl(String tipsJumpUrl) {
        this.tipsJumpUrl = tipsJumpUrl;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }


    public boolean isVoiceSwitch() {
        return voiceSwitch;
    }

    public void setVoiceSwitch(boolean voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    public int getCallSwitchType() {
        return callSwitchType;
    }

    public void setCallSwitchType(int callSwitchType) {
        this.callSwitchType = callSwitchType;
    }

    public boolean isRecRoomSwitch() {
        return recRoomSwitch;
    }

    public void setRecRoomSwitch(boolean recRoomSwitch) {
        this.recRoomSwitch = recRoomSwitch;
    }

    public boolean isImOrderListSwitch() {
        return imOrderListSwitch;
    }

    public void setImOrderListSwitch(boolean imOrderListSwitch) {
        this.imOrderListSwitch = imOrderListSwitch;
    }

    public MayiChatMessage getLearnMoreMsg() {
        return learnMoreMsg;
    }

    public void setLearnMoreMsg(MayiChatMessage learnMoreMsg) {
        this.learnMoreMsg = learnMoreMsg;
    }


    /**
     * This is a non-static inner class. Creating one outside MayiIMExtra needs an enclosing
     * instance (extra.new RoomInfo()), and Java serialization of a RoomInfo also writes that
     * enclosing MayiIMExtra.
     */
    public class RoomInfo implements Serializable{

        private String title;//房源标题
        private String mainImage;//房源展示图
        private int roomNum;//室
        private int guestNum;//客
        /**
         * The price is a long, so it holds whole numbers only.
         */
        private long dayPrice;//日租价格
        private String displayAddress;//房源地址
        private String stateDesc;//房源状态描述
        private String ratingScoreDesc;//房源分值描述
        /**
         * The score is a float here, while MayiMsgExt keeps the rating score, comment count and
         * order count as strings, so moving values between the two needs conversion.
         */
        private float ratingScore;//房源分值
        private int commentNum;//房源评论数
        private int sucOrders;//房源成交单数
        /**
         * Holds the button text only; this class attaches no action to it.
         */
        private String sendRoomInfoBtn;//发送房源详情按钮

        public String getSendRoomInfoBtn() {
            return sendRoomInfoBtn;
        }

        public void setSendRoomInfoBtn(String sendRoomInfoBtn) {
            this.sendRoomInfoBtn = sendRoomInfoBtn;
        }

        public String getRatingScoreDesc() {
            return ratingScoreDesc;
        }

        public void setRatingScoreDesc(String ratingScoreDesc) {
            this.ratingScoreDesc = ratingScoreDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMainImage() {
            return mainImage;
        }

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }

        public int getGuestNum() {
            return guestNum;
        }

        public void setGuestNum(int guestNum) {
            this.guestNum = guestNum;
        }

        public long getDayPrice() {
            return dayPrice;
        }

        public void setDayPrice(long dayPrice) {
            this.dayPrice = dayPrice;
        }

        public String getDisplayAddress() {
            return displayAddress;
        }

        public void setDisplayAddress(String displayAddress) {
            this.displayAddress = displayAddress;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public float getRatingScore() {
            return ratingScore;
        }

        public void setRatingScore(float ratingScore) {
            this.ratingScore = ratingScore;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getSucOrders() {
            return sucOrders;
        }

        public void setSucOrders(int sucOrders) {
            this.sucOrders = sucOrders;
        }
    }

}
