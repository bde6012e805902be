/*
 * Request tagged deleteCustomerInvoicesHead that removes invoice titles by ID. Unlike the contact
 * deletion request, ids is a plain int array that stays null until a caller assigns one.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p/>
 * 删除发票抬头
 */
public class DeleteCustomerInvoicesHeadParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deleteCustomerInvoicesHead;
    }

    public class Parameter {
        public int[] ids;
        static final long serialVersionUID = -4094088888768872855L;

    }
    static final long serialVersionUID = 8927193625823258374L;

}
