/*
 * Serializable response model for the detail of one face-recognition check-in order, nested as
 * FaceRecognition, which holds a Lodgeunit and a FaceRecognitionNew, which holds a ScanFacePerson
 * array. ScanFaceOrderDetailModel fills it from JSON with Gson, so the field names must match the
 * JSON keys exactly. The three nested types are non-static inner classes, so code that creates one
 * directly needs an enclosing ScanFaceOrderDetailResponse instance.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * 刷脸入住单详情response
 */
public class ScanFaceOrderDetailResponse implements Serializable {

    /**
     * Stays null when the reply lacks this key, and ScanFaceOrderDetailModel.isDataLoaded tests
     * exactly this value.
     */
    private FaceRecognition faceRecognition;

    public FaceRecognition getFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(FaceRecognition faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    /**
     * Order detail: state is the numeric status code, while stateName and stateDesc carry the
     * display text sent with it; nothing here derives one from the other.
     */
    public class FaceRecognition implements Serializable {

        private String stateName;                   //入住单状态
        private String stateDesc;                   //具体描述
        /**
         * An absent key leaves the int default, so a missing state reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int state;                          //状态码
        private Lodgeunit lodgeunit;
        private FaceRecognitionNew faceRecognitionNew;
        /**
         * Check-in, check-out and creation times are kept as the strings sent and are never parsed
         * in this class.
         */
        private String checkInTime;                 //入住时间
        private String checkOutTime;                // 退房时间
        private String mobile;                            //  手机号
        private int checkInPersonNum;                 // 入住人数
        private String sourceName;                       // 订单渠道
        /**
         * Held as an int here, while ScanFaceOrderDetailModel takes the order id as a long.
         */
        private int faceRecognitionId;                  // 入住单号
        private String createTime;                   // 入住单时间

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public FaceRecognitionNew getFaceRecognitionNew() {
            return faceRecognitionNew;
        }

        public void setFaceRecognitionNew(FaceRecognitionNew faceRecognitionNew) {
            this.faceRecognitionNew = faceRecognitionNew;
        }

        public Lodgeunit getLodgeunit() {
            return lodgeunit;
        }

        public void setLodgeunit(Lodgeunit lodgeunit) {
            this.lodgeunit = lodgeunit;
        }

        public String getCheckInTime() {
            return checkInTime;
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCheckInPersonNum() {
            return checkInPersonNum;
        }

        public void setCheckInPersonNum(int checkInPersonNum) {
            this.checkInPersonNum = checkInPersonNum;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public int getFaceRecognitionId() {
            return faceRecognitionId;
        }

        public void setFaceRecognitionId(int faceRecognitionId) {
            this.faceRecognitionId = faceRecognitionId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Face collection progress: stateContentNum is preformatted display text such as "0/5采集人脸",
     * and person holds the ScanFacePerson entries, null when the key is absent.
     */
    public class FaceRecognitionNew implements Serializable {
        private String stateContentNum;             //"0/5采集人脸"
        private ScanFacePerson[] person;


        public String getStateContentNum() {
            return stateContentNum;
        }

        public void setStateContentNum(String stateContentNum) {
            this.stateContentNum = stateContentNum;
        }

        public ScanFacePerson[] getPerson() {
            return person;
        }

        public void setPerson(ScanFacePerson[] person) {
            this.person = person;
        }
    }

    /**
     * Room summary for the order, with title, image URL and address all held as plain strings.
     */
    public class Lodgeunit implements Serializable {
        private String title;
        private String imgUrl;
        private String roomAddress;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            this.roomAddress = roomAddress;
        }
    }

}
