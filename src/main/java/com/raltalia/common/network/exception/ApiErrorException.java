/*
 * Defines the app's API error codes as an enum that pairs each numeric code with a Chinese message
 * for the user, plus an exception that carries a code and a message. The exception is built either
 * from an enum constant or from a raw code and text taken from a server reply. A static map, built
 * on first use, turns a bare code back into its enum message.
 */
package com.raltalia.common.network.exception;

import com.raltalia.common.network.util.ApiErrorCodeTable;

import java.util.Hashtable;

public class ApiErrorException extends RequestException {
    /**
     * Codes are grouped by area but are not in numeric order. Every constant's code is distinct,
     * so the reverse map built from them loses no entry.
     */
    public enum ApiErrorType {
        // 框架错误
	    NetworkError(400,"网络请求发生错误"),
	    ServerError(500,"服务器拥堵,请稍候再试"),
		LocateFail(-100, "定位失败"),
		
        // 用户相关
        USER_LOGIN_ERROR(1000,"用户登陆错误"),
        TICKET_MAKE_ERROR(1001,"TICKET生成失败"),
        TICKET_BAD_ERROR(1002,"TICKET检验数据非法"),

        // 验证码相关
        AUTHCODE_MAKE_ERROR(1101,"手机或邮箱校验码生成错误"),
        AUTHCODE_VALID_ERROR(1102,"验证码错误"),
        AUTHCODE_INVALID_CT(1103,"验证码失效,请重新获取"),
        AUTHCODE_INVALID_NOTFOUND(1104,"无效验证码,请重新获取!"),
        USER_LOGIN_INVALID_UP(1105,"用户名密码错误,请重新输入"),
        
        // 用户相关
        USER_ERROR(2000,"用户异常，包含无法预知的异常"),
        USER_MAKE_ERROR(2100,"根据手机号或第三方用户生成蚂蚁用户时发生错误"),
        USER_UP_ERROR(2200,"修改用户信息保存时发生错误"),
        USER_UPPASS_OLDERROR_ERROR(2201,"修改密码时，原密码错误"),
        MOBILE_NOSET_ERROR(2202,"未设置手机!需要手机验证码的功能过程中，发现用户未绑定手机"),
        USER_UPMOBILE_ERROR(2203,"用户解除手机绑定失败"),
        USER_NOPASSWORD_ERROR(2204,"您未设置用户密码!用户修改某些绑定资料需要密码认证是未设置密码"),
        BANGDINGMOBILE_USED_ERROR(2205,"用户修改绑定手机时，修改的手机号已被绑定"),
        BANGDINGEMAIL_USED_ERROR(2206,"该邮箱已被绑定"),
        SETPASSWORD_ERROR(2207,"用户设置密码保存失败"),
        USER_NOTFOUND(2300,"查找用户发现用户不存在"),
        
        // 第三方
        THIRD_BANGDING_ERROR_BANGDING(2400,"绑定第三方用户失败"),

        USER_TICKET_LOSE(2600,"登录信息失效，请重新登录"),
        
        // 交易
        ORDER_SAVE_ERROR(3001,"保存订单失败"),
        ORDER_STOCK_LACK(3002,"该房源库存不足,请更改入住日期"),
        ORDER_COUPON_UNVALID(3005,"优惠劵使用未验证通过"),
        ORDER_SHOWTOTALPRICE_ERROR(3006,"订单价格计算错误"),
        ORDER_NOTWAITPAY_ERROR(3007,"抱歉,订单已失效,不能支付"),
        ORDER_ROOMOFFLINE_ERROR(3008,"抱歉,此房源已下线"),
        ORDER_ROOMMINDAY_ERROR(3009,"订单日期不满足房源要求的最小入住天数"),
        ORDER_CANCEL_CANCELED(3010,"订单已经是取消状态"),
        COUPON_ALREADY_USED(3012,"由于所选优惠券已被使用，现已替换为有效优惠券！"),
        ORDER_PAY_ERROR_PRICE_CHANGES(3019," "),
        APPLY_REFUND_OVERDUE(3021," "),
        
        //房源
        COORDINATE_NOT_FOUND(6001,"所在位置的未找到房源"),   
        
    	COMMON_WRONGFUL_ERROR(9527,"请输入有参考价值的内容"),
    	COMMON_ORDER_STATES_CHANGES(9528,"订单状态已经变更,刷新一下吧~"),
    	COMMON_CANCEL_ORDER_FAIL(9529,"订单取消失败"),
    	
    	//快速找房
    	QUICK_FIND_SEND_REPEAT_ERROR(6500,"重复发送了快捷找房需求。"),
    	QUICK_FIND_SEND_TIMES_ERROR(6501,"发送快捷找房的次数已经达到限制了（5条）"),
    	QUICK_FIND_NO_ROOM_ERROR(6502,"发送快捷找房的时候，未找到合适的房间"),
    	
    	//房东经营体系
     	LANDLORD_NONE_ROOM_TYPE_EXCEPTION(4704,"房东经营体系没有数据");

        private int code;
        private String message;

        private ApiErrorType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }
    }

    private int errorCode;
    /**
     * Both constructors set this. getMessage and getServerReturnsErrorMessage return it rather
     * than the text handed to the superclass.
     */
    private String errorMessage;

    /**
     * The first call to getErrorMessageOfCode fills this, and later calls reuse it. It is only
     * read or written inside that synchronized method.
     */
    private static Hashtable<Integer, ApiErrorType> errorMap;

    /**
     * Returns the enum message for a code, or null when no constant has that code. For example,
     * 3002 yields the stock-shortage text and 1234 yields null. Synchronizing keeps concurrent
     * first callers from building the map twice.
     */
    public synchronized static String getErrorMessageOfCode(int code) {
        if (errorMap == null) {
            errorMap = new Hashtable<Integer, ApiErrorType>();
            for (ApiErrorType aType : ApiErrorType.values()) {
                errorMap.put(aType.getCode(), aType);
            }
        }

        ApiErrorType theError = errorMap.get(code);
        if (theError != null) {
            return theError.getMessage();
        } else {
            return null;
        }
    }

    public ApiErrorException(int errorCode, String message) {
        // The superclass gets the code table's message for this code, but getMessage below returns
        // the message argument instead.
        super(ApiErrorCodeTable.getErrorMessage(errorCode));
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public ApiErrorException(ApiErrorType type) {
        super(type.getMessage());
        errorCode = type.getCode();
        errorMessage = type.getMessage();
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Overriding the Throwable message makes errorMessage appear through RequestException's
     * getLocalizedMessage and toString as well.
     */
    public String getMessage() {
        return this.errorMessage;
    }

    public String getServerReturnsErrorMessage() {
        return errorMessage;
    }

}
