/*
 * Mutable record of one house as shown on the order page. It holds identity, name and summary,
 * safety text, coordinates, picture, address, check-in and check-out times, city and territory,
 * deposit terms and booking flags. Every field is private with a plain getter and setter. None of
 * the setters validate or derive anything, so each value is exactly what was last assigned.
 */
package com.syvero.hotel.business.order.model.response;

public class OrderHouseInfoResponse {
    static final long serialVersionUID = -4071578888132091628L;
    private long houseId;
    private String houseName;
    private String houseSummary; //房屋推荐理由
    private String houseSafeDescription;
    /**
     * Longitude and latitude are doubles that default to 0.0, so an unset location reads as 0, 0
     * rather than as missing.
     */
    private double longitude;
    private double latitude;
    private String defaultPictureURL;
    private String address;
    /**
     * Independent of deposit and depositAmount, so setting it true does not zero the amount.
     */
    private boolean exempteDeposit; //是否免押金
    /**
     * Check-in and check-out times are raw strings, and no parsing or format check is done here.
     */
    private String checkInReceptionTime;
    private String checkOutLatestTime;
    private boolean fastBooking;//是否极速预订
    /**
     * A long like houseId, and 0 when unset.
     */
    private long cityId;
    /**
     * Deposit terms live both in this object and in depositAmount below. The two are set
     * separately, and nothing keeps depositAmount equal to deposit.getDepositAmount().
     */
    private OrderDepositResponse deposit;
    private float depositAmount;
    /**
     * Plain int with no bound, and 0 when unset.
     */
    private int recommendedGuests;//最大入住人数
    /**
     * Stored as given, so codes other than the two listed in the comment are also accepted.
     */
    private int cityTerritoryType;//1，境内；2，境外

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDefaultPictureURL() {
        return defaultPictureURL;
    }

    public void setDefaultPictureURL(String defaultPictureURL) {
        this.defaultPictureURL = defaultPictureURL;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public OrderDepositResponse getDeposit() {
        return deposit;
    }

    public void setDeposit(OrderDepositResponse deposit) {
        this.deposit = deposit;
    }

    public String getCheckInReceptionTime() {
        return checkInReceptionTime;
    }

    public void setCheckInReceptionTime(String checkInReceptionTime) {
        this.checkInReceptionTime = checkInReceptionTime;
    }

    public String getCheckOutLatestTime() {
        return checkOutLatestTime;
    }

    public void setCheckOutLatestTime(String checkOutLatestTime) {
        this.checkOutLatestTime = checkOutLatestTime;
    }

    public int getCityTerritoryType() {
        return cityTerritoryType;
    }

    public void setCityTerritoryType(int cityTerritoryType) {
        this.cityTerritoryType = cityTerritoryType;
    }

    public float getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(float depositAmount) {
        this.depositAmount = depositAmount;
    }

    public boolean isExempteDeposit() {
        return exempteDeposit;
    }

    public void setExempteDeposit(boolean exempteDeposit) {
        this.exempteDeposit = exempteDeposit;
    }

    public boolean isFastBooking() {
        return fastBooking;
    }

    public void setFastBooking(boolean fastBooking) {
        this.fastBooking = fastBooking;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseSafeDescription() {
        return houseSafeDescription;
    }

    public void setHouseSafeDescription(String houseSafeDescription) {
        this.houseSafeDescription = houseSafeDescription;
    }

    public String getHouseSummary() {
        return houseSummary;
    }

    public void setHouseSummary(String houseSummary) {
        this.houseSummary = houseSummary;
    }

    public int getRecommendedGuests() {
        return recommendedGuests;
    }

    public void setRecommendedGuests(int recommendedGuests) {
        this.recommendedGuests = recommendedGuests;
    }
}
