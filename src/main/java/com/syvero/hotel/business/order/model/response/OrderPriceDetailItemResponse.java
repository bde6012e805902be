/*
 * Serializable line of a price breakdown, holding a cost summary name and type, a remark, a
 * show-more flag, a sort order, a total amount and a list of cost detail items.
 */
package com.syvero.hotel.business.order.model.response;

import java.io.Serializable;
import java.util.List;

public class OrderPriceDetailItemResponse implements Serializable {
    /**
     * Java serialization checks this value when reading a stream back, and changing it makes
     * instances written earlier fail to load.
     */
    static final long serialVersionUID = -7329664503702383947L;
    private String costSummaryName;
    private int costSummaryType;
    private String remark;
    private boolean showMore;
    /**
     * 价格明细页，价格项目排序
     */
    private int order;
    /**
     * Declared as a double, while OrderPriceDetailResponse keeps its amounts as float. Nothing
     * here checks that it equals the sum of costItems.
     */
    private double totalAmount;
    private List<OrderCostDetailResponse> costItems;

    public String getCostSummaryName() {
        return costSummaryName;
    }

    public void setCostSummaryName(String costSummaryName) {
        this.costSummaryName = costSummaryName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCostSummaryType() {
        return costSummaryType;
    }

    public void setCostSummaryType(int costSummaryType) {
        this.costSummaryType = costSummaryType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<OrderCostDetailResponse> getCostItems() {
        return costItems;
    }

    public void setCostItems(List<OrderCostDetailResponse> costItems) {
        this.costItems = costItems;
    }
}
