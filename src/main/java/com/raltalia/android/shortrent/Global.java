/*
 * String names for broadcast actions on login, logout, payment, commenting, token expiry and
 * third-party login results. A sender and its receivers match only when both use the same
 * constant, so editing one string here affects both ends.
 */
package com.raltalia.android.shortrent;

public class Global {

    public static final String USER_LOGIN_ACTION =
            "USER_LOGIN_ACTION";
    public static final String USER_LOGOUT_ACTION =
            "USER_LOGOUT_ACTION";
    public static final String ORDER_PAY_SUCCESS_ACTION =
            "ORDER_PAY_SUCCESS_ACTION";

    public static final String USER_COMMENT_ORDER_FINISHED_ACTION =
            "USER_COMMENT_ORDER_FINISHED_ACTION";
    public static final String ALI_WAP_PAY_FINISHED_ACTION =
            "ALI_WAP_PAY_FINISHED_ACTION";

    /**
     * Expiry actions are kept apart per account type, so a receiver can react to one without the
     * others.
     */
    public static final String TICKET_EXPIRE_ACTION = "TICKET_EXPIRE_ACTION";

    public static final String WEIBO_TOKEN_EXPIRE_ACTION = "WEIBO_TOKEN_EXPIRE_ACTION";

    public static final String QQ_TOKEN_EXPIRE_ACTION = "QQ_TOKEN_EXPIRE_ACTION";

    public static final String WEIBO_LOGIN_SUCCESS_ACTION = "WEIBO_LOGIN_SUCCESS_ACTION";

    public static final String WEIBO_LOGIN_FAILED_ACTION = "WEIBO_LOGIN_FAILED_ACTION";

    public static final String QQ_LOGIN_SUCCESS_ACTION = "QQ_LOGIN_SUCCESS_ACTION";

}
