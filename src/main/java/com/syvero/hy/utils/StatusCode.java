package com.syvero.hy.utils;

/**
 * The failure answers of the JS bridge: a code and its message, sent to the page with the call's
 * callback. A success is answered with code -10000 (see AbstractJsPlugin.sendSuccess).
 */
public class StatusCode {

    public static final StatusCode ERROR_API_NOT_EXIST = new StatusCode(10001, "接口不存在");
    public static final StatusCode ERROR_PARAMS_TYPE_INVALID = new StatusCode(10002, "参数类型错误");
    public static final StatusCode ERROR_PARAMS_NULL = new StatusCode(10003, "参数为空");
    public static final StatusCode ERROR_PARAMS_MISS = new StatusCode(10004, "缺少参数");
    public static final StatusCode ERROR_EXCEPTION = new StatusCode(10005, "执行异常");
    public static final StatusCode ERROR_DATA_ACTUIRE_FAILED = new StatusCode(10006, "获取数据失败");
    public static final StatusCode ERROR_USER_CANCEL = new StatusCode(10007, "用户取消");

    private final int code;
    private final String msg;

    public StatusCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
