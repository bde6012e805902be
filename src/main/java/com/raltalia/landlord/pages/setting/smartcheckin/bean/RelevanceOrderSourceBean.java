/*
 * Serializable holder for a list of SourceItem entries, which is read and replaced as a whole
 * through its getter and setter and stays null until set.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关联订单来源Bean
 */
public class RelevanceOrderSourceBean implements Serializable{
    private ArrayList<SourceItem> source;//第三方渠道列表

    public ArrayList<SourceItem> getSource() {
        return source;
    }

    public void setSource(ArrayList<SourceItem> source) {
        this.source = source;
    }
}
