/*
 * Describes an add-on ticket and derives its price, stock and start date from the inherited
 * dailyPrice list. Each per-day lookup formats the requested Date with the application's
 * dateFormat and takes the first entry whose day string matches. When nothing matches, the price
 * falls back to 0, the original price to -1 and the inventory to 0. getMaxCount caps the
 * configured maxCount by that day's inventory, and isAvailableOn reports whether that inventory is
 * positive. Equality and hashing depend on productId alone.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import unnamed.CollectionUtils;

public class TicketDetailVo extends BaseTyingGoodsFormVo implements Serializable {
    static final long serialVersionUID = -6650028021899120116L;


    public int verifyType;
    public Date ticketUseTime;
    public boolean IsActiveOnCheckInDate;

    /**
     * Returns 0 when no entry matches, as well as for a null day.
     */
    public float getPrice(Date day) {
        FragmentProductDayPrice item = getPriceItem(day);
        if (item == null) {
            return 0;
        }
        return item.amount;
    }

    /**
     * Returns -1 when no entry matches, so a missing entry can be told apart from an original
     * price of 0.
     */
    public float getPriceOriginal(Date day) {
        FragmentProductDayPrice item = getPriceItem(day);
        if (item == null) {
            return -1;
        }
        return item.originalAmount;
    }

    public FragmentProductDayPrice getPriceItem(Date day) {
        // Returns null for a null day or for a null or empty list, before any formatting.
        if (day == null || CollectionUtils.isEmpty(dailyPrice)) {
            return null;
        }
        FragmentProductDayPrice result;
        Iterator<FragmentProductDayPrice> iterator = dailyPrice.iterator();
        while (iterator.hasNext()) {
            result = iterator.next();
            if (SyveRoApplication.getInstance().dateFormat.format(day).equals(result.day)) {
                return result;
            }
        }
        return null;
    }

    /**
     * For example, maxCount 5 with an inventory of 3 gives 3, and a day with no entry gives 0.
     */
    public int getMaxCount(Date day) {
        return Math.min(maxCount, getInventoryOn(day));
    }

    /**
     * A null or empty list gives 0. Otherwise day goes straight to format, so it must be non-null.
     * The first matching entry supplies the stock.
     */
    private int getInventoryOn(Date day) {
        if (CollectionUtils.isEmpty(dailyPrice)) {
            return 0;
        }

        Iterator<FragmentProductDayPrice> iterator = dailyPrice.iterator();
        FragmentProductDayPrice result;
        while (iterator.hasNext()) {
            result = iterator.next();
            if (SyveRoApplication.getInstance().dateFormat.format(day).equals(result.day)) {
                return result.inventory;
            }
        }
        return 0;
    }

    /**
     * True only when the matched entry has an inventory above 0; a day with no entry counts as
     * unavailable.
     */
    public boolean isAvailableOn(Date day) {
        return getInventoryOn(day) > 0;
    }

    /**
     * Parses the first entry's day whether or not that day is available. An empty list or an
     * unparseable day returns defaultValue instead of null.
     */
    public Date getTicketStartDate(Date defaultValue) {
        if (CollectionUtils.isEmpty(dailyPrice)) {
            return defaultValue;
        }

        try {
            return SyveRoApplication.getInstance().dateFormat.parse(dailyPrice.get(0).day);
        } catch (ParseException e) {
            return defaultValue;
        }
    }

    /**
     * Equal when both objects are of the same class and share productId; hashCode agrees with
     * this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TicketDetailVo that = (TicketDetailVo) o;

        return productId == that.productId;

    }

    @Override
    public int hashCode() {
        // Uses the same seed as Ticket.hashCode, so the result depends only on productId.
        int result = "ticket".hashCode();
        result = 31 * result + productId;
        return result;
    }
}
