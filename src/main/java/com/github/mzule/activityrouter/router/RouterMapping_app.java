/*
 * Builds the app's route table: the single static method map() registers each route path with
 * Routers, pairing the path with either an Activity class to open or an anonymous MethodInvoker
 * whose invoke forwards the Context and Bundle to one static handler. Every registration also
 * passes an ExtraTypes object. It holds the route's parameter names, split from comma lists into
 * arrays declared int, long, boolean, double or float. For some routes it also holds a transfer
 * map that pairs a parameter name with a second key. All work happens in that one call, running
 * top to bottom. Most routes build their own ExtraTypes, but a few paths share one instance.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 动态获取所有的Activity配置
 */
public final class RouterMapping_app {
    static final long serialVersionUID = 717225605066877571L;
    /**
     * Registration happens only when this static method runs, and it returns nothing. Each block
     * fully configures its ExtraTypes before handing it to Routers.map, so every object is
     * complete at the moment it is passed.
     */
    public final static void map() {
        // Invoker route for setUserMethod: the class argument below is null and the anonymous
        // MethodInvoker carries the work, so no Activity is named for this path.
        ExtraTypes extraTypes= new ExtraTypes();
                // Passing null gives this route no transfer pairs. Nearly every block opens with
                // the same call, and the routes that need pairs pass a HashMap built just before
                // instead.
                extraTypes.setTransfer(null);
                // split(",") on a string with no comma returns a one-element array, here
                // {"user_id_key"}, so this declares a single int-typed name.
                extraTypes.setIntExtra("user_id_key".split(","));
        Routers.map("setUserMethod", null, new MethodInvoker() {
            static final long serialVersionUID = 6411006425101374144L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                // invoke only passes the same Context and Bundle straight to the static handler;
                // any reading of parameters happens inside that handler.
                com.syvero.hotel.base.UserInfoRoutes.setUserInfo(context, bundle);
            }
            }, extraTypes);
        ExtraTypes extraTypes1= new ExtraTypes();
                extraTypes1.setTransfer(null);
                // delay_key is declared int. Like setUserMethod, this route has exactly one typed
                // name and no transfer map.
                extraTypes1.setIntExtra("delay_key".split(","));
        Routers.map("refreshUserInfoMethod", null, new MethodInvoker() {
            static final long serialVersionUID = 3075029248563297590L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.base.UserInfoRoutes.refreshUserInfo(context, bundle);
            }
            }, extraTypes1);
        ExtraTypes extraTypes2= new ExtraTypes();
                extraTypes2.setTransfer(null);
                extraTypes2.setIntExtra("realNameCheckFrom".split(","));
        // Activity route: the class literal is the target and the invoker argument is null. Every
        // Routers.map call in this method fills exactly one of those two slots.
        Routers.map("real_name_certification", com.syvero.hotel.business.certification.CertificationActivity.class, null, extraTypes2);
        ExtraTypes extraTypes3= new ExtraTypes();
                extraTypes3.setTransfer(null);
                // isLandlord is declared boolean here and again for accountsAndSecurity, feedBack
                // and profileSetting. Each route declares its own copy, so changing the type on
                // one route leaves the others as they are.
                extraTypes3.setBooleanExtra("isLandlord".split(","));
        Routers.map("MineChangePhoneTel", com.syvero.hotel.business.login.activity.ChangeMobileActivity.class, null, extraTypes3);
        // syvero://login (the H5 login plugins, the logout handler) opens the login screen
        Routers.map("login", com.syvero.hotel.business.login.activity.LoginMobileActivity.class, null, new ExtraTypes());
        // extraTypes4 gets no typed names and is reused below, so appLogout and app/Logout both
        // receive this one object.
        ExtraTypes extraTypes4= new ExtraTypes();
                extraTypes4.setTransfer(null);
        Routers.map("appLogout", null, new MethodInvoker() {
            static final long serialVersionUID = 9212799124291435293L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.business.login.utils.UserLogoutHelper.logoutWithBundle(context, bundle);
            }
            }, extraTypes4);
        // A second path to the same logout handler, passed the very same extraTypes4 reference
        // rather than a copy. A later change to that object would show up for both paths.
        Routers.map("app/Logout", null, new MethodInvoker() {
            static final long serialVersionUID = -1518476686889831215L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.business.login.utils.UserLogoutHelper.logoutWithBundle(context, bundle);
            }
            }, extraTypes4);
        ExtraTypes extraTypes5= new ExtraTypes();
                extraTypes5.setTransfer(null);
                // needcheck is the only typed name for startKF and is declared boolean.
                extraTypes5.setBooleanExtra("needcheck".split(","));
        Routers.map("startKF", com.syvero.hotel.business.merchant.StartKFActivity.class, null, extraTypes5);
        ExtraTypes extraTypes6= new ExtraTypes();
                extraTypes6.setTransfer(null);
                // orderId is declared long. The invoker for impayment forwards to a handler in a
                // top-level payment package rather than the package tree most targets share.
                extraTypes6.setLongExtra("orderId".split(","));
        Routers.map("impayment", null, new MethodInvoker() {
            static final long serialVersionUID = 1120648956808628231L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                payment.PaymentRoutes.openPayment(context, bundle);
            }
            }, extraTypes6);
        ExtraTypes extraTypes7= new ExtraTypes();
                // Routes whose block stops after setTransfer(null), like ant170 here, declare no
                // typed names at all.
                extraTypes7.setTransfer(null);
        Routers.map("ant170", com.syvero.hotel.business.product.Ant170Activity.class, null, extraTypes7);
        ExtraTypes extraTypes8= new ExtraTypes();
                extraTypes8.setTransfer(null);
                // The comma list splits into {"selectedIndex","hasChange","enumCoordinate"}, three
                // int names. As the next two calls show, one ExtraTypes can carry int, long and
                // double lists together.
                extraTypes8.setIntExtra("selectedIndex,hasChange,enumCoordinate".split(","));
                extraTypes8.setLongExtra("houseId".split(","));
                // longitude and latitude are declared double. unitmap below declares lon and lat
                // as double instead, so names are fixed per route, not shared.
                extraTypes8.setDoubleExtra("longitude,latitude".split(","));
        Routers.map("houseDetailMap", com.syvero.hotel.business.product.unitdetail.HouseDetailMapActivity.class, null, extraTypes8);
        ExtraTypes extraTypes9= new ExtraTypes();
                extraTypes9.setTransfer(null);
                // wayId is the one long-typed name for mapcustom.
                extraTypes9.setLongExtra("wayId".split(","));
        Routers.map("mapcustom", com.syvero.hotel.business.product.search.MapCustomActivity.class, null, extraTypes9);
        ExtraTypes extraTypes10= new ExtraTypes();
                extraTypes10.setTransfer(null);
        Routers.map("list_map", com.syvero.hotel.business.product.search_b.searchResult.B_MapSearchResultActivity.class, null, extraTypes10);
        ExtraTypes extraTypes11= new ExtraTypes();
                extraTypes11.setTransfer(null);
                // unitmap mixes three types: unitid is long, fromAbroad is boolean, and lon and
                // lat are double.
                extraTypes11.setLongExtra("unitid".split(","));
                extraTypes11.setBooleanExtra("fromAbroad".split(","));
                extraTypes11.setDoubleExtra("lon,lat".split(","));
        Routers.map("unitmap", com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity.class, null, extraTypes11);
        ExtraTypes extraTypes12= new ExtraTypes();
                extraTypes12.setTransfer(null);
        Routers.map("jumpShowMap", com.syvero.hotel.business.product.unitdetail.UnitLocationMapActivity.class, null, extraTypes12);
        ExtraTypes extraTypes13= new ExtraTypes();
                extraTypes13.setTransfer(null);
                extraTypes13.setBooleanExtra("isLandlord".split(","));
        Routers.map("accountsAndSecurity", com.syvero.hotel.business.profile.AccountSecurityActivity.class, null, extraTypes13);
        ExtraTypes extraTypes14= new ExtraTypes();
                extraTypes14.setTransfer(null);
        Routers.map("becomeLandlord", com.syvero.hotel.business.profile.BecomeLandlordActivity.class, null, extraTypes14);
        ExtraTypes extraTypes15= new ExtraTypes();
                extraTypes15.setTransfer(null);
        Routers.map("contactandaddress", com.syvero.hotel.business.profile.CommonUseInformationActivity.class, null, extraTypes15);
        // First non-null transfer map: it pairs isLandlord with itself, so the key and the paired
        // name are the same string. profileSetting below builds an identical pair in its own map.
        Map<String,String> map=new HashMap<>();
                    map.put("isLandlord","isLandlord");
        ExtraTypes extraTypes16= new ExtraTypes();
                extraTypes16.setTransfer(map);
                extraTypes16.setBooleanExtra("isLandlord".split(","));
        Routers.map("feedBack", com.syvero.hotel.business.profile.FeedbackActivity.class, null, extraTypes16);
        ExtraTypes extraTypes17= new ExtraTypes();
                extraTypes17.setTransfer(null);
                extraTypes17.setIntExtra("tabId".split(","));
        Routers.map("myintergral", com.syvero.hotel.business.profile.MyIntegralActivity.class, null, extraTypes17);
        ExtraTypes extraTypes18= new ExtraTypes();
                extraTypes18.setTransfer(null);
        Routers.map("msg/notice/sys", com.syvero.hotel.business.profile.NoticeActivity.class, null, extraTypes18);
        Map<String,String> map1=new HashMap<>();
                    // Pairs the route name id with noticeId. The int list below names id, the
                    // left-hand side of the pair, not noticeId.
                    map1.put("id","noticeId");
        ExtraTypes extraTypes19= new ExtraTypes();
                extraTypes19.setTransfer(map1);
                extraTypes19.setIntExtra("id".split(","));
        Routers.map("msg/notice/sys/detail", com.syvero.hotel.business.profile.NoticeDetailActivity.class, null, extraTypes19);
        ExtraTypes extraTypes20= new ExtraTypes();
                extraTypes20.setTransfer(null);
        Routers.map("cardholder", com.syvero.hotel.business.profile.OrderCardActivity.class, null, extraTypes20);
        Map<String,String> map2=new HashMap<>();
                    // oid is paired with orderid, and the long list names both. Whichever of the
                    // two keys is present, it is covered by a long declaration.
                    map2.put("oid","orderid");
        ExtraTypes extraTypes21= new ExtraTypes();
                extraTypes21.setTransfer(map2);
                extraTypes21.setLongExtra("oid,orderid".split(","));
        Routers.map("order/detail", com.syvero.hotel.business.profile.OrderDetailActivity.class, null, extraTypes21);
        // order/booking (the H5 create-order plugins) opens the booking page on its routed extras
        Map<String,String> bookingTransfer=new HashMap<>();
                    // unitID (capital ID) is paired with unitId. The long list names both
                    // spellings plus intentionOrderUnitID, so all three are declared long.
                    bookingTransfer.put("unitID","unitId");
        ExtraTypes bookingTypes= new ExtraTypes();
                bookingTypes.setTransfer(bookingTransfer);
                bookingTypes.setLongExtra("unitID,unitId,intentionOrderUnitID".split(","));
                // Seven int names for booking: the list splits into productId, productPackageId,
                // minPeopleLimit, recommendedGuests, extraBedLimit, unitSourceType and
                // minBookingCount.
                bookingTypes.setIntExtra("productId,productPackageId,minPeopleLimit,recommendedGuests,extraBedLimit,unitSourceType,minBookingCount".split(","));
                // electricCharge and fromSale are the booleans. fromSale is also the paired name
                // that isFromPromotion maps to on housedetail_a and unitdetail.
                bookingTypes.setBooleanExtra("electricCharge,fromSale".split(","));
        Routers.map("order/booking", com.syvero.hotel.business.order.CreateOrderActivity.class, null, bookingTypes);
        // order/detail1 repeats order/detail's configuration with a fresh HashMap and a fresh
        // ExtraTypes instead of reusing map2 and extraTypes21. The two routes therefore share no
        // objects.
        Map<String,String> map3=new HashMap<>();
                    map3.put("oid","orderid");
        ExtraTypes extraTypes22= new ExtraTypes();
                extraTypes22.setTransfer(map3);
                extraTypes22.setLongExtra("oid,orderid".split(","));
        Routers.map("order/detail1", com.syvero.hotel.business.profile.OrderDetailActivity1.class, null, extraTypes22);
        ExtraTypes extraTypes23= new ExtraTypes();
                extraTypes23.setTransfer(null);
        Routers.map("order/list", com.syvero.hotel.business.profile.OrderListActivity.class, null, extraTypes23);
        ExtraTypes extraTypes24= new ExtraTypes();
                extraTypes24.setTransfer(null);
        Routers.map("redpacketlist", com.syvero.hotel.business.profile.RedPacketsActivity.class, null, extraTypes24);
        Map<String,String> map4=new HashMap<>();
                    // Here id pairs with orderid and is declared long, whereas
                    // msg/notice/sys/detail declares id as int. Types are set per route, so the
                    // same name can differ between routes.
                    map4.put("id","orderid");
        ExtraTypes extraTypes25= new ExtraTypes();
                extraTypes25.setTransfer(map4);
                extraTypes25.setLongExtra("id".split(","));
        Routers.map("order/refundDetail", com.syvero.hotel.business.profile.RefundDetailActivity.class, null, extraTypes25);
        Map<String,String> map5=new HashMap<>();
                    // Three pairs: orderId to orderid, fineAmount to extra_need_pay_amount, and
                    // onlineDeposit to extra_all_deposit.
                    map5.put("orderId","orderid");
                    map5.put("fineAmount","extra_need_pay_amount");
                    map5.put("onlineDeposit","extra_all_deposit");
        ExtraTypes extraTypes26= new ExtraTypes();
                extraTypes26.setTransfer(map5);
                extraTypes26.setLongExtra("orderId".split(","));
                // Only this route calls setFloatExtra: fineAmount and onlineDeposit are float,
                // while orderId is long.
                extraTypes26.setFloatExtra("fineAmount,onlineDeposit".split(","));
        Routers.map("order/refuseDeposit", com.syvero.hotel.business.profile.RefuseDepositDeductActivity.class, null, extraTypes26);
        Map<String,String> map6=new HashMap<>();
                    map6.put("isLandlord","isLandlord");
        ExtraTypes extraTypes27= new ExtraTypes();
                extraTypes27.setTransfer(map6);
                extraTypes27.setBooleanExtra("isLandlord".split(","));
        Routers.map("profileSetting", com.syvero.hotel.business.profile.SettingActivity.class, null, extraTypes27);
        ExtraTypes extraTypes28= new ExtraTypes();
                extraTypes28.setTransfer(null);
        Routers.map("debugh5", com.syvero.hotel.business.profile.SettingDebugH5Activity.class, null, extraTypes28);
        ExtraTypes extraTypes29= new ExtraTypes();
                extraTypes29.setTransfer(null);
        Routers.map("msg/notice/ad", com.syvero.hotel.business.profile.UnreadPromoteActivity.class, null, extraTypes29);
        Map<String,String> map7=new HashMap<>();
                    // oid pairs with order_id (with an underscore) here, not orderid as on the
                    // order detail routes. order/submitcomment below uses the same order_id pair
                    // in its own map.
                    map7.put("oid","order_id");
        ExtraTypes extraTypes30= new ExtraTypes();
                extraTypes30.setTransfer(map7);
                extraTypes30.setLongExtra("oid".split(","));
        Routers.map("order/submitcomment_b", com.syvero.hotel.business.profile.comment.activity.CommentSchemeDealerActivity.class, null, extraTypes30);
        ExtraTypes extraTypes31= new ExtraTypes();
                extraTypes31.setTransfer(null);
        Routers.map("commentSubmitSuccess", com.syvero.hotel.business.profile.comment.activity.CommentSuccessActivity.class, null, extraTypes31);
        ExtraTypes extraTypes32= new ExtraTypes();
                extraTypes32.setTransfer(null);
                // maxSelectCount, minWidth and minHeight are ints. commentPhoto also declares
                // maxSelectCount, alongside type.
                extraTypes32.setIntExtra("maxSelectCount,minWidth,minHeight".split(","));
        Routers.map("photoPickerCRN", com.syvero.hotel.business.profile.newComment.CommentGalleryActivity.class, null, extraTypes32);
        ExtraTypes extraTypes33= new ExtraTypes();
                extraTypes33.setTransfer(null);
                extraTypes33.setIntExtra("type,maxSelectCount".split(","));
        Routers.map("commentPhoto", com.syvero.hotel.business.profile.newComment.OpenCameraAndGalleryActivity.class, null, extraTypes33);
        Map<String,String> map8=new HashMap<>();
                    map8.put("oid","order_id");
        ExtraTypes extraTypes34= new ExtraTypes();
                extraTypes34.setTransfer(map8);
                extraTypes34.setLongExtra("oid".split(","));
        Routers.map("order/submitcomment", com.syvero.hotel.business.profile.newComment.WriteCommentRouterDispatchActivity.class, null, extraTypes34);
        ExtraTypes extraTypes35= new ExtraTypes();
                extraTypes35.setTransfer(null);
        // The next three routes have no typed names and forward to static methods of the video
        // player class. The videoplayer route after them opens an Activity in the same package
        // instead.
        Routers.map("releaseVideos", null, new MethodInvoker() {
            static final long serialVersionUID = -1702128274393686219L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.common.jzvd.JZVideoPlayer.releaseVideos(context, bundle);
            }
            }, extraTypes35);
        ExtraTypes extraTypes36= new ExtraTypes();
                extraTypes36.setTransfer(null);
        Routers.map("startHouseVideo", null, new MethodInvoker() {
            static final long serialVersionUID = 4658299970552326014L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.common.jzvd.JZVideoPlayer.startHouseVideo(context, bundle);
            }
            }, extraTypes36);
        ExtraTypes extraTypes37= new ExtraTypes();
                extraTypes37.setTransfer(null);
        Routers.map("videoBack", null, new MethodInvoker() {
            static final long serialVersionUID = -8150593369855009961L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.common.jzvd.JZVideoPlayer.videoBack(context, bundle);
            }
            }, extraTypes37);
        ExtraTypes extraTypes38= new ExtraTypes();
                extraTypes38.setTransfer(null);
        Routers.map("videoplayer", com.syvero.hotel.common.jzvd.JZVideoPlayerActivity.class, null, extraTypes38);
        ExtraTypes extraTypes39= new ExtraTypes();
                extraTypes39.setTransfer(null);
        // Invoker route whose handler lives in a top-level package outside the main package tree.
        Routers.map("openWXLaunchMiniProgram", null, new MethodInvoker() {
            static final long serialVersionUID = 4846365824383026247L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                wechat.MiniProgramRoutes.openLaunchMiniProgram(context, bundle);
            }
            }, extraTypes39);
        ExtraTypes extraTypes40= new ExtraTypes();
                extraTypes40.setTransfer(null);
        // The next three are Activity routes with no typed names: toSystemPermission,
        // crn_transparent and crn.
        Routers.map("toSystemPermission", com.syvero.hotel.ctrip.SyveRoCRNPermissionActivity.class, null, extraTypes40);
        ExtraTypes extraTypes41= new ExtraTypes();
                extraTypes41.setTransfer(null);
        Routers.map("crn_transparent", com.syvero.hotel.ctrip.SyveRoRNTransparentActivity.class, null, extraTypes41);
        ExtraTypes extraTypes42= new ExtraTypes();
                extraTypes42.setTransfer(null);
        Routers.map("crn", com.syvero.hotel.ctrip.SyveroRNBaseActivity.class, null, extraTypes42);
        ExtraTypes extraTypes43= new ExtraTypes();
                extraTypes43.setTransfer(null);
                // hotelId is int while houseId is long; houseDetailMap above also declares houseId
                // as long.
                extraTypes43.setIntExtra("hotelId".split(","));
                extraTypes43.setLongExtra("houseId".split(","));
        Routers.map("crn/chat", com.syvero.hotel.ctrip.router.ChatBridgeActivity.class, null, extraTypes43);
        ExtraTypes extraTypes44= new ExtraTypes();
                extraTypes44.setTransfer(null);
        Routers.map("message/newscenter", com.syvero.hotel.ctrip.router.MessageCenterBridgeActivity.class, null, extraTypes44);
        ExtraTypes extraTypes45= new ExtraTypes();
                extraTypes45.setTransfer(null);
                // showMonth, peopleCount and cityId are int. houseid (all lower case) and
                // productId are long. productId is int on order/booking, another case of types
                // being set per route.
                extraTypes45.setIntExtra("showMonth,peopleCount,cityId".split(","));
                extraTypes45.setLongExtra("houseid,productId".split(","));
        Routers.map("createOrder/calendar", com.syvero.hotel.ctrip.router.OrderCalendarBridgeActivity.class, null, extraTypes45);
        Map<String,String> map9=new HashMap<>();
                    // Both id and type are paired, but only id gets a type (int). type has a pair
                    // and no typed declaration here.
                    map9.put("id","article_id");
                    map9.put("type","article_type");
        ExtraTypes extraTypes46= new ExtraTypes();
                extraTypes46.setTransfer(map9);
                extraTypes46.setIntExtra("id".split(","));
        Routers.map("discovery/articleDetail", com.syvero.hotel.find.v.activity.FindArticleDetailActivity.class, null, extraTypes46);
        ExtraTypes extraTypes47= new ExtraTypes();
                extraTypes47.setTransfer(null);
                extraTypes47.setIntExtra("id,fromType".split(","));
        Routers.map("mypublish", com.syvero.hotel.find.v.activity.FindMyArticleListActivity.class, null, extraTypes47);
        // discovery/myPublish reuses extraTypes47, the same object mypublish received, and opens
        // the same Activity class.
        Routers.map("discovery/myPublish", com.syvero.hotel.find.v.activity.FindMyArticleListActivity.class, null, extraTypes47);
        Map<String,String> map10=new HashMap<>();
                    // id pairs with base_in_data here, rather than article_id as on the detail
                    // routes. The int list splits into six names: id, fromType, isVideo, maxSize,
                    // maxVideoTime and minVideoTime.
                    map10.put("id","base_in_data");
                    map10.put("type","article_type");
        ExtraTypes extraTypes48= new ExtraTypes();
                extraTypes48.setTransfer(map10);
                extraTypes48.setIntExtra("id,fromType,isVideo,maxSize,maxVideoTime,minVideoTime".split(","));
        Routers.map("discovery/articlePublish", com.syvero.hotel.find.v.activity.FindPublishActivity.class, null, extraTypes48);
        // discovery/publishArticleDispatcher shares extraTypes48 and its map10 with
        // discovery/articlePublish and targets the same Activity.
        Routers.map("discovery/publishArticleDispatcher", com.syvero.hotel.find.v.activity.FindPublishActivity.class, null, extraTypes48);
        ExtraTypes extraTypes49= new ExtraTypes();
                extraTypes49.setTransfer(null);
        Routers.map("discovery/syncQLink", com.syvero.hotel.find.v.activity.FindPublishSucceedActivity.class, null, extraTypes49);
        Map<String,String> map11=new HashMap<>();
                    map11.put("id","article_id");
        ExtraTypes extraTypes50= new ExtraTypes();
                extraTypes50.setTransfer(map11);
                extraTypes50.setIntExtra("id".split(","));
        Routers.map("discovery/specialDetail", com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity.class, null, extraTypes50);
        Map<String,String> map12=new HashMap<>();
                    // Four pairs: lableId, lableName, cityId and homePage each map to a snake_case
                    // key. lableId and cityId are int, homePage is boolean, and lableName has a
                    // pair but no type.
                    map12.put("lableId","lable_id");
                    map12.put("lableName","lable_name");
                    map12.put("cityId","city_id");
                    map12.put("homePage","is_from_home");
        ExtraTypes extraTypes51= new ExtraTypes();
                extraTypes51.setTransfer(map12);
                extraTypes51.setIntExtra("lableId,cityId".split(","));
                extraTypes51.setBooleanExtra("homePage".split(","));
        Routers.map("FindTagDetail", com.syvero.hotel.find.v.activity.FindTagListActivity.class, null, extraTypes51);
        // FindTagDetailPullZoom gets a separately built map13 and extraTypes52 with the same
        // contents as map12 and extraTypes51; only the target Activity differs.
        Map<String,String> map13=new HashMap<>();
                    map13.put("lableId","lable_id");
                    map13.put("lableName","lable_name");
                    map13.put("cityId","city_id");
                    map13.put("homePage","is_from_home");
        ExtraTypes extraTypes52= new ExtraTypes();
                extraTypes52.setTransfer(map13);
                extraTypes52.setIntExtra("lableId,cityId".split(","));
                extraTypes52.setBooleanExtra("homePage".split(","));
        Routers.map("FindTagDetailPullZoom", com.syvero.hotel.find.v.activity.FindTagListPullZoomActivity.class, null, extraTypes52);
        ExtraTypes extraTypes53= new ExtraTypes();
                extraTypes53.setTransfer(null);
        Routers.map("faceauth", com.syvero.hotel.flutter.page.FaceAuthActivity.class, null, extraTypes53);
        ExtraTypes extraTypes54= new ExtraTypes();
                extraTypes54.setTransfer(null);
        Routers.map("flutterEgg", com.syvero.hotel.flutter.page.FlutterLogActivity.class, null, extraTypes54);
        ExtraTypes extraTypes55= new ExtraTypes();
                extraTypes55.setTransfer(null);
        Routers.map("tjflutter", com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity.class, null, extraTypes55);
        ExtraTypes extraTypes56= new ExtraTypes();
                extraTypes56.setTransfer(null);
        // Invoker forwarding to a static method of the app start manager class, with no typed
        // names.
        Routers.map("openHotelMarket", null, new MethodInvoker() {
            static final long serialVersionUID = 8730808875839066605L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.main.AppStartManager.openMarketPage(context, bundle);
            }
            }, extraTypes56);
        Map<String,String> map14=new HashMap<>();
                    // index pairs with tab_index and sub_index with channel_index. cityid is
                    // declared int alongside them but has no pair.
                    map14.put("index","tab_index");
                    map14.put("sub_index","channel_index");
        ExtraTypes extraTypes57= new ExtraTypes();
                extraTypes57.setTransfer(map14);
                extraTypes57.setIntExtra("index,sub_index,cityid".split(","));
        Routers.map("main", com.syvero.hotel.main.NewHomeMenuActivity.class, null, extraTypes57);
        // home and main register the same Activity with the same extraTypes57 object.
        Routers.map("home", com.syvero.hotel.main.NewHomeMenuActivity.class, null, extraTypes57);
        // merchant_home also takes extraTypes57, so its index and sub_index pairs match the home
        // routes, though it opens an Activity in a different top-level package.
        Routers.map("merchant_home", com.syvero.merchantcenter.main.activity.MainMenuActivity.class, null, extraTypes57);
        ExtraTypes extraTypes58= new ExtraTypes();
                extraTypes58.setTransfer(null);
                // disable is the only typed name for tjencrypt and is declared int.
                extraTypes58.setIntExtra("disable".split(","));
        Routers.map("tjencrypt", null, new MethodInvoker() {
            static final long serialVersionUID = -6466404629225818928L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.main.ThemisKeyManager.applyDebugSetting(context, bundle);
            }
            }, extraTypes58);
        ExtraTypes extraTypes59= new ExtraTypes();
                extraTypes59.setTransfer(null);
        Routers.map("main/userLogout", com.syvero.hotel.main.UserLogoutHandlerActivity.class, null, extraTypes59);
        ExtraTypes extraTypes60= new ExtraTypes();
                extraTypes60.setTransfer(null);
        Routers.map("setVisitorModeEnd", null, new MethodInvoker() {
            static final long serialVersionUID = 8773339733041733970L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.main.VisitorModeRoutes.endVisitorMode(context, bundle);
            }
            }, extraTypes60);
        ExtraTypes extraTypes61= new ExtraTypes();
                extraTypes61.setTransfer(null);
        // The 404 path is registered like any other Activity route, with no typed names.
        Routers.map("404", com.syvero.hotel.router.NotFoundActivity.class, null, extraTypes61);
        Map<String,String> map15=new HashMap<>();
                    // url pairs with H5Url and stays untyped, while id and hometime are declared
                    // int. The list route is handled by an invoker, not an Activity.
                    map15.put("url","H5Url");
        ExtraTypes extraTypes62= new ExtraTypes();
                extraTypes62.setTransfer(map15);
                extraTypes62.setIntExtra("id,hometime".split(","));
        Routers.map("list", null, new MethodInvoker() {
            static final long serialVersionUID = -390844388195395361L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openSearchList(context, bundle);
            }
            }, extraTypes62);
        ExtraTypes extraTypes63= new ExtraTypes();
                extraTypes63.setTransfer(null);
        Routers.map("openCommonAlert", null, new MethodInvoker() {
            static final long serialVersionUID = -627652769730042022L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.showHousePriceChangePopup(context, bundle);
            }
            }, extraTypes63);
        Map<String,String> map16=new HashMap<>();
                    // startDate and endDate pair with checkInDate and checkOutDate and have no
                    // type. EXTRA_HOTEL_ID and id are int; conversationId and unitid are long.
                    map16.put("startDate","checkInDate");
                    map16.put("endDate","checkOutDate");
        ExtraTypes extraTypes64= new ExtraTypes();
                extraTypes64.setTransfer(map16);
                extraTypes64.setIntExtra("EXTRA_HOTEL_ID,id".split(","));
                extraTypes64.setLongExtra("conversationId,unitid".split(","));
        Routers.map("landlordDetail", null, new MethodInvoker() {
            static final long serialVersionUID = 587896945127249899L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openLandlordPage(context, bundle);
            }
            }, extraTypes64);
        // main/lord uses the same handler method and the same extraTypes64 reference as
        // landlordDetail.
        Routers.map("main/lord", null, new MethodInvoker() {
            static final long serialVersionUID = 9157555782327916924L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openLandlordPage(context, bundle);
            }
            }, extraTypes64);
        Map<String,String> map17=new HashMap<>();
                    // id pairs with unitid, start and end with checkInDate and checkOutDate, and
                    // isFromPromotion with fromSale. id is long, and the five boolean names
                    // include isFromPromotion.
                    map17.put("id","unitid");
                    map17.put("start","checkInDate");
                    map17.put("end","checkOutDate");
                    map17.put("isFromPromotion","fromSale");
        ExtraTypes extraTypes65= new ExtraTypes();
                extraTypes65.setTransfer(map17);
                extraTypes65.setLongExtra("id".split(","));
                extraTypes65.setBooleanExtra("isFromPromotion,hiddensimilarhouses,housePreview,graft,crnHousePreview".split(","));
        Routers.map("housedetail_a", null, new MethodInvoker() {
            static final long serialVersionUID = -6437927112513458589L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openProductPage(context, bundle);
            }
            }, extraTypes65);
        // unitdetail builds its own copy of the same four pairs. It differs from housedetail_a
        // only by dropping crnHousePreview from the boolean list and by calling openHouseDetail
        // rather than openProductPage.
        Map<String,String> map18=new HashMap<>();
                    map18.put("id","unitid");
                    map18.put("start","checkInDate");
                    map18.put("end","checkOutDate");
                    map18.put("isFromPromotion","fromSale");
        ExtraTypes extraTypes66= new ExtraTypes();
                extraTypes66.setTransfer(map18);
                extraTypes66.setLongExtra("id".split(","));
                extraTypes66.setBooleanExtra("isFromPromotion,hiddensimilarhouses,housePreview,graft".split(","));
        Routers.map("unitdetail", null, new MethodInvoker() {
            static final long serialVersionUID = 6958252149371751711L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openHouseDetail(context, bundle);
            }
            }, extraTypes66);
        ExtraTypes extraTypes67= new ExtraTypes();
                extraTypes67.setTransfer(null);
        // Like most invoker routes from here on, unithistory declares no typed names and forwards
        // to a static method of HotelRouterHandlers, here openFavorites.
        Routers.map("unithistory", null, new MethodInvoker() {
            static final long serialVersionUID = -9214339727413256489L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openFavorites(context, bundle);
            }
            }, extraTypes67);
        ExtraTypes extraTypes68= new ExtraTypes();
                extraTypes68.setTransfer(null);
                // hongKongOrder is declared int, and the invoker forwards to openOrderPage.
                extraTypes68.setIntExtra("hongKongOrder".split(","));
        Routers.map("KNotifyOrderMakePhone", null, new MethodInvoker() {
            static final long serialVersionUID = 8271622374698829285L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openOrderPage(context, bundle);
            }
            }, extraTypes68);
        ExtraTypes extraTypes69= new ExtraTypes();
                extraTypes69.setTransfer(null);
        // jumpAppSetting, jumpPermissionSetting and jumpGPSSetting each get a fresh ExtraTypes
        // with no typed names and forward to different HotelRouterHandlers methods.
        Routers.map("jumpAppSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -6161327617908129185L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openNotificationSettingsOrDetails(context, bundle);
            }
            }, extraTypes69);
        ExtraTypes extraTypes70= new ExtraTypes();
                extraTypes70.setTransfer(null);
        Routers.map("jumpPermissionSetting", null, new MethodInvoker() {
            static final long serialVersionUID = 8326819857830505364L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openDefaultPage(context, bundle);
            }
            }, extraTypes70);
        ExtraTypes extraTypes71= new ExtraTypes();
                extraTypes71.setTransfer(null);
        Routers.map("jumpGPSSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -4446333909468538346L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openLocationSettings(context, bundle);
            }
            }, extraTypes71);
        ExtraTypes extraTypes72= new ExtraTypes();
                extraTypes72.setTransfer(null);
        // jumpTel declares no typed names, so nothing here gives a type to anything the dial
        // handler reads from the Bundle.
        Routers.map("jumpTel", null, new MethodInvoker() {
            static final long serialVersionUID = 8572113827850564030L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.dialPhone(context, bundle);
            }
            }, extraTypes72);
        ExtraTypes extraTypes73= new ExtraTypes();
                extraTypes73.setTransfer(null);
                // fromType is int. discovery/jumpChooseVideo below declares it together with
                // maxVideoTime, minVideoTime and maxSize, names that discovery/articlePublish also
                // declares int.
                extraTypes73.setIntExtra("fromType".split(","));
        Routers.map("discovery/createArticle", null, new MethodInvoker() {
            static final long serialVersionUID = -6520252147071666064L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openArticlePublish(context, bundle);
            }
            }, extraTypes73);
        ExtraTypes extraTypes74= new ExtraTypes();
                extraTypes74.setTransfer(null);
                extraTypes74.setIntExtra("fromType,maxVideoTime,minVideoTime,maxSize".split(","));
        Routers.map("discovery/jumpChooseVideo", null, new MethodInvoker() {
            static final long serialVersionUID = -5939645406272870056L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openVideoPublish(context, bundle);
            }
            }, extraTypes74);
        ExtraTypes extraTypes75= new ExtraTypes();
                extraTypes75.setTransfer(null);
                // articleId is the only int name for publishArticle, which forwards to
                // openArticleEdit.
                extraTypes75.setIntExtra("articleId".split(","));
        Routers.map("publishArticle", null, new MethodInvoker() {
            static final long serialVersionUID = -5491267377798196937L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openArticleEdit(context, bundle);
            }
            }, extraTypes75);
        ExtraTypes extraTypes76= new ExtraTypes();
                extraTypes76.setTransfer(null);
                // articleDetail declares id as int and goes through an invoker.
                // discovery/articleDetail above opens an Activity and pairs id with article_id.
                extraTypes76.setIntExtra("id".split(","));
        Routers.map("articleDetail", null, new MethodInvoker() {
            static final long serialVersionUID = -2372113111173137133L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openArticleDetail(context, bundle);
            }
            }, extraTypes76);
        ExtraTypes extraTypes77= new ExtraTypes();
                extraTypes77.setTransfer(null);
                // appealStatus, isActive and firstHouse are all declared int.
                extraTypes77.setIntExtra("appealStatus,isActive,firstHouse".split(","));
        Routers.map("openPostHouseAlert", null, new MethodInvoker() {
            static final long serialVersionUID = 8605936665683659896L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.showHouseRejectDialog(context, bundle);
            }
            }, extraTypes77);
        ExtraTypes extraTypes78= new ExtraTypes();
                extraTypes78.setTransfer(null);
        // Last registration: chat has no typed names and forwards to openChat. crn/chat above is a
        // separate path that opens an Activity.
        Routers.map("chat", null, new MethodInvoker() {
            static final long serialVersionUID = -4884995595789468642L;
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.syvero.hotel.router.HotelRouterHandlers.openChat(context, bundle);
            }
            }, extraTypes78);
    }
}
