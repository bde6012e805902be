/*
 * Relative paths of the server endpoints for login, real-name verification, guest creation and
 * token checking, kept as interface constants.
 */
package com.lanvonix.abauthenticationkit.net;

public interface InterfaceName {
    /**
     * 登陆接口
     */
    String LOGIN_URL = "/api/sdk/auth/login.json";
    /**
     * 实名认证接口
     */
    String REAL_NAME_VERIFY_URL = "/api/service/realNameVerify.json";
    /**
     * 访客添加接口
     */
    String ADD_GUEST_URL = "/api/sdk/auth/addGuest.json";

    String CHECK_TOKEN="/api/service/checkToken.json";

}
