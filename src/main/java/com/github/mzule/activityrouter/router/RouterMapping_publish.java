/*
 * Registers the publish module's route names with the ActivityRouter Routers table. Each route
 * either opens an activity class directly or calls a PublishHouseRoutes helper through a
 * MethodInvoker. The static map() method runs every registration in order. For each route it
 * builds a new ExtraTypes that says which incoming parameters are typed as int or long and which
 * names are renamed, then passes it to Routers.map along with the target.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Holds no fields; all registration state lives in local variables inside map().
 */
public final class RouterMapping_publish {
    public static final void map() {
        // One variable is reassigned to a fresh ExtraTypes before each route, so the int, long and
        // transfer settings of one route never leak into the next.
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        // A null transfer means this route declares no parameter renaming.
        extraTypes.setTransfer(null);
        // split(",") on a single name gives a one-element array, here just nodeIndex, so only that
        // parameter is declared as int.
        extraTypes.setIntExtra("nodeIndex".split(","));
        // Routers.map takes the route name, an activity class, a MethodInvoker and the ExtraTypes;
        // exactly one of class and invoker is non-null for each route in this method.
        Routers.map("checkin_node_edit", com.syvero.house.publish.path.v.activity.HousePathEditV2Activity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("from".split(","));
        Routers.map("posthouse/pathintroduction", com.syvero.house.publish.path.v.activity.HousePathIntroductionActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("requestTag".split(","));
        Routers.map("posthouse_new_position_v1", com.syvero.house.publish.post.v.activity.HouseLocationActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("requestTag".split(","));
        Routers.map("posthouse_new_position_oversea", com.syvero.house.publish.post.v.activity.HouseLocationGoogleActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // No int or long names are set here, so this route declares no typed parameters and only a
        // null transfer.
        Routers.map("selectCity", com.syvero.house.publish.post.v.activity.HouseLocationSearchActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The comma list splits into two names, requestTag and showAlert, and both are declared as
        // int for this route.
        extraTypes.setIntExtra("requestTag,showAlert".split(","));
        Routers.map("posthouse_new_position_v2", com.syvero.house.publish.post.v.activity.HouseLocationV2Activity.class, null, extraTypes);
        // The transfer map pairs the key houseUnitId with the value base_in_data, so this route
        // carries a renaming between those two names.
        java.util.Map<String, String> transferStringstringMap3 = new java.util.HashMap<String, String>();
        transferStringstringMap3.put("houseUnitId","base_in_data");
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transferStringstringMap3);
        Routers.map("posthouse/nav", com.syvero.house.publish.post.v.activity.HousePostNavActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("houseVideoList", com.syvero.house.publish.post.v.activity.HouseVideoListActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("calendarTab", com.syvero.publishhouse.activity.HouseCalendarActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("openDialogOffline", com.syvero.publishhouse.activity.HousePriceChangeTipsActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("openInvestigateDialog", com.syvero.publishhouse.activity.HouseStateInvestigateActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Five names are split from one string, processCode, justPopOneVC, requestTag, isExamine
        // and showAlert, all declared as int.
        extraTypes.setIntExtra("processCode,justPopOneVC,requestTag,isExamine,showAlert".split(","));
        Routers.map("PostHouse_houseImages_v2", com.syvero.publishhouse.activity.NewHouseUploadPhotosActivity.class, null, extraTypes);
        // This map pairs houseGuid with unitGuid for the discount price route only; the other
        // transfer maps are separate objects, so none share entries.
        java.util.Map<String, String> transferStringstringMap 	 = new java.util.HashMap<String, String>();
        transferStringstringMap.put("houseGuid","unitGuid");
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transferStringstringMap);
        // unitId is declared as long rather than int, matching how the inventory route below also
        // types it.
        extraTypes.setLongExtra("unitId".split(","));
        Routers.map("merchant_discount_price", com.syvero.publishhouse.activity.ProductDiscountPriceActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // One ExtraTypes can carry both lists: productId, vacantCount and cityId are int while
        // unitId on the next line is long.
        extraTypes.setIntExtra("productId,vacantCount,cityId".split(","));
        extraTypes.setLongExtra("unitId".split(","));
        Routers.map("pms_publish_inventory", com.syvero.publishhouse.activity.ProductInventoryActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("half_web", com.syvero.publishhouse.activity.SyveRoHalfWebActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("guidePage", com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("requestTag".split(","));
        // Passing null for the class with a non-null MethodInvoker makes this route run code
        // instead of starting a fixed activity.
        Routers.map("posthouse/qualification", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        // The invoker passes the router's context and bundle unchanged to the
                        // helper, which decides what to open.
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openQualification(context,bundle);
                    }
                },extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("requestTag".split(","));
        Routers.map("posthouse/hotelNameAndLog", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openHotelNameAndLog(context,bundle);
                    }
                },extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("requestTag".split(","));
        Routers.map("posthouse/checkinRule", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openCheckinRule(context,bundle);
                    }
                },extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("requestTag".split(","));
        // The four posthouse routes from qualification through price share the same setup, a null
        // transfer and requestTag as int, and differ only in the helper they call.
        Routers.map("posthouse/price", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openPrice(context,bundle);
                    }
                },extraTypes);
        // Two pairs go into one map here, houseId with house_id and houseGuid with house_guid, so
        // both are renamed for the share route.
        java.util.Map<String, String> transferStringstringMap2 = new java.util.HashMap<String, String>();
        transferStringstringMap2.put("houseId","house_id");
        transferStringstringMap2.put("houseGuid","house_guid");
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transferStringstringMap2);
        Routers.map("posthouseShare", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openPosthouseShare(context,bundle);
                    }
                },extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The draft list route declares no typed parameters, so its bundle reaches
        // openHouseListDraft with no int or long declarations from this file.
        Routers.map("house_list_draft", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openHouseListDraft(context,bundle);
                    }
                },extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // enumRetreatBookingRule is the only parameter declared as int for the cancel rules route.
        extraTypes.setIntExtra("enumRetreatBookingRule".split(","));
        Routers.map("PostHouse_cancelRules", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openCancelRules(context,bundle);
                    }
                },extraTypes);
        java.util.Map<String, String> transferStringstringMap1 = new java.util.HashMap<String, String>();
        // The key here is houseUnitID with an upper-case D, paired with houseUnitId. Keys are
        // matched exactly by HashMap, so the two spellings are distinct strings.
        transferStringstringMap1.put("houseUnitID","houseUnitId");
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transferStringstringMap1);
        // This is the last registration; map() returns right after it.
        Routers.map("checkInGuide", null, new com.github.mzule.activityrouter.router.MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        com.syvero.publishhouse.utils.PublishHouseRoutes.openCheckInGuide(context,bundle);
                    }
                },extraTypes);
    }
}
