/*
 * Promotion data made of a list of virtual-pay items, a mutex holder and a merchant subsidy. It is
 * used in the price-calculation request and response, the create-order request and the order form
 * response.
 */
package com.syvero.hotel.business.order.model.response;

import java.util.List;

public class OrderPromotionResponse {
    static final long serialVersionUID = 4872943106758202811L;
    private List<OrderVirtualPayResponse> items;
    private MutexBean mutex;
    private MerchantSubsidyBean merchantSubsidy;

    public MerchantSubsidyBean getMerchantSubsidy() {
        return merchantSubsidy;
    }

    public void setMerchantSubsidy(MerchantSubsidyBean merchantSubsidy) {
        this.merchantSubsidy = merchantSubsidy;
    }

    public MutexBean getMutex() {
        return mutex;
    }

    public void setMutex(MutexBean mutex) {
        this.mutex = mutex;
    }

    public List<OrderVirtualPayResponse> getItems() {
        return items;
    }

    public void setItems(List<OrderVirtualPayResponse> items) {
        this.items = items;
    }

    /**
     * Static nested classes, so they can be built without an OrderPromotionResponse instance,
     * unlike the inner Parameter classes of the request models.
     */
    public static class MutexBean {
        static final long serialVersionUID = 3043993359925329631L;
    }

    public static class MerchantSubsidyBean {
        static final long serialVersionUID = 6173136094186634493L;
        private float amount;
        private String name;
    }
}
