package com.syvero.order.merchantorder.model.response;

import com.syvero.order.merchantorder.model.ServiceGift;
import com.syvero.project.modle.Comment;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a merchant order as the order API gives it: status, guest, house and dates, money
 * (rent per night, fees, commission, deposit, refunds, fines), channel, cancellation and the
 * actions the host may take. It is an MOrder (order number and id, house, product, deposit), so
 * a detail can stand in for the order's row in the list.
 */
public class MOrderDetail extends MOrder {

    static final long serialVersionUID = 1L;

    /** See EnumOrderStatus. */
    public int enumOrderStatus;
    public String orderStatusLabel;
    /** See EnumOrderOperationFlag. */
    public int enumOperationFlag;
    public String bookingTime;
    /** The server's time of the detail (milliseconds); the confirm countdown counts from it. */
    public long timestamp;
    public boolean isShowCountdown;
    /** Seconds the host has to confirm, counted from timestamp. */
    public long cutoffSecToConfirm;

    public boolean isChangeOrder;
    public boolean hasChange;
    public OrderChangeInfo changeInfo;
    /** The names of the fields that a change of the order touched, such as "CheckInDate". */
    public List<String> changedFields;
    public boolean isAlreadyChangePrice;
    public boolean isSupportChangePrice;

    public int channelId;
    public String channelName;
    public String channelOrderNumber;
    public boolean ctripOrder;
    public boolean cgg;
    public boolean isApiSellChannelOrder;
    public boolean isShowAPISellChannelHotelName;
    public boolean isShowAPISellChannelUnitName;
    public String apiSellChannelHotelName;
    public String apiSellChannelUnitName;
    public String agreement;

    public boolean isCancel;
    public String cancelTime;
    public String cancelRule;
    public double cancelFineAmount;
    public double basePenaltyAmount;
    public ApplyCancelDetail applyCancelDetail;
    public Boolean isEarlyDeparture;
    public String leaveTime;
    public int remainedDays;
    public double remainedCost;
    public double returnFee;
    public double chargeFeeCost;
    public String underStayRule;

    public String currencySymbol;
    public double totalUnitAmount;
    public double originalTotalUnitAmount;
    public ArrayList<UnitFee> unitFees;
    public ArrayList<UnitFee> unitBaseFees;
    /** 2: the rent is the base price (rate plan of an outside product). */
    public int productExternalRpType;
    public int chargeModel;
    public double landlordRedPackage;
    public KeyValue landlordSubsidy;
    public double newRefundAmount;
    public OrderCommission orderCommission;
    public ArrayList<MerchantStatementVo> merchantStatements;
    public int isChannelOrderDepositFree;
    public String channelOrderDepositDesc;
    public boolean guaranteedByCredit;
    public boolean guaranteedBySyvero;
    public boolean isDepositDerateByCreditSesame;
    public boolean isGuarantee;
    public String guaranteeDesc;
    public String guaranteeType;
    public OrderHouseInsurance houseInsurance;

    public String bookerName;
    public String bookerInfoFileUrl;
    public String guestName;
    public String guestAvatarUrl;
    public int personCount;
    public String linkMobile;
    public String callNumber;
    public String callNumberDesc;
    public boolean isForeignNumber;
    public String syveRoTelTitle;
    public String bidirectionalCalleeNum;
    public boolean showCallEntrance;
    public boolean showChatEntrance;
    public String chatId;
    public String newChatId;
    public String chatSessionType;
    public String teamId;
    public boolean showFaceAuth;
    public String faceAuthRemark;
    public ArrayList<String> faceAuths;
    public Comment comment;
    public String toHotelRemarks;

    public long hotelId;
    public long unitId;
    public String unitPictureURL;
    public Unit unit;
    public int bookingCount;
    public String checkInDate;
    public String checkOutDate;
    public int bookingDays;
    public List<ServiceGift> serviceGifts;

    /** Whether a change of the order touched the named field. */
    public boolean isChanged(String field) {
        return changedFields != null && changedFields.contains(field);
    }

    public String getCancelFineAmountLocalCurrency() {
        return localCurrency(cancelFineAmount);
    }

    public String getBasePenaltyAmountLocalCurrency() {
        return localCurrency(basePenaltyAmount);
    }

    public String getRemainedCostLocalCurrency() {
        return localCurrency(remainedCost);
    }

    public String getreturnFeeLocalCurrency() {
        return localCurrency(returnFee);
    }

    public String getChargeFeeCostLocalCurrency() {
        return localCurrency(chargeFeeCost);
    }

    public String getOriginalTotalUnitAmountLocalCurrency() {
        return localCurrency(originalTotalUnitAmount);
    }

    private String localCurrency(double amount) {
        return (currencySymbol == null ? "\u00a5" : currencySymbol) + new DecimalFormat("0.00").format(amount);
    }

    /** A span of seconds as hours, minutes and seconds, such as "01:05:09". */
    public static String getStrFromSecond(long seconds) {
        return com.syvero.base.util.DateUtils.formatHourMinuteSecond(seconds * 1000L);
    }

    /** A title and an amount as shown. */
    public static class KeyValue implements Serializable {
        static final long serialVersionUID = 1L;

        public String k;
        public String v;
    }

    /** The guest's request to cancel: its status (see EnumHandlerCancelOrderStatus), text and page. */
    public static class ApplyCancelDetail implements Serializable {
        static final long serialVersionUID = 1L;

        public int applyCancelStatus;
        public String applyCancelCopywriting;
        public String url;
    }

    /** The house of the order; when its page may not be shown, urlPrompt says why. */
    public static class Unit implements Serializable {
        static final long serialVersionUID = 1L;

        public long unitId;
        public boolean showUrl;
        public String urlPrompt;
    }

    /** A night's rent of the order, or its extra-guest fee for that night. */
    public static class UnitFee implements Serializable {
        static final long serialVersionUID = 1L;

        public String rateDate;
        public String weekday;
        /** The amount as shown. */
        public String unitRate;
        public int addPeopleCount;
    }

    /** A named amount of the order (a refund, a service fee). */
    public static class AmountFee implements Serializable {
        static final long serialVersionUID = 1L;

        public String name;
        /** The amount as shown. */
        public String amount;
    }
}
