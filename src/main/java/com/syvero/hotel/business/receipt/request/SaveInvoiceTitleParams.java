/*
 * Request parameters for saveinvoicetitle. They hold every field of an invoice title, from its
 * type codes through the bank and company details to its ID.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发票，保存发票抬头，saveinvoicetitle，参数类
 *
 */
public class SaveInvoiceTitleParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -4880836118311997816L;
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.saveinvoicetitle;
    }


    public static class RequestP {
        static final long serialVersionUID = 880855341802451136L;
        /**
         * InvoiceTitleListModel defines 3 for a person and 1 for a business.
         */
        public int entityType;//发票主体类型 个人/单位
        /**
         * InvoiceTitleListModel defines 1 for normal and 2 for special.
         */
        public int invoiceType;//发票类型 普通/专用
        public String title;//发票抬头
        public String taxNo;//纳税人识别码
        public String bank;//开户行
        public String bankAccount;//银行账号
        public String companyAdd;//单位地址
        public String companyPhone;
        public String titleId;//发票抬头ID


    }
}
