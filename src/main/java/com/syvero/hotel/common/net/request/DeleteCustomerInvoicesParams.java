/*
 * Sends the ids of saved delivery addresses to delete, and getEnumType tags the request as
 * deleteCustomerInvoices.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Deletes saved delivery addresses by id. */
public class DeleteCustomerInvoicesParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deleteCustomerInvoices;
    }

    public static class Parameter {
        /**
         * Null until the caller assigns an array.
         */
        public int[] ids;
    }
}
