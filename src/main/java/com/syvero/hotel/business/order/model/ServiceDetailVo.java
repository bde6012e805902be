/*
 * Describes an add-on transport service and answers date and price questions from the inherited
 * dailyPrice list. Price lookups format the requested Date with the application's dateFormat and
 * compare the result with each entry's day string, returning the first match. getPrice falls back
 * to 0 and getPriceOrigianl to -1 when nothing matches. getPickDate and getDates go the other way,
 * parsing day strings back into Dates. Equality rests on productId alone, and the four type
 * predicates compare serviceType with the constants 9 to 12.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;

public class ServiceDetailVo extends BaseTyingGoodsFormVo implements Serializable {
    /**
     * 接机
     */
    public static final int AIRPORT_PICK_UP = 9;
    /**
     * 送机
     */
    public static final int AIRPORT_DROP_OFF = 10;
    /**
     * 接站
     */
    public static final int STATION_PICK_UP = 11;
    /**
     * 送站
     */
    public static final int STATION_DROP_OFF = 12;
    /**
     * Fixed serialization version; changing it breaks reading of previously serialized instances.
     */
    static final long serialVersionUID = 3060510764879881111L;

    public String countTitle;
    public String serviceTimeTitle;
    public String priceTip;
    public int guestCntForRecheck;
    public String serviceTypeName;
    public String trafficNumberTitle;
    public String trafficNumberTip;
    public String queryTrafficBtText;
    public int serviceType;

    /**
     * Returns 0 for a null day, an empty list or a day with no entry, so a zero result cannot tell
     * a free day from an unpriced one.
     */
    public float getPrice(Date day) {
        FragmentProductDayPrice item = getPriceItem(day);
        if (item == null) {
            return 0;
        }
        return item.amount;
    }

    /**
     * Returns -1 rather than 0 when no entry exists, so a caller can tell a missing entry from an
     * original price of 0.
     */
    public float getPriceOrigianl(Date day) {
        FragmentProductDayPrice item = getPriceItem(day);
        if (item == null) {
            return -1;
        }
        return item.originalAmount;
    }

    public FragmentProductDayPrice getPriceItem(Date day) {
        FragmentProductDayPrice item;
        // A null day or a null or empty list returns before any formatting takes place.
        if (day == null || CollectionUtils.isEmpty(dailyPrice)) {
            return null;
        }
        Iterator<FragmentProductDayPrice> iterator = dailyPrice.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            // Matching is by formatted text, so two Dates that format to the same string match the
            // same entry; if the pattern has no time part, morning and evening of one day both
            // match. On duplicate days, the first entry wins.
            if (SyveRoApplication.getInstance().dateFormat.format(day).equals(item.day)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A non-null date is returned unchanged. Otherwise the first entry's day is parsed whether or
     * not that day is available, and a parse failure is printed and yields null.
     */
    public Date getPickDate(Date date) {
        if (date != null) {
            return date;
        }
        if (CollectionUtils.isEmpty(dailyPrice)) {
            return null;
        }
        try {
            return SyveRoApplication.getInstance().dateFormat.parse(dailyPrice.get(0).day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only for types 9 and 10.
     */
    public boolean isAirportService() {
        return isAirportPickUp() || isAirportDropOff();
    }

    /**
     * True only for types 11 and 12.
     */
    public boolean isStationService() {
        return isStationPickUp() || isStationDropOff();
    }

    public boolean isAirportPickUp() {
        return serviceType == AIRPORT_PICK_UP;
    }

    public boolean isAirportDropOff() {
        return serviceType == AIRPORT_DROP_OFF;
    }

    public boolean isStationPickUp() {
        return serviceType == STATION_PICK_UP;
    }

    public boolean isStationDropOff() {
        return serviceType == STATION_DROP_OFF;
    }

    /**
     * Equal when both objects are of the same class and share productId, whatever their other
     * fields hold; hashCode agrees with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServiceDetailVo that = (ServiceDetailVo) o;

        return productId == that.productId;

    }

    @Override
    public int hashCode() {
        // Seeding with a fixed string hash and then adding productId times one keeps the hash a
        // function of productId alone, matching equals.
        int result = "service".hashCode();
        result = 31 * result + productId;
        return result;
    }

    /**
     * Adds a Date for each entry whose isAvailable() is true, in list order, and prints and skips
     * any day that fails to parse. A null or empty list yields Collections.emptyList(), which is
     * immutable, so callers must not add to that result.
     */
    public List<Date> getDates() {
        List<Date> result;
        if (dailyPrice == null || dailyPrice.size() == 0) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<Date>();
            for (FragmentProductDayPrice it : dailyPrice) {
                if (it.isAvailable()) {
                    try {
                        result.add(SyveRoApplication.dateFormat.parse(it.day));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
