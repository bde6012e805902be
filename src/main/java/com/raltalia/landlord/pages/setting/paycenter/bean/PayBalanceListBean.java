/*
 * Holds the settlement information for the pay center as an array of entries. Each entry has two
 * level ids, a title, a long balance, an explanation text with a colour value, a button value and
 * a bill URL. PayBalanceListModel fills an instance by parsing the server JSON with Gson, then
 * copies the array into its own list.
 */
package com.raltalia.landlord.pages.setting.paycenter.bean;

import java.io.Serializable;

/**
 * 结算信息实体类
 */
public class PayBalanceListBean implements Serializable{
    /**
     * Stays null when the parsed JSON has no balanceList, and PayBalanceListModel checks for that
     * before copying the entries.
     */
    private PayBanlanceBean[] balanceList;

    public PayBanlanceBean[] getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(PayBanlanceBean[] balanceList) {
        this.balanceList = balanceList;
    }

    /**
     * Non-static inner class, so building one with new from outside needs an enclosing
     * PayBalanceListBean instance; its accessors only read and write the fields with no checks.
     */
    public class PayBanlanceBean implements Serializable{

        private int oneLevelId;
        private int twoLevelId;
        private String    title;
        private long balance;
        private String explain;
        private int explainColor;
        private int button;
        private String billUrl;

        public int getOneLevelId() {
            return oneLevelId;
        }

        public void setOneLevelId(int oneLevelId) {
            this.oneLevelId = oneLevelId;
        }

        public int getTwoLevelId() {
            return twoLevelId;
        }

        public void setTwoLevelId(int twoLevelId) {
            this.twoLevelId = twoLevelId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getExplainColor() {
            return explainColor;
        }

        public void setExplainColor(int explainColor) {
            this.explainColor = explainColor;
        }

        public int getButton() {
            return button;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public String getBillUrl() {
            return billUrl;
        }

        public void setBillUrl(String billUrl) {
            this.billUrl = billUrl;
        }
    }
}
