/*
 * Carries one entry of a payment option list as plain data: amounts and promotion figures,
 * colours, texts and text links for display, and flags for enabled, selected and mutual exclusion.
 * Entries nest through subItems, which holds more instances of the same class, so one object can
 * be the root of a tree of any depth. Every accessor only reads or writes its own field and
 * nothing checks ranges or ties one field to another, so consistency between, say, amount and
 * totalAmount rests with whoever fills the object.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.business.order.model.TextLink;

import java.io.Serializable;
import java.util.List;

public class OrderVirtualPayResponse implements Serializable {
    /**
     * Java serialization looks for a static final long with exactly this name; keeping the value
     * fixed lets stored instances still be read after fields are added.
     */
    static final long serialVersionUID = -398670533420001090L;
    /**
     * Amount fields are float, so decimal values such as 0.1 are held only approximately and sums
     * carry rounding error; every float field reads 0 until set.
     */
    private float amount;
    private String backgroundColorEnd;
    private String backgroundColorStart;
    private String currency;
    private String disableText;
    private boolean enabled;
    /**
     * Unlike the other fields this one is public and has no getter or setter, so code reads and
     * writes it directly.
     */
    public String extendInfo;
    private String fontColor;
    private String introduction;
    /**
     * Numeric codes such as itemType, order, promoSourceType and subType are plain ints stored as
     * given; an unset one reads as 0, which cannot be told apart from an explicit 0.
     */
    private int itemType;
    private String key;
    private TextLink leftBottomRemarks;
    private TextLink leftText;
    private int order;
    private float promoLimit;
    private float promoRate;
    private int promoSourceType;
    private String promoSourceTypeName;
    private TextLink rightBottomRemarks;
    private TextLink rightText;
    /**
     * Booleans default to false, so an entry never filled in reads as not enabled, not selected
     * and not mutually exclusive.
     */
    private boolean select;
    private String selectedIconUrl;
    /**
     * Null until set, so a leaf entry may carry a null rather than an empty list, and code walking
     * the tree has to handle both.
     */
    private List<OrderVirtualPayResponse> subItems;
    private boolean subMutex;
    private TextLink subTopIntroduction;
    private int subType;
    private String tip;
    private float totalAmount;
    private String validityDataText;

    public float getPromoRate() {
        return promoRate;
    }

    public void setPromoRate(float promoRate) {
        this.promoRate = promoRate;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getBackgroundColorEnd() {
        return this.backgroundColorEnd;
    }

    public void setBackgroundColorEnd(String backgroundColorEnd) {
        this.backgroundColorEnd = backgroundColorEnd;
    }

    public String getBackgroundColorStart() {
        return this.backgroundColorStart;
    }

    public void setBackgroundColorStart(String backgroundColorStart) {
        this.backgroundColorStart = backgroundColorStart;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TextLink getLeftBottomRemarks() {
        return this.leftBottomRemarks;
    }

    public void setLeftBottomRemarks(TextLink leftBottomRemarks) {
        this.leftBottomRemarks = leftBottomRemarks;
    }

    public TextLink getLeftText() {
        return this.leftText;
    }

    public void setLeftText(TextLink leftText) {
        this.leftText = leftText;
    }

    public float getPromoLimit() {
        return this.promoLimit;
    }

    public void setPromoLimit(float promoLimit) {
        this.promoLimit = promoLimit;
    }

    public int getPromoSourceType() {
        return this.promoSourceType;
    }

    public void setPromoSourceType(int promoSourceType) {
        this.promoSourceType = promoSourceType;
    }

    public String getPromoSourceTypeName() {
        return this.promoSourceTypeName;
    }

    public void setPromoSourceTypeName(String promoSourceTypeName) {
        this.promoSourceTypeName = promoSourceTypeName;
    }

    public TextLink getRightBottomRemarks() {
        return this.rightBottomRemarks;
    }

    public void setRightBottomRemarks(TextLink rightBottomRemarks) {
        this.rightBottomRemarks = rightBottomRemarks;
    }

    public TextLink getRightText() {
        return this.rightText;
    }

    public void setRightText(TextLink rightText) {
        this.rightText = rightText;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSubMutex() {
        return this.subMutex;
    }

    public void setSubMutex(boolean subMutex) {
        this.subMutex = subMutex;
    }

    public TextLink getSubTopIntroduction() {
        return this.subTopIntroduction;
    }

    public void setSubTopIntroduction(TextLink subTopIntroduction) {
        this.subTopIntroduction = subTopIntroduction;
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public float getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getValidityDataText() {
        return this.validityDataText;
    }

    public void setValidityDataText(String validityDataText) {
        this.validityDataText = validityDataText;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing children through it
     * changes this entry's tree.
     */
    public List<OrderVirtualPayResponse> getSubItems() {
        return this.subItems;
    }

    /**
     * Keeps the passed reference, so later edits to the caller's list show through this entry.
     */
    public void setSubItems(List<OrderVirtualPayResponse> subItems) {
        this.subItems = subItems;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDisableText() {
        return this.disableText;
    }

    public void setDisableText(String disableText) {
        this.disableText = disableText;
    }

    public String getSelectedIconUrl() {
        return this.selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }
}
