/*
 * Request for third-party login, tagged OAuthLogin. Unlike most request classes beside it, it has
 * no nested parameter, so openid, access token, server code, site flag, uid and version all sit
 * directly on the object.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 第三方登录
 */
public class OauthLoginParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -5646451219983309587L;


    /**
     * No-argument constructor with an empty body; fields hold their initializer or default values
     * until the caller assigns them.
     */
    public OauthLoginParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.OAuthLogin;
    }

    /***openId*/
    public String openid;
    /**
     * accessToken
     */
    public String accessToken;
    /***服务器校验成功后返回的code*/
    public String thirdCode;
    /**
     * 第三方平台标识
     */
    public int enumOAuthSite;

    /**
     * Copied from SyveRoApplication.deviceId at construction; enumOAuthSite stays 0 until set.
     */
    public String uid = SyveRoApplication.deviceId;

    public String version = "android_214";


}
