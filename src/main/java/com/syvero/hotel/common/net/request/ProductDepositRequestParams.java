/*
 * Asks for the deposit currency details of a product list, keyed by the house's unitId;
 * getEnumType reports getproductdeposit.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 *
 * 产品列表币种参数
 *
 */
public class ProductDepositRequestParams extends AbsSyveRoRequestParams {
    public class Params implements Serializable {

        /**
         * 房屋ID
         */
        public long unitId;

        static final long serialVersionUID = -2333821590622497058L;
    }

    /**
     * unitId starts at 0 and stays 0 if it is never set.
     */
    public Params parameter = new Params();

    static final long serialVersionUID = -4550401169521928404L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getproductdeposit;
    }

}
