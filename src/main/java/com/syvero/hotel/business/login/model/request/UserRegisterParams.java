package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 用户注册
 */
public class UserRegisterParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 4544402770877801867L;


    /**
     * Creating this object also creates RequestP, which reads SyveRoApplication.channelCode into
     * clientChannelCode at that moment; later changes to j are not reflected.
     */
    public RequestP parameter = new RequestP();

    /**
     * Copied from SyveRoApplication.deviceId at construction.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.UserRegister;
    }

    /**
     * Fields other than clientChannelCode start null.
     */
    public static class RequestP {
        static final long serialVersionUID = 5106450819243838038L;

        /**
         * 密码
         */
        public String password;
        /**
         * 电话号码
         */
        public String mobile;
        /**
         * 国家代码
         */
        public String countryCode;
        /**
         * 昵称
         */
        public String nickName;
        /**
         * 邀请码
         */
        public String inviteCode;
        /**
         * 渠道
         */
        public String channel;
        /**
         * 新渠道
         */
        public String clientChannelCode = SyveRoApplication.channelCode;
        /**
         * 头像地址
         */
        public String avatarUrl;

    }
}
