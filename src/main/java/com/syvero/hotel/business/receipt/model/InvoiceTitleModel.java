package com.syvero.hotel.business.receipt.model;

import java.io.Serializable;

/**
 * An invoice title: for a person or a business (entityType, see InvoiceTitleListModel), for a
 * normal or a special invoice, with the business's tax number, address, phone and bank account.
 */
public class InvoiceTitleModel implements Serializable {
    static final long serialVersionUID = 1L;

    private String titleId;
    private String title;
    private int entityType;
    private int invoiceType;
    private String taxNo;
    private String companyAdd;
    private String companyPhone;
    private String bank;
    private String bankAccount;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * The business's address and phone as one line under the title; empty for a person. The
     * invoice form shows the tax number on a line of its own.
     */
    public String getInvoiceTitleStyleStr() {
        if (entityType == InvoiceTitleListModel.ENTITY_TYPE_PERSON) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (companyAdd != null && companyAdd.length() > 0) {
            sb.append(companyAdd);
        }
        if (companyPhone != null && companyPhone.length() > 0) {
            sb.append(sb.length() > 0 ? " " : "").append(companyPhone);
        }
        return sb.toString();
    }
}
