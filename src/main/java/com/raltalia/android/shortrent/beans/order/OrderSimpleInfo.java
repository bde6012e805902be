/*
 * Builds one item of the user's order list from a JSONObject. The constructor copies the scalar
 * fields with org.json opt calls, which fall back to defaults instead of throwing, then parses the
 * nested socialShareItem and room values with Gson, and finally reads the room's id, title and
 * main image straight from the JSON into flat fields. JSON and Gson errors in the nested step are
 * printed and swallowed, so a bad nested value does not stop construction. The rest of the class
 * is plain accessors.
 */
package com.raltalia.android.shortrent.beans.order;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户的订单列表项
 */
@NBSInstrumented
public class OrderSimpleInfo extends BaseInfo{

	private static final long serialVersionUID = 909602777475213933L;
	
	/**
	 * 订单ID
	 */
	private long id;

	/**
	 * 入住日期
	 */
	private String checkinDate;

	/**
	 * 离店日期
	 */
	private String checkoutDate;
	
	/**
	 * 时长
	 */
	private int daysCount;

	/**
	 * 间数
	 */
	private int bookCount;

	/**
	 * 下单时间
	 */
	private String createTime;

	/**
	 * 展示颜色
	 */
	private int stateAliasColorType;

	/**
	 * 订单状态
	 */
	private int state;

	/**
	 * 订单状态别名
	 */
	private String stateAlias;

	/**
	 * 已取消的订单类型
	 * 1-逾期订单取消
	 * 2-超时未支付订单取消
	 * 其他数字-订单取消
	 */
	private int cancelType;
	
	/**
	 * 总价格
	 */
	private long totalPrice;
	public long getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(long consultPrice) {
		this.consultPrice = consultPrice;
	}

	/**
	 * 参考价格
	 */
	private long consultPrice;

	/**
	 * 押金
	 */
	private int deposit;
	/**
	 * 身份证确认次数
	 */
	private int remainIdentifyCount;
	
	public int getRemainIdentifyCount() {
		return remainIdentifyCount;
	}

	public void setRemainIdentifyCount(int remainIdentifyCount) {
		this.remainIdentifyCount = remainIdentifyCount;
	}

	/**
	 * 是否显示预付列表
	 */
	private int depositflag;
	
	public int getDepositflag() {
		return depositflag;
	}

	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}

	/**
	 * deposit is an int here while OrderPriceDetail keeps a double, and optInt truncates, so a
	 * JSON value of 12.5 is stored as 12.
	 */
	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}
	
	/**
	 * 房源ID
	 */
	private long roomId;

	/**
	 * 房源标题
	 */
	private String roomTitle;

	/**
	 * 房源封面图片URL
	 */
	private String roomMainImageUrl;

	/**
	 * Read with optString, so a missing key gives an empty string rather than null.
	 */
	private String refundState;

	/**
	 * 是否显示续住按钮
	 */
	private boolean isShowContinueOrder;

	/**
	 * 是否显示核对
	 */
	private boolean isShowHandleCheck;

	/**
	 * 是否显示续住可用编辑状态
	 */
	private boolean isContinueOrderEctive;

	/**
	 * 房屋信息
	 */
	private OrderRoomInfo room;
	
	/**
	 * buttonType
	 */
	private int buttonType;

	/**
	 * 订单删除按钮
	 */
	private boolean isOrderDeleteButton;

	/**
	 * Stays null when the JSON has no socialShareItem key, because the constructor parses it only
	 * when has() is true.
	 */
	private SocialShareItemInfo socialShareItem;

    public boolean isOrderDeleteButton() {
        return isOrderDeleteButton;
    }

    public void setOrderDeleteButton(boolean orderDeleteButton) {
        isOrderDeleteButton = orderDeleteButton;
    }

    /**
     * This is the only constructor, so every instance comes from a JSONObject. It does not read
     * state, buttonType, isShowContinueOrder, isShowHandleCheck, isContinueOrderEctive or
     * isOrderDeleteButton, so these stay 0 or false until their setters run.
     */
    public OrderSimpleInfo(JSONObject info) {
        this.id = info.optLong("id", 0);
        this.checkinDate = info.optString("checkinDate");
        this.checkoutDate  = info.optString("checkoutDate");
        // daysCount and bookCount default to 1, not 0, when the key is missing or not a number, so
        // a bare item still shows a duration of 1 and one room.
        this.daysCount = info.optInt("daysCount", 1);
        this.bookCount = info.optInt("bookCount", 1);
        this.createTime = info.optString("createTime");
        this.stateAliasColorType = info.optInt("stateAliasColorType");
        this.stateAlias = info.optString("stateAlias");
        this.cancelType = info.optInt("cancelType");
        // totalPrice is read with optInt and widened into the long field, while consultPrice on
        // the next line uses optLong.
        this.totalPrice = info.optInt("totalPrice");     
        this.consultPrice = info.optLong("consultPrice");
        this.deposit = info.optInt("deposit"); 
        this.remainIdentifyCount = info.optInt("remainIdentifyCount");
        this.depositflag = info.optInt("depositflag");
        this.refundState = info.optString("refundState");
        // A new Gson instance is made for each item and is used only for the two nested values
        // below.
        Gson gson = new Gson();
        try {
        	// 解析socialShareItem
        	if (info.has("socialShareItem")) {
        		// getString returns the value as text, even when it holds a nested JSON object,
        		// and Gson then parses that text into the target class.
        		String socialShareItemString = (info.getString("socialShareItem"));
        		this.socialShareItem = NBSGsonInstrumentation.fromJson(gson, socialShareItemString, SocialShareItemInfo.class);
        	}
        	
        	// 解析Room
        	String roomString = (info.getString("room"));
        	// room is read with getString and no has() check, so a missing key throws
        	// JSONException and room stays null; a JsonSyntaxException from socialShareItem above
        	// also skips this line.
        	this.room = NBSGsonInstrumentation.fromJson(gson, roomString, OrderRoomInfo.class);
        } catch (JsonSyntaxException e) {
            // Errors are only printed; the constructor goes on to fill the flat room fields.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optJSONObject returns null when room is missing or is not an object, which leaves roomId
        // at 0 and the title and image fields null. These fields are filled apart from the Gson
        // parse: if room contains a value Gson cannot map to OrderRoomInfo, room stays null but
        // roomTitle still gets "title".
        JSONObject roomInfo=info.optJSONObject("room");
        if (roomInfo != null) {
            this.roomId =roomInfo.optLong("id");
            this.roomTitle =roomInfo.optString("title");
            this.roomMainImageUrl=roomInfo.optString("mainImage");
        }

    }
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public int getDaysCount() {
		return daysCount;
	}

	public void setDaysCount(int daysCount) {
		this.daysCount = daysCount;
	}

	public int getBookCount() {
		return bookCount;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}	
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStateAlias() {
		return stateAlias;
	}

	public void setStateAlias(String stateAlias) {
		this.stateAlias = stateAlias;
	}

	/**
	 * A missing key gives 0 through optInt, which falls under the "other numbers" case in the
	 * field comment.
	 */
	public int getCancelType() {
		return cancelType;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}
	
	public long getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public String getRoomTitle() {
		return roomTitle;
	}

	public void setRoomTitle(String roomTitle) {
		this.roomTitle = roomTitle;
	}

	public String getRoomMainImageUrl() {
		return roomMainImageUrl;
	}

	public void setRoomMainImageUrl(String roomMainImageUrl) {
		this.roomMainImageUrl = roomMainImageUrl;
	}

	public OrderRoomInfo getRoom() {
		return room;
	}

	/**
	 * Setting room does not update roomId, roomTitle or roomMainImageUrl; those copies change only
	 * through the constructor or their own setters.
	 */
	public void setRoom(OrderRoomInfo room) {
		this.room = room;
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}	
	
	public SocialShareItemInfo getSocialShareItem() {
		return socialShareItem;
	}

	public void setSocialShareItem(SocialShareItemInfo socialShareItem) {
		this.socialShareItem = socialShareItem;
	}

	public String getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}

	public String getCheckoutDate() {
		return checkoutDate;
	}

	public void setCheckoutDate(String checkoutDate) {
		this.checkoutDate = checkoutDate;
	}
	public int getStateAliasColorType() {
		return stateAliasColorType;
	}

	public void setStateAliasColorType(int stateAliasColorType) {
		this.stateAliasColorType = stateAliasColorType;
	}

	public String getRefundState() {
		return refundState;
	}

	public void setRefundState(String refundState) {
		this.refundState = refundState;
	}

	public boolean isShowContinueOrder() {
		return isShowContinueOrder;
	}

	public void setIsShowContinueOrder(boolean isShowContinueOrder) {
		this.isShowContinueOrder = isShowContinueOrder;
	}

	public boolean isContinueOrderEctive() {
		return isContinueOrderEctive;
	}

	public void setIsContinueOrderEctive(boolean isContinueOrderEctive) {
		this.isContinueOrderEctive = isContinueOrderEctive;
	}

	public boolean isShowHandleCheck() {
		return isShowHandleCheck;
	}

	public void setShowHandleCheck(boolean showHandleCheck) {
		isShowHandleCheck = showHandleCheck;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
