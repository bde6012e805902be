/*
 * Describes a car service price request for a flight transfer, reported as request type
 * getcarserviceprice. A caller fills the nested parameter through setData, which copies values
 * from a FlightForCarServiceData and formats the two dates with the shared
 * SyveRoApplication.dateFormat.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.Date;

public class GetCarServicePriceParameter extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -6643993326993109574L;
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getcarserviceprice;
    }

    public class Parameter {

        static final long serialVersionUID = 1478320537259464253L;
        public String checkInDate;
        public String checkOutDate;
        public String endTerminal;//送达航站楼
        public double endTerminalLat;//送达航站楼纬度
        public double endTerminalLng;//送达航站楼经度
        public String flightNumber;//用车航班
        public int guestCnt;//乘坐人数
        public String houseAddress; //房屋地址
        public double houseLat;// 房屋纬度
        public double houseLon;// 房屋经度
        public int serviceType;
        public String useTime;
        public long tyingGoodsId;
        /**
         * The use date becomes checkInDate and the leave date becomes checkOutDate. carData must
         * not be null, because each field is read from it directly.
         */
        public void setData(FlightForCarServiceData carData, Date use, Date leave) {
            checkInDate = SyveRoApplication.dateFormat.format(use);
            checkOutDate = SyveRoApplication.dateFormat.format(leave);
            endTerminal = carData.endTerminal;
            endTerminalLat = carData.endTerminalLat;
            endTerminalLng = carData.endTerminalLng;
            flightNumber = carData.flightNo;
            guestCnt = carData.guestCnt;
            houseAddress = carData.houseAddress;
            houseLat = carData.houseLat;
            houseLon = carData.houseLon;
            // Fixed at 9 whatever carData holds.
            serviceType = 9;
            // useTime comes from carData.endTime, not from the use date passed in.
            useTime = carData.endTime;
            tyingGoodsId = carData.productId;
        }
    }

    /**
     * Parameter is a non-static inner class, so it can only be created through an instance of the
     * outer request, as here.
     */
    public Parameter parameter = new Parameter();
}
