package com.syvero.hotel.model;


import java.io.Serializable;
import java.util.List;

/**
 * An order as the order pages show and pay it: the unit and hotel, the stay, the state, the
 * amounts (and what each way of payment covers), the rules and the contacts.
 */
public class orderInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public long orderID;
    public String orderNumber;
    public long unitID;
    public String unitName;
    public String unitAddress;
    public String productName;
    public String houseTypeName;
    public String defaultImageUrl;
    public String UnitShareUrl;
    public long hotelID;
    public long HotelCustomerID;
    public long newChatId;
    public String chatTeamId;
    public int chatSesstionType;
    public int EnumHotelType;
    public int EnumHotelSourceType;
    public long PackageProductID;
    public String cityName;
    public String frontOfficeAddress;
    public double latitude;
    public double longitude;
    public int hwType;
    public String checkInDate;
    public String checkOutDate;
    public int bookingCount;
    public int adjustBookingCount;
    public int enumOrderStatus;
    public String enumOrderStatusDesc;
    public int enumBookingWorkflow;
    public int enumHotelOutSource;
    public int enumCommentStatus;
    public int enumOrderOperationFlag;
    public int enumVirtualPaymentType;
    public int depositPaymentStatus;
    public boolean isDeposit;
    public boolean isExempteDeposit;
    public boolean isTasteRoom;
    public boolean isRemark;
    public boolean canUseYeePay;
    public boolean tnsSkin;
    public boolean hasCtripCar;
    public String ctripCarUrl;
    public boolean isShowTianQiBao;
    public String tianQiBaoUrl;
    public String lastPayTime;
    public float needPayAmount;
    public float preAmount;
    public float unitEarnest;
    public float onlineDeposit;
    public float payToHotel;
    public float paidByCashAccountAmount;
    public float paidByGiftcardAmount;
    public float paidByIntegrationAmount;
    public float paidByPrepayCardAmount;
    public float payToHotelPaidByCashAccountAmount;
    public float payToHotelPaidByGiftcardAmount;
    public float payToHotelPaidByIntegrationAmount;
    public float payToHotelPaidByPrepayCardAmount;
    public int integrationUseLimit;
    public List<String> checkInRuleList;
    public List<String> cancelRuleList;
    public List<String> OrderConfirmMessageList;
    public String hotelPhone;
    public String hotelPhonePaySuccess;
    public String realTimeServiceHotlinePattern;
    public String serviceHotlineTip;
    public Banner banner;
    /** The order as the server wrote it, handed on to the friends' bargain lookup. */
    public String orderJson;

    /** The order is paid at the hotel (its operation flags say so). */
    public boolean isPayToHotel() {
        return (enumOrderOperationFlag & EnumOrderOperationFlag.PayToHotel.getValue()) != 0;
    }

    /** The banner of an order page: its navigations (pictures with links). */
    public static class Banner implements Serializable {
        static final long serialVersionUID = 1L;

        public List<MobileNavigationModel> navigations;
    }
}
