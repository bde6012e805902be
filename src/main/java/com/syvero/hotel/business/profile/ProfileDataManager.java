/*
 * Holds the current profile's user summary, order summary and customer card. Each is read lazily
 * as JSON from the PREF_PROFILE_FILE store and then kept in a field for later calls. One shared
 * instance comes from getInstance through the nested Holder class, and init stores the Context and
 * wipes the stored file. Each method that checks the static $flashChange hook hands the call to it
 * when one is set, instead of running its own body. Only the user summary has a setter, and it
 * writes the field and the store together.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;

import com.syvero.base.util.JsonUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.UserSummaryInfo;

import storage.ConfigStore;

public class ProfileDataManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3152413626630580925L;
    private Context context;
    private CustomerCardInfo customerCard;
    private OrderSummaryInfo orderSummary;
    private UserSummaryInfo userSummary;

    public static class Holder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3815247969271014929L;
        /**
         * Created when Holder is first touched, which happens on the first getInstance call made
         * without a hook set; Java class initialization runs this assignment once.
         */
        public static ProfileDataManager instance = new ProfileDataManager();
    }

    public static ProfileDataManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ProfileDataManager) change._access$dispatch("a.()Lcom/syvero/hotel/business/profile/d;");
        }
        return Holder.instance;
    }

    public void init(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        // Only the PREF_PROFILE_FILE store is cleared here. Summaries already loaded into this
        // instance keep their values, so a getter called afterwards returns its cached object
        // rather than rereading.
        clearCache();
    }

    public UserSummaryInfo getUserSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UserSummaryInfo) change._access$dispatch("b.()Lcom/syvero/hotel/model/UserSummaryInfo;", this);
        }
        // Whatever JsonUtils.fromJson returns is cached. If that result is null, the field stays
        // null and the next call reads the store again.
        if (this.userSummary == null) {
            this.userSummary = JsonUtils.fromJson(ConfigStore.getString("PREF_PROFILE_FILE", "PREF_USER_SUMMARY"), UserSummaryInfo.class);
        }
        return this.userSummary;
    }

    public void setUserSummary(UserSummaryInfo userSummary) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/UserSummaryInfo;)V", this, userSummary);
            return;
        }
        this.userSummary = userSummary;
        // The stored JSON is built from the field just assigned, so store and cache match, and
        // getUserSummary will not reread while the field is non-null.
        ConfigStore.putString("PREF_PROFILE_FILE", "PREF_USER_SUMMARY", JsonUtils.toJson(this.userSummary));
    }

    public OrderSummaryInfo getOrderSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderSummaryInfo) change._access$dispatch("c.()Lcom/syvero/hotel/model/OrderSummaryInfo;", this);
        }
        if (this.orderSummary == null) {
            this.orderSummary = JsonUtils.fromJson(ConfigStore.getString("PREF_PROFILE_FILE", "PREF_ORDER_SUMMARY"), OrderSummaryInfo.class);
        }
        return this.orderSummary;
    }

    public CustomerCardInfo getCustomerCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CustomerCardInfo) change._access$dispatch("d.()Lcom/syvero/hotel/model/CustomerCardInfo;", this);
        }
        if (this.customerCard == null) {
            this.customerCard = JsonUtils.fromJson(ConfigStore.getString("PREF_PROFILE_FILE", "PREF_CUSTOMER_CARD"), CustomerCardInfo.class);
        }
        return this.customerCard;
    }

    /**
     * Has no hook check of its own; the hook is consulted inside getCustomerCard, and both names
     * share the same cached card.
     */
    public CustomerCardInfo getCustomerCardInfo() {
        return getCustomerCard();
    }

    public void clearCache() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        ConfigStore.clear("PREF_PROFILE_FILE");
    }
}
