/*
 * Describes a mixed payment of one order, combining a cash amount, points and lists of card
 * number/password pairs, along with the payment type, the number of stages and a pay-at-hotel
 * flag. Callers fill the eagerly created parameter, and getEnumType reports PayTogether.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.NumberPasswordPair;

import java.util.List;

/**
 * 
 * <p>
 * 多种支付方式混合支付参数model
 * </p>
 * 
 */
public class PayTogetherRequestParams extends AbsSyveRoRequestParams {


    public class PayTogetherParameter {
        /**
         * 订单id
         */
        public long orderID;

        /**
         * 订单号
         */
        public String orderNumber;

        /**
         * 现金支付金额
         */
        public float cash;

        /**
         * 积分支付金额
         */
        public int point;

        /**
         * 支付方式 <p>
         *          1:Alipay = 1, 2:店面付 也就是财务接待
         *          </p>
         */
        public int EnumPaymentType;


        /**
         * 支付跳转url
         */
        public String androidPay; 
        
        /**
         * 无线支付的所有卡（有限的卡为红卡，无限的卡为常规卡）
         */
        public List<NumberPasswordPair> cards;
        /**
         * A second list of number/password pairs beside cards. Both lists start null, so a caller
         * must assign a list rather than add to one.
         */
        public List<NumberPasswordPair> prepaycards;
        /**
         * 分诺天数
         */
        public int totalStages;

        /**  是否是到店支付**/
        public boolean isPayToHotel;
        static final long serialVersionUID = -4315476408914126507L;

    }

    /**
     * Numeric fields start at 0, booleans at false, and strings and lists at null until they are
     * set.
     */
    public PayTogetherParameter parameter = new PayTogetherParameter();

    static final long serialVersionUID = -3466801519753496436L;

    public PayTogetherRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.PayTogether;
    }

}
