/*
 * Flight and pickup data for booking a car transfer from an airport to a house. Flight fields such
 * as terminal, times and traffic info are filled from the flight, while setLocalData adds the
 * destination and product from a unitDetail. getFlightInfo builds a display string, clone gives an
 * independent copy for editing, and isClosePickUpTime checks the arrival time string against the
 * current clock.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.unitDetail;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlightForCarServiceData implements Serializable, Cloneable {

    static final long serialVersionUID = 2243722359268184223L;
    public String company;       //代表航空公司
    public String flightNo;// 代表航班号
    public double endTerminalLat;                   // 代表到达航站楼维度
    public double endTerminalLng;                   // 代表到达航站楼经度
    public String endTerminal;       // 代表到达航站楼,例如 T3
    public String startTerminal;
    public int guestCnt;            // 代表人数
    public String useTimeText;

    public String trafficInfo;  //代表交通信息				MU5002

    // 填写航班号之后默认自动填写的部分
    public String startTime;                //代表出发时间，【String】   例如："2017-07-20 10:25:00"
    public String endTime;             //代表到达时间，【String】   例如："2017-07-20 13:45:00"
    public String houseAddress;
    public double houseLon;                           //代表gallop_point经度
    public double houseLat;	                       //代表gallop_point维度
    public Date date;

    // 本地专用数据
    public long productId;

    /**
     * Copies the destination from the unit: address, latitude into houseLat, longitude into
     * houseLon, and records the product ID.
     */
    public void setLocalData(unitDetail detail,long productId)
    {
        houseAddress = detail.address;
        houseLat = detail.latitude;
        houseLon = detail.longitude;
        this.productId = productId;
    }

    /**
     * Joins company and flightNo with no separator, skipping nulls; e.g. "MU" and "5002" give
     * "MU5002", and both null gives an empty string.
     */
    public String getFlightInfo()
    {
        StringBuilder stringBuilder = new StringBuilder();
        if(company!=null)
        {
            stringBuilder.append(company);
        }
        if(flightNo!=null)
        {
            stringBuilder.append(flightNo);
        }
        return stringBuilder.toString();
    }

    @Override
    public FlightForCarServiceData clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same Date instance with
            // the original and a change to that Date shows in both.
            FlightForCarServiceData o = (FlightForCarServiceData) super.clone();
            o.date = date;
            return o;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 到达时间距现在不足5小时
    public boolean isClosePickUpTime()
    {
        // A new formatter per call, since SimpleDateFormat holds mutable parse state; endTime must
        // match this pattern and is read in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Milliseconds from now until arrival; an arrival already past gives a negative value
            // and so also counts as close.
            long d = simpleDateFormat.parse(endTime).getTime() - System.currentTimeMillis();
            // Five hours is 18,000,000 ms; e.g. arrival 3 hours ahead gives about 10,800,000,
            // which is below it, so true. An unparseable endTime falls through to false.
            if(d<5*60*60*1000L)
            {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
