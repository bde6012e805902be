/*
 * Serializable record of one add-on item in an order, with accessors that read its
 * TyingGoodsSnapshotVo and contact list. Each accessor first hands the call to $flashChange's
 * dispatcher when that field is set. Otherwise it falls back to an empty string, null or false
 * when there is no snapshot, so callers such as TyingGoodsOrderDetailVo.getInfo can classify and
 * label items without their own null checks.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtils;

public class TyingGoodsOrderItemVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long   serialVersionUID               = 3130661365490665330L;
    public String                  useDate;
    /**
     * Unit count; getInfo sums it per kind, and eachPrice divides by 1 instead when it is zero or
     * negative.
     */
    public int                     count;
    public float                   totalAmount;
    public String                  statusDesc;
    public TyingGoodsSnapshotVo    tyingGoodsSnapshot;
    public List<TicketContactInfoVo> contactList;
    public float                   prepayAmount;
    public float                   fineAmount;
    public float                   refundAmount;
    public String                  navigationUrl;
    public String                  tip;
    public boolean                 cancelEnabled;
    public long packingOrderNo;
    public CarInfoVo carInfo;

    /**
     * 说明 : 每个商品的单价
     */
    public float eachPrice() {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch(
                    "eachPrice.()F",
                    this
            )).floatValue();
        }
        // Example: totalAmount 90 and count 3 give 30; count 0 gives 90, the whole total, instead
        // of a non-finite result.
        return totalAmount / (count > 0 ? count : 1);
    }

    public String getName() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getName.()Ljava/lang/String;",
                    this
            );
        }
        // Reads the same shortDesc field as getDescription, but gives an empty string instead of
        // null when there is no snapshot.
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.shortDesc;
    }

    public String getImageURL() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getImageURL.()Ljava/lang/String;",
                    this
            );
        }
        // Only the first product image is used; no snapshot or an empty image list both give null.
        if (tyingGoodsSnapshot == null) {
            return null;
        } else if (CollectionUtils.isEmpty(tyingGoodsSnapshot.productImages)) {
            return null;
        } else {
            return tyingGoodsSnapshot.productImages.get(0);
        }

    }


    public boolean isTicket() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "isTicket.()Z",
                    this
            )).booleanValue();
        }
        // The kind checks delegate to the snapshot and are false when there is none; getInfo
        // relies on this to leave such items out of every count.
        return tyingGoodsSnapshot != null && tyingGoodsSnapshot.isTicket();
    }

    public boolean isGift() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "isGift.()Z",
                    this
            )).booleanValue();
        }
        return tyingGoodsSnapshot != null && tyingGoodsSnapshot.isGift();
    }

    public boolean isService() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "isService.()Z",
                    this
            )).booleanValue();
        }
        return tyingGoodsSnapshot != null && tyingGoodsSnapshot.isService();
    }

    /**
     * getInfo never calls isInsure, so this check does not affect the order summary.
     */
    public boolean isInsure() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "isInsure.()Z",
                    this
            )).booleanValue();
        }
        return tyingGoodsSnapshot != null && tyingGoodsSnapshot.isInsure();
    }

    public String getGuests() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getGuests.()Ljava/lang/String;",
                    this
            );
        }
        // No contacts gives an empty string.
        if (CollectionUtils.isEmpty(contactList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (TicketContactInfoVo item : contactList) {
            // Names are joined with two spaces and trim drops the trailing pair, so names A and B
            // give "A  B"; a null name is appended as the text null.
            sb.append(item.name).append("  ");
        }
        return sb.toString().trim();
    }

    public String getCategory() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getCategory.()Ljava/lang/String;",
                    this
            );
        }
        // getCategory, getTitle, getDescription and getTag each return a single snapshot field, or
        // null when there is no snapshot.
        return tyingGoodsSnapshot == null ? null : tyingGoodsSnapshot.tyingProductTypeName;
    }

    public String getTitle() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getTitle.()Ljava/lang/String;",
                    this
            );
        }
        return tyingGoodsSnapshot == null ? null : tyingGoodsSnapshot.name;
    }

    public String getDescription() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getDescription.()Ljava/lang/String;",
                    this
            );
        }
        return tyingGoodsSnapshot == null ? null : tyingGoodsSnapshot.shortDesc;
    }

    public String getTag() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch(
                    "getTag.()Ljava/lang/String;",
                    this
            );
        }
        return tyingGoodsSnapshot == null ? null : tyingGoodsSnapshot.subName;
    }

}
