/*
 * Holds the price breakdown for a booking: total, online and offline amounts, coupon and discount
 * figures, per-day prices, deposit and advance ratio, together with room, guest, scenic-spot,
 * insurance, payment-stage and invoice details. When it is read with Gson, the JSON key "items"
 * fills the per-day price array and the other fields take their own names. Nothing is computed
 * here: each getter returns the stored value, and toString prints a subset of the fields.
 */
package com.raltalia.android.shortrent.beans.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.ExtraCostBean;
import com.raltalia.android.shortrent.beans.room.BookRoomInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Money fields mix long (totalPrice, onlinePay, offlinePay, consultPrice, originalTotalPrice,
 * discountPrice) and double (couponPrice, deposit, advanceRatio). For example, totalPrice 300
 * minus couponPrice 20.5 widens to the double 279.5, so putting such a result back into a long
 * needs an explicit cast.
 */
public class OrderPriceDetail implements Serializable{

    /**
     * 总费用
     */   
    private long totalPrice;
    /**
     * 线上费用
     */ 
    private long onlinePay;
    /**
     * 线下费用是：服务费+餐费+水电物业费
     */  
    private long offlinePay;
    /**
     * 优惠价格
     */  
    private double couponPrice;    
    /**
     * 每天的价格
     */
    @Expose
    @SerializedName(value = "items")
    private RoomCalendarDayInfo[] dayPrices;

    /*
     * 参考价格
     */
    private long consultPrice;

    /**
     * 房源信息
     */
    private BookRoomInfo bookRoomInfo;
    /**
     * 入住人
     */
    private ArrayList<CheckinPerson> contacterList;
    /**
     * 景区选择地址
     */
    private String scenicspotWap;
    /**
     * 景区列表
     */
    private ScenicspotItem[] listScenicspotItem;
    /**
     * 不能买保险说明
     */      
    private String noInsureTips;
    /**
     * 不能订门票提醒
     */      
    private String noTicketTips;
    /**
     * 是否有优惠套餐
     */
    private boolean havePrivilege;
    
    /**
     * 是否需要短信身份证确认
     */
    private boolean idCardSwitch;
    
    /**
     * 景区门票开始日期
     */
    private String beginScenicspotDate;
    /**
     * 景区门票结束日期
     */
    private String endScenicspotDate;
    /**
     * 是否支持投保
     */
    private boolean isInsurance;

    /**
     * 押金
     */
    private double deposit;

	/**
	 * deposit defaults to 0 when nothing sets it, unlike the deposit in OnlinePayInfo, which
	 * starts at -1.
	 */
	public double getDeposit() {
		return deposit;
	}
	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}
	/**
     * 是否为必买保险（0、1）
     */
    private boolean insuranceRequired;
    /**
     * 是否显示预付列表
     */
    private int depositflag;
    /**
     * depositflag is an int code, not a boolean, and is returned exactly as stored.
     */
    public int getDepositflag() {
		return depositflag;
	}
	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}
	/**
     * 房源是否支持保险
     */
    private boolean isRoomSupportInsurance;
    
	/**
	 * The fields isInsurance, isRoomSupportInsurance and isCheckInNum keep their is prefix, so
	 * under Gson's default naming their JSON keys carry it too, even though the accessors drop it.
	 */
	public boolean isInsurance() {
		return isInsurance;
	}
	public void setInsurance(boolean isInsurance) {
		this.isInsurance = isInsurance;
	}
    /**
     * This required flag, isInsurance and isRoomSupportInsurance are stored separately, and this
     * class never reconciles them.
     */
    public boolean isInsuranceRequired() {
		return insuranceRequired;
	}
	public void setInsuranceRequired(boolean insuranceRequired) {
		this.insuranceRequired = insuranceRequired;
	}
	public boolean isIdCardSwitch() {
		return idCardSwitch;
	}
	public void setIdCardSwitch(boolean idCardSwitch) {
		this.idCardSwitch = idCardSwitch;
	}
	/**
	 * Scenic-spot dates are kept as raw strings; nothing here parses them or checks that the begin
	 * date comes before the end date.
	 */
	public String getBeginScenicspotDate() {
		return beginScenicspotDate;
	}
	public void setBeginScenicspotDate(String beginScenicspotDate) {
		this.beginScenicspotDate = beginScenicspotDate;
	}
	public String getEndScenicspotDate() {
		return endScenicspotDate;
	}
	public void setEndScenicspotDate(String endScenicspotDate) {
		this.endScenicspotDate = endScenicspotDate;
	}
	public boolean isRoomSupportInsurance() {
		return isRoomSupportInsurance;
	}
	public void setRoomSupportInsurance(boolean isRoomSupportInsurance) {
		this.isRoomSupportInsurance = isRoomSupportInsurance;
	}
	public boolean isHavePrivilege() {
		return havePrivilege;
	}
	public void setHavePrivilege(boolean havePrivilege) {
		this.havePrivilege = havePrivilege;
	}
	public String getNoInsureTips() {
		return noInsureTips;
	}
	public void setNoInsureTips(String noInsureTips) {
		this.noInsureTips = noInsureTips;
	}
	public String getNoTicketTips() {
		return noTicketTips;
	}
	public void setNoTicketTips(String noTicketTips) {
		this.noTicketTips = noTicketTips;
	}
	private String refundDesc;
	/**
	 * 预定使用说明
	 */
	private String preferentialDesc;
	/**
	 * 是否需要核对入住人员数量
	 */
	private boolean isCheckInNum;
	/**
	 * 额外费用
	 */
	private List<ExtraCostBean> listExtraCost;

	private SesameBean sesameItem;

	public String getScenicspotWap() {
		return scenicspotWap;
	}
	public void setScenicspotWap(String scenicspotWap) {
		this.scenicspotWap = scenicspotWap;
	}
	/**
	 * Returns the stored array itself; toString prints it with Arrays.toString, which gives "null"
	 * when the array is absent.
	 */
	public ScenicspotItem[] getListScenicspotItem() {
		return listScenicspotItem;
	}
	public void setListScenicspotItem(ScenicspotItem[] listScenicspotItem) {
		this.listScenicspotItem = listScenicspotItem;
	}
	/**
	 * 获取总的支付金额
	 * @return
	 */
	
	public long getTotalPrice() {
		// Returned as stored; this class never adds onlinePay and offlinePay to compare them
		// against the total.
		return totalPrice;
	}
	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}
	/**
	 * 获取线上支付金额
	 * @return
	 */
	
	public long getOnlinePay() {
		return onlinePay;
	}
	public void setOnlinePay(long onlinePay) {
		this.onlinePay = onlinePay;
	}
	/**
	 * 线下费用
	 * @return
	 */
	
	public long getOfflinePay() {
		// Only the summed offline amount is kept; its parts are not stored separately.
		return offlinePay;
	}
	public void setOfflinePay(long offlinePay) {
		this.offlinePay = offlinePay;
	}
	
	/**
	 * 优惠金额
	 * @return
	 */
	
	public double getCouponPrice() {
		// couponPrice is a double while discountPrice is a long; both are set independently, so
		// they can hold different values.
		return couponPrice;
	}
	public void setCouponPrice(double couponPrice) {
		this.couponPrice = couponPrice;
	}

	/** The coupon's text as the order pages show it, e.g. a cash voucher and its amount. */
	private String couponDesc;

	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	
	/**
	 * 获取每天的价格
	 * @return
	 */

	public RoomCalendarDayInfo[] getDayPrices() {
		// Filled from the JSON key "items" through @SerializedName; with Gson a missing key leaves
		// this null rather than an empty array, so callers check for null before iterating.
		return dayPrices;
	}
	public void setDayPrices(RoomCalendarDayInfo[] dayPrices) {
		this.dayPrices = dayPrices;
	}

	public long getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(long consultPrice) {
		this.consultPrice = consultPrice;
	}

	public BookRoomInfo getBookRoomInfo() {
		return bookRoomInfo;
	}
	public void setBookRoomInfo(BookRoomInfo bookRoomInfo) {
		this.bookRoomInfo = bookRoomInfo;
	}
	public String getPreferentialDesc() {
		return preferentialDesc;
	}
	public void setPreferentialDesc(String preferentialDesc) {
		this.preferentialDesc = preferentialDesc;
	}
	public String getRefundDesc() {
		return refundDesc;
	}
	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}
	public boolean isCheckInNum() {
		return isCheckInNum;
	}
	public void setIsCheckInNum(boolean isCheckInNum) {
		this.isCheckInNum = isCheckInNum;
	}
	/**
	 * Returns the stored list reference, which stays null if nothing set it.
	 */
	public List<ExtraCostBean> getListExtraCost() {
		return listExtraCost;
	}
	public void setListExtraCost(List<ExtraCostBean> listExtraCost) {
		this.listExtraCost = listExtraCost;
	}

	public SesameBean getSesameItem() {
		return sesameItem;
	}

	public void setSesameItem(SesameBean sesameItem) {
		this.sesameItem = sesameItem;
	}

	/**
	 * 订单原价
	 */
	private long originalTotalPrice;

	/**
	 * originalTotalPrice, historyOriginalTotalPrice and discountPrice are independent longs;
	 * nothing here derives one from another, for example the discount as original minus total.
	 */
	public long getOriginalTotalPrice() {
		return originalTotalPrice;
	}

	public void setOriginalTotalPrice(long originalTotalPrice) {
		this.originalTotalPrice = originalTotalPrice;
	}

	/**
	 * 历史订单原价
	 */
	private long historyOriginalTotalPrice;

	public long getHistoryOriginalTotalPrice() {
		return historyOriginalTotalPrice;
	}

	public void setHistoryOriginalTotalPrice(long historyOriginalTotalPrice) {
		this.historyOriginalTotalPrice = historyOriginalTotalPrice;
	}

	/**
	 * 优惠金额
	 */
	private long discountPrice;

	public long getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(long discountPrice) {
		this.discountPrice = discountPrice;
	}

	/**
	 * 预定支付
	 */
	private OnlinePaymentBean onPayDepositObj;
	/**
	 * 尾款支付
	 */
	private OnlinePaymentBean onPayBalanceObj;
	/**
	 * 发票
	 */
	private InvoiceObjBean invoiceObj;

	/**
	 * The deposit-stage and balance-stage payments share the OnlinePaymentBean type, so which
	 * stage an object belongs to is known only from the field that holds it.
	 */
	public OnlinePaymentBean getOnPayDepositObj() {
		return onPayDepositObj;
	}

	public void setOnPayDepositObj(OnlinePaymentBean onPayDepositObj) {
		this.onPayDepositObj = onPayDepositObj;
	}

	public OnlinePaymentBean getOnPayBalanceObj() {
		return onPayBalanceObj;
	}

	public void setOnPayBalanceObj(OnlinePaymentBean onPayBalanceObj) {
		this.onPayBalanceObj = onPayBalanceObj;
	}

	public InvoiceObjBean getInvoiceObj() {
		return invoiceObj;
	}

	public void setInvoiceObj(InvoiceObjBean invoiceObj) {
		this.invoiceObj = invoiceObj;
	}

    /**
     * The signature fixes the type as ArrayList, so a caller holding some other List has to copy
     * it into an ArrayList before calling the setter.
     */
    public ArrayList<CheckinPerson> getContacterList() {
        return contacterList;
    }

    public void setContacterList(ArrayList<CheckinPerson> contacterList) {
        this.contacterList = contacterList;
    }

	/**
	 * Prints the prices, per-day prices, room info, scenic-spot data, tips, privilege and ID-card
	 * flags and ticket dates; deposit, coupons, payment stages, invoice, guests and the fields
	 * declared after it do not appear in the output.
	 */
	@Override
	public String toString() {
		// Arrays.toString renders each element with its own toString and gives "null" for a null
		// array, so absent arrays print as null.
		return "OrderPriceDetail [totalPrice=" + totalPrice + ", onlinePay="
				+ onlinePay + ", offlinePay=" + offlinePay + ", couponPrice="
				+ couponPrice + ",  consultPrice=" + consultPrice + ", dayPrices=" + Arrays.toString(dayPrices)
				+ ", bookRoomInfo=" + bookRoomInfo + ", scenicspotWap="
				+ scenicspotWap + ", listScenicspotItem="
				+ Arrays.toString(listScenicspotItem) + ", noInsureTips="
				+ noInsureTips + ", noTicketTips=" + noTicketTips
				+ ", havePrivilege=" + havePrivilege + ", idCardSwitch="
				+ idCardSwitch + ", beginScenicspotDate="
				+ beginScenicspotDate + ", endScenicspotDate="
				+ endScenicspotDate + "]";
	}


	private String maxAmountJumpUrl;

	public String getMaxAmountJumpUrl() {
		return maxAmountJumpUrl;
	}

	public void setMaxAmountJumpUrl(String maxAmountJumpUrl) {
		this.maxAmountJumpUrl = maxAmountJumpUrl;
	}

	/**
	 * 广告位上达到条件时跳转的链接
	 */
	private String mayihbJumpUrl;

	public String getMayihbJumpUrl() {
		return mayihbJumpUrl;
	}

	public void setMayihbJumpUrl(String mayihbJumpUrl) {
		this.mayihbJumpUrl = mayihbJumpUrl;
	}

	/**
	 * 预付比率
	 */
	private double advanceRatio;

	/**
	 * Stored as a plain double with no range check.
	 */
	public double getAdvanceRatio() {
		return advanceRatio;
	}

	public void setAdvanceRatio(double advanceRatio) {
		this.advanceRatio = advanceRatio;
	}

	/**
	 * 优惠券
	 */
	private OrderCouponInfo usedCoupon;

    /**
     * usedCoupon is the same OrderCouponInfo type that OnlinePayInfo keeps as couponInfo.
     */
    public OrderCouponInfo getUsedCoupon() {
        return usedCoupon;
    }

    public void setUsedCoupon(OrderCouponInfo usedCoupon) {
        this.usedCoupon = usedCoupon;
    }
}
