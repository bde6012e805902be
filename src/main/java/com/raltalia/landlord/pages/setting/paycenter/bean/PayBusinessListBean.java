/*
 * Carries the pay center's business detail and help data, which is a list of product entries plus
 * a payment log URL. PayBusinessListModel parses the whole response into one instance and keeps
 * it. That model treats the data as loaded only once the list inside is non-null.
 */
package com.raltalia.landlord.pages.setting.paycenter.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 业务明细和帮助实体类
 */
public class PayBusinessListBean implements Serializable{

    private ArrayList<OneProductBean> list;
    private String payLogUrl;

    public ArrayList<OneProductBean> getList() {
        return list;
    }

    public void setList(ArrayList<OneProductBean> list) {
        this.list = list;
    }

    public String getPayLogUrl() {
        return payLogUrl;
    }

    public void setPayLogUrl(String payLogUrl) {
        this.payLogUrl = payLogUrl;
    }

    /**
     * Non-static inner class whose fields are public as well as wrapped by accessors, so reads and
     * writes through either route reach the same state with no checks.
     */
    public class OneProductBean implements Serializable{
        public int    oneId;
        public String title;
        public String icon;
        public boolean clickable;

        public int getOneId() {
            return oneId;
        }

        public void setOneId(int oneId) {
            this.oneId = oneId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }
    }
}
