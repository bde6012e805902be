/*
 * Static lookups that turn numeric codes into Chinese display labels.
 */
package com.raltalia.android.shortrent.manager;

public class FilterResultManager {

    /**
     * Codes are 1-based: 1 maps to the first label, and 0 or anything above 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String createLeaseTypeFilter(int leaseType) {
        String[] leaseTypes = {"整租", "单间", "床位出租"};
        return leaseTypes[leaseType-1];
    }

    /**
     * 1-based over 16 labels: type 2 returns the second entry, and values outside 1..16 throw.
     */
    public static String createRoomTypeFilter(int type) {
        String[] roomTypes = {"民居", "公寓", "独栋别墅", "旅馆", "客栈", "阁楼",
                "四合院", "海边小屋", "集体宿舍", "林间小屋", "豪宅", "城堡", "树屋",
                "船舱", "房车", "冰屋"};
        return roomTypes[type-1];

    }

    public static String[] createPropertyFilter(int property) {
       return null;
    }

    /**
     * 1-based over six states: state 1 gives the first label, and 0 or 7 throws.
     */
    public static String createOrderStateFilter(int state) {
        String[] orderState = {"待确认", "待支付", "支付成功","取消","入住中","入住完成"};
        return orderState[state-1];
    }
    
    /**
     * Unlisted codes, including 13 and 14, return an empty string rather than throwing.
     */
    public static String createOrderCancelTypeFilter(int cancelType) {
        String cancelTypeText ="";
        switch (cancelType) {
        case 1:
            cancelTypeText = "房客取消待确认"; 
            break;
        case 2:
            cancelTypeText = "确认超时"; 
            break;
        case 3:
            cancelTypeText = "房东拒绝"; 
            break;
        case 4:
            cancelTypeText = "房客取消待付款"; 
            break;
        case 5:
            cancelTypeText = "房东拒绝待付款"; 
            break;
        case 6:
            cancelTypeText = "支付超时"; 
            break;
        case 7:
            cancelTypeText = "房客全额退款"; 
            break;
        case 8:
            cancelTypeText = "房客扣除订金"; 
            break;
        case 9:
            cancelTypeText = "房客提前退房"; 
            break;
        case 10:
            cancelTypeText = "房客异常退款（客服协调）"; 
            break;
        case 11:
            cancelTypeText = "已付款库存没有"; 
            break;
        case 12:
            cancelTypeText = "付款后房客取消"; 
            break;
        case 15:
            cancelTypeText = "库存不足系统取消"; 
            break;
        default:
            break;
        }
        return cancelTypeText;
    }

    /**
     * Unlike the other lookups, this index is 0-based: 0 gives the first label, 2 the last, and 3
     * or more throws.
     */
    public static String createPromotionTypeFilter(int promotiontype) {
        String[] orderState = {"没有使用促销","代金券","优惠券"}; 
        return orderState[promotiontype];
    }

}
