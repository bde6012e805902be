/*
 * Request tagged AddReminder that adds a reminder for one product; it is built directly from a
 * ProductParamModel.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductParamModel;

import java.io.Serializable;

/**
 * 添加提醒
 */
public class AddReminderRequestParams extends AbsSyveRoRequestParams {
    public AddReminderParams parameter = new AddReminderParams();

    static final long serialVersionUID = 2794116398348831486L;

    /**
     * Copies the unit, product and package IDs into primitive fields at construction, so later
     * changes to product are not reflected, and a null product throws NullPointerException. The
     * field initializer has already run, so parameter is non-null here.
     */
    public AddReminderRequestParams(ProductParamModel product) {
        this.parameter.unitID = product.getUnitID();
        this.parameter.productID = product.getProductID();
        this.parameter.productPackageID = product.getProductPackageID();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.AddReminder;
    }

    class AddReminderParams implements Serializable {
        public long unitID;
        public long productID;
        public int productPackageID;
        static final long serialVersionUID = 409035594334374708L;

    }



}
