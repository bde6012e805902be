/*
 * Carries a unit's sale products: what the response base holds, plus one SaleContent payload with
 * the product lists, booking and prepay flags, check-in intros and a promotion link. Each
 * SaleProductModel in those lists is a bean holding one product's prices, tips and perks. It also
 * has three derived helpers. getUniqueId and getProductParamModel combine the product and package
 * ids with a unit id that the caller passes in, because the model stores no unit id of its own.
 * getShowTitle joins the name with a bracketed strategy name. Nothing here checks or fills in
 * values, so callers read back exactly what was set.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.business.order.model.Insurance;
import com.syvero.hotel.business.product.model.UnitCheckInIntroModel;
import com.syvero.hotel.dal.response;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils2;

/**
 * Adds one SaleContent payload on top of what response carries.
 */
public class SaleProductResponse extends response {
    static final long serialVersionUID = 2528725570941177807L;
    /**
     * Null until setContent is called. getContent hands back this same object, so changes made
     * through it show up in this response.
     */
    private SaleContent content;

    public SaleContent getContent() {
        return content;
    }

    public void setContent(SaleContent content) {
        this.content = content;
    }

    /**
     * Being a non-static inner class, a SaleContent can only be created through an existing
     * SaleProductResponse (outer.new SaleContent()), and it keeps a hidden reference to that outer
     * object.
     */
    public class SaleContent {
        static final long serialVersionUID = -1918681628108073715L;

        /**
         * Public, and also exposed through a getter and setter. Both paths reach this one field,
         * so a list assigned directly is exactly what getElectricChargeProductlist returns.
         */
        public List<SaleProductModel> electricChargeProductlist;

        /**
         * Kept apart from electricChargeProductlist; nothing here merges the two lists or removes
         * duplicates between them. The getter returns the stored reference, so edits to it change
         * this content.
         */
        private List<SaleProductModel> list;

        /**
         * A count carried as text, not a number. A caller that needs arithmetic has to parse it
         * and decide what an empty or null value means.
         */
        private String count;

        /**
         * Backed by two accessor pairs, isAcceptBookingTime/setAcceptBookingTime and
         * getIsAcceptBookingTime/setIsAcceptBookingTime. Both setters write this one field, so the
         * last setter called wins, whichever name it used.
         */
        private boolean isAcceptBookingTime;

        private String electricChargeTip;

        /**
         * Public field that isSupportPrepay and setSupportPrepay also reach; false until something
         * sets it.
         */
        public boolean isSupportPrepay;

        private List<UnitCheckInIntroModel> unitCheckInIntros;

        private HyperLinkViewMode promotionLinkOfProduct;

        public HyperLinkViewMode getPromotionLinkOfProduct() {
            return promotionLinkOfProduct;
        }

        public void setPromotionLinkOfProduct(HyperLinkViewMode promotionLinkOfProduct) {
            this.promotionLinkOfProduct = promotionLinkOfProduct;
        }

        public List<UnitCheckInIntroModel> getUnitCheckInIntros() {
            return unitCheckInIntros;
        }

        public void setUnitCheckInIntros(List<UnitCheckInIntroModel> unitCheckInIntros) {
            this.unitCheckInIntros = unitCheckInIntros;
        }

        public boolean isAcceptBookingTime() {
            return isAcceptBookingTime;
        }

        public boolean isSupportPrepay() {
            return isSupportPrepay;
        }

        public List<SaleProductModel> getElectricChargeProductlist() {
            return electricChargeProductlist;
        }

        public void setAcceptBookingTime(boolean isAcceptBookingTime) {
            this.isAcceptBookingTime = isAcceptBookingTime;
        }

        public void setSupportPrepay(boolean isSupportPrepay) {
            this.isSupportPrepay = isSupportPrepay;
        }

        public void setElectricChargeProductlist(List<SaleProductModel> electricChargeProductlist) {
            this.electricChargeProductlist = electricChargeProductlist;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SaleProductModel> getList() {
            return list;
        }

        public void setList(List<SaleProductModel> list) {
            this.list = list;
        }

        /**
         * Second getter for the same field as isAcceptBookingTime(); both always return the same
         * value.
         */
        public boolean getIsAcceptBookingTime() {
            return isAcceptBookingTime;
        }

        public void setIsAcceptBookingTime(boolean isAcceptBookingTime) {
            this.isAcceptBookingTime = isAcceptBookingTime;
        }

        public String getElectricChargeTip() {
            return electricChargeTip;
        }

        public void setElectricChargeTip(String electricChargeTip) {
            this.electricChargeTip = electricChargeTip;
        }
    }

    /**
     * Static nested and Serializable, so an instance stands alone without an outer response and
     * can be written by Java serialization. For that to succeed, every non-transient field,
     * including the elements of insuranceList, has to be serializable too.
     */
    public static class SaleProductModel implements Serializable {

        /**
         * Fixes the version of the serialized form. Changing it makes previously serialized
         * instances fail to deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = 4704016255360118197L;

        /**
         * Product id. getUniqueId and getProductParamModel combine it with productPackageId and a
         * unit id supplied by the caller.
         */
        private int id;

        private String name;

        private String strategyTips;

        private String prePayTips;

        private String bookingTips;

        private boolean hasPromotion;

        private boolean isExpressBooking;

        private boolean allowBooking;

        private String strategyName;

        /**
         * Each amount below is stored exactly as given; no method here derives one amount from
         * another.
         */
        private float price;

        private float reduce;

        private float cashback;

        private float memberReduce;

        private float memberCashback;

        private float productPrice;

        private String cancelTips;

        /**
         * Stored independently of hasGift; nothing here keeps the flag and the list in step.
         */
        private List<String> gifts;

        private int startBookingTimeSpan;

        private float returnCash;
        private float displayPrice;

        /**
         * Public field that isRequriedInsurance and setRequriedInsurance also read and write.
         */
        public boolean requriedInsurance;

        /**
         * Null until set. getInsuranceList returns this same list, not a copy.
         */
        public List<Insurance> insuranceList;

        private String tip;
        private int returnType;
        /**
         * Each has* flag has a matching free*Des text that is set separately; nothing here keeps a
         * flag consistent with its text.
         */
        private boolean hasBreakfast;
        private boolean hasPickUpAir;
        private boolean hasPickUpTrain;
        private String freeBreakfastDes;
        private String freePickUpAirDes;
        private String freePickUpTrainDes;
        private boolean hasGift;

        private String bookingPrompts;

        private String h5PackageIntroUrl;// 套餐说明H5页的链接
        private float finalPrice;
        private int productFeature;
        public String tag;
        public String cashRateTag;
        public String activityInfo;
        /**
         * Public, and read directly by getUniqueId and getProductParamModel, so a value assigned
         * straight to the field without setProductPackageId still reaches both.
         */
        public int productPackageId;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public float getMemberCashback() {
            return memberCashback;
        }

        public void setMemberCashback(float memberCashback) {
            this.memberCashback = memberCashback;
        }

        public float getMemberReduce() {
            return memberReduce;
        }

        public void setMemberReduce(float memberReduce) {
            this.memberReduce = memberReduce;
        }

        public float getCashback() {
            return cashback;
        }

        public void setCashback(float cashback) {
            this.cashback = cashback;
        }

        public float getReduce() {
            return reduce;
        }

        public void setReduce(float reduce) {
            this.reduce = reduce;
        }

        public float getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(float productPrice) {
            this.productPrice = productPrice;
        }

        public float getDisplayPrice() {
            return displayPrice;
        }

        public void setDisplayPrice(float displayPrice) {
            this.displayPrice = displayPrice;
        }

        /**
         * Left at 0 when never set.
         */
        private int minStayNight;

        public void setMinStayNight(int minStayNight) {
            this.minStayNight = minStayNight;
        }

        public int getMinStayNight() {
            return minStayNight;
        }

        /**
         * Builds a key by joining the caller's unit id, this product id and the package id with
         * underscores; for example, unit 1001, id 5 and package 0 give "1001_5_0". Including the
         * package id keeps two packages of the same product apart. The unit id is a parameter
         * because this model does not store one.
         */
        public String getUniqueId(long uintId) {
            return uintId + "_" + id + "_" + productPackageId;
        }

        /**
         * Returns a new ProductParamModel on every call, filled with this product id, the package
         * id and the given unit id. Because the values are primitives, later changes to this model
         * do not reach a model already returned.
         */
        public ProductParamModel getProductParamModel(long uintId) {
            ProductParamModel productParamModel = new ProductParamModel();
            productParamModel.setProductID(id);
            productParamModel.setProductPackageID(productPackageId);
            productParamModel.setUnitID(uintId);
            return productParamModel;
        }

        public boolean isAllowBooking() {
            return allowBooking;
        }

        public void setAllowBooking(boolean allowBooking) {
            this.allowBooking = allowBooking;
        }

        public String getBookingTips() {
            return bookingTips;
        }

        public void setBookingTips(String bookingTips) {
            this.bookingTips = bookingTips;
        }

        public String getCancelTips() {
            return cancelTips;
        }

        public void setCancelTips(String cancelTips) {
            this.cancelTips = cancelTips;
        }

        public List<String> getGifts() {
            return gifts;
        }

        public void setGifts(List<String> gifts) {
            this.gifts = gifts;
        }

        public boolean isHasPromotion() {
            return hasPromotion;
        }

        public void setHasPromotion(boolean hasPromotion) {
            this.hasPromotion = hasPromotion;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isExpressBooking() {
            return isExpressBooking;
        }

        public void setExpressBooking(boolean isExpressBooking) {
            this.isExpressBooking = isExpressBooking;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrePayTips() {
            return prePayTips;
        }

        public void setPrePayTips(String prePayTips) {
            this.prePayTips = prePayTips;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getReturnCash() {
            return returnCash;
        }

        public void setReturnCash(float returnCash) {
            this.returnCash = returnCash;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public String getStrategyTips() {
            return strategyTips;
        }

        public void setStrategyTips(String strategyTips) {
            this.strategyTips = strategyTips;
        }

        public boolean isRequriedInsurance() {
            return requriedInsurance;
        }

        public List<Insurance> getInsuranceList() {
            return insuranceList;
        }

        public int getStartBookingTimeSpan() {
            return startBookingTimeSpan;
        }

        public void setRequriedInsurance(boolean requriedInsurance) {
            this.requriedInsurance = requriedInsurance;
        }

        public void setInsuranceList(List<Insurance> insuranceList) {
            this.insuranceList = insuranceList;
        }

        public void setStartBookingTimeSpan(int startBookingTimeSpan) {
            this.startBookingTimeSpan = startBookingTimeSpan;
        }

        /**
         * Appends the strategy name in square brackets after the product name; for example, name
         * "Deluxe" with strategy "Breakfast" gives "Deluxe[Breakfast]". A part that
         * StringUtils2.isEmpty reports as empty contributes nothing. So no brackets appear without
         * a strategy name, and the result is empty when both parts are.
         */
        public String getShowTitle() {
            String title = StringUtils2.isEmpty((CharSequence) name) ? "" : name;
            String desc = StringUtils2.isEmpty((CharSequence) strategyName) ? "" : "[" + strategyName + "]";

            return title + desc;
        }

        public int getReturnType() {
            return returnType;
        }

        public void setReturnType(int returnType) {
            this.returnType = returnType;
        }

        public boolean isHasBreakfast() {
            return hasBreakfast;
        }

        public void setHasBreakfast(boolean hasBreakfast) {
            this.hasBreakfast = hasBreakfast;
        }

        public boolean isHasPickUpAir() {
            return hasPickUpAir;
        }

        public void setHasPickUpAir(boolean hasPickUpAir) {
            this.hasPickUpAir = hasPickUpAir;
        }

        public boolean isHasPickUpTrain() {
            return hasPickUpTrain;
        }

        public void setHasPickUpTrain(boolean hasPickUpTrain) {
            this.hasPickUpTrain = hasPickUpTrain;
        }

        public String getFreeBreakfastDes() {
            return freeBreakfastDes;
        }

        public void setFreeBreakfastDes(String freeBreakfastDes) {
            this.freeBreakfastDes = freeBreakfastDes;
        }

        public String getFreePickUpAirDes() {
            return freePickUpAirDes;
        }

        public void setFreePickUpAirDes(String freePickUpAirDes) {
            this.freePickUpAirDes = freePickUpAirDes;
        }

        public String getFreePickUpTrainDes() {
            return freePickUpTrainDes;
        }

        public void setFreePickUpTrainDes(String freePickUpTrainDes) {
            this.freePickUpTrainDes = freePickUpTrainDes;
        }

        public boolean isHasGift() {
            return hasGift;
        }

        public void setHasGift(boolean hasGift) {
            this.hasGift = hasGift;
        }

        public String getBookingPrompts() {
            return bookingPrompts;
        }

        public void setBookingPrompts(String bookingPrompts) {
            this.bookingPrompts = bookingPrompts;
        }

        public String getH5PackageIntroUrl() {
            return h5PackageIntroUrl;
        }

        public void setH5PackageIntroUrl(String h5PackageIntroUrl) {
            this.h5PackageIntroUrl = h5PackageIntroUrl;
        }

        public void setFinalPrice(float finalPrice) {
            this.finalPrice = finalPrice;
        }

        public float getFinalPrice() {
            return finalPrice;
        }

        public void setProductFeature(int productFeature) {
            this.productFeature = productFeature;
        }

        public int getProductFeature() {
            return productFeature;
        }

        public int getProductPackageId() {
            return productPackageId;
        }

        public void setProductPackageId(int productPackageId) {
            this.productPackageId = productPackageId;
        }

        /**
         * Static accessor returning the class's serialization version constant, the same value for
         * every instance.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

    }
}
