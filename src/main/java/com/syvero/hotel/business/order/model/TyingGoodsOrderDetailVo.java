/*
 * Serializable holder of an order's add-on items, whose getInfo builds a short summary. It totals
 * unit counts per kind (ticket, gift, service), lists at most two non-empty kinds joined by 、, and
 * appends 等 when a third kind was present.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtils;

public class TyingGoodsOrderDetailVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long   serialVersionUID               = -5234687463576303841L;
    // Order商品
    public List<TyingGoodsOrderItemVo> items;

    /**
     * 说明 : 显示信息
     */
    public String getInfo() {
        // When $flashChange is set, the call goes to its dispatcher and the summary below is never
        // built.
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getInfo.()Ljava/lang/String;",
                    this
            );
        }

        int ticketCount = 0;
        int giftCount = 0;
        int serviceCount = 0;
        if (CollectionUtils.isNotEmpty(items)) {
            for (TyingGoodsOrderItemVo item : items) {
                // An item counts only toward the first kind it matches, checked in ticket, gift,
                // service order; items of none of these kinds add nothing.
                if (item.isTicket()) {
                    ticketCount += item.count;
                } else if (item.isGift()) {
                    giftCount += item.count;
                } else if (item.isService()) {
                    serviceCount += item.count;
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        if (ticketCount > 0) {
            sb.append(ticketCount).append("张门票");
        }

        if (giftCount > 0) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(giftCount).append("份礼品");
        }

        if (serviceCount > 0) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(serviceCount).append("份服务");
        }

        // Example: counts 2, 1, 3 first give "2张门票、1份礼品、3份服务"; the second 、 is found, everything
        // from it is cut and 等 appended, giving "2张门票、1份礼品等". No items, or all counts zero, give
        // an empty string.
        int idx = sb.indexOf("、");
        if (idx != -1) {
            int nextIdx = sb.indexOf("、", idx + 1);
            if (nextIdx > idx) {
                // 超过2个以上品类
                sb.delete(nextIdx, sb.length());
                sb.append("等");
            }
        }
        return sb.toString();
    }
}
