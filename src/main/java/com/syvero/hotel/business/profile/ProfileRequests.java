/*
 * Static helpers for the user-profile screen: each request method sends one network request and
 * reports its outcome through a ProfileRequestCallback, and the rest are a cached default icon id
 * and two router shortcuts into the order pages. Most request methods share one path. A fresh
 * params object goes to beforeRequest, a Gson TypeToken captures the response type, and a
 * RequestConfig is built from context headers, the params, that type, the caller's tag and a URL
 * looked up from the params' enum type. getSearchUserCenterOrders also writes the shared static
 * orderListPageUrl that openOrderList reads later, so the list route depends on earlier successful
 * order replies. Every method body, including those in the anonymous callbacks, first checks the
 * static $flashChange hook and skips its own code when the hook is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.model.HouseConsistencyCommentVo;
import com.syvero.hotel.common.net.request.GetBalanceParams;
import com.syvero.hotel.common.net.request.GetCardPackageParams;
import com.syvero.hotel.common.net.request.GetIntegrationParams;
import com.syvero.hotel.common.net.request.GetRedpacketCountParameter;
import com.syvero.hotel.common.net.request.GetSearchUserCenterOrderParams;
import com.syvero.hotel.common.net.request.GetUserCenterConfigParams;
import com.syvero.hotel.common.net.request.GetleftintegrationsParams;
import com.syvero.hotel.common.net.request.OneClickLoginSwitchRequestParams;
import com.syvero.hotel.common.net.response.GetBalanceResponse;
import com.syvero.hotel.common.net.response.GetCardPacketResponse;
import com.syvero.hotel.common.net.response.GetIntegerationResponse;
import com.syvero.hotel.common.net.response.GetLeftIntegerationsResponse;
import com.syvero.hotel.common.net.response.GetRedPackageCountResponse;
import com.syvero.hotel.common.net.response.GetSearchUserCenterOrdersResponse;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse;
import com.syvero.hotel.common.net.response.OneClickLoginSwitchResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterNavigator;

import requestheaders.RequestHeaders;

import java.lang.reflect.Type;

/**
 * Holds only static members, so loginDefaultIconId, orderListPageUrl and userInfoType are shared
 * by every caller in the process. The nested ProfileRequestCallback carries results back from each
 * request method that takes one.
 */
public class ProfileRequests {

    /**
     * While this stays null, each method runs its own body. Once it is set, each method hands its
     * arguments to _access$dispatch with a descriptor string and returns. Being volatile, a value
     * set on one thread is seen by the next call on another.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3890521774727028782L;

    /**
     * Cached drawable id; 0 means it has not been looked up yet.
     */
    private static int loginDefaultIconId;

    /**
     * Lazily resolves and caches the default login icon id. The first call sees 0 and stores
     * R.drawable.icon_user_login_default, and every later call returns the stored value.
     */
    public static int getDefaultLoginIcon() {
        if ($flashChange != null) {
            // The hook returns an Object, so it is read as a Number and narrowed with intValue to
            // fit the int return type.
            return ((Number) $flashChange._access$dispatch("a.()I")).intValue();
        }
        // Zero works as the unset marker because Android does not assign 0 to a generated resource
        // id.
        if (loginDefaultIconId == 0) {
            loginDefaultIconId = R.drawable.icon_user_login_default;
        }
        return loginDefaultIconId;
    }

    /**
     * Card package fetch: beforeRequest sees the params, then afterRequest is called once with the
     * outcome. The TypeToken names GetCardPacketResponse, but onNetSuccess casts content to its
     * nested CardPacketData, so the net layer must hand back that inner object or the cast throws
     * ClassCastException.
     */
    public static void getCardPackage(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            // Returning here means the request code below does not also run once the hook has
            // taken the call.
            return;
        }

        // A new params object is built on each call, so edits made in beforeRequest stay local to
        // this request.
        GetCardPackageParams params = new GetCardPackageParams();
        // beforeRequest runs before the builder reads params, so anything the caller sets there is
        // sent. With a null callback the request still goes out and its result is dropped.
        if (callback != null) {
            callback.beforeRequest(params);
        }
        // The anonymous subclass lets Gson's TypeToken keep the full generic response type at
        // runtime, and that Type is handed to setResponseType.
        Type type = new TypeToken<GetCardPacketResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1702149822132149317L;

        }.getType();
        // Headers are derived from the context and the caller's tag is attached as given.
        // ApiHelper maps the params' enum type to the endpoint, so the params class alone decides
        // which URL is called.
        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -630753844403430542L;

                    // A transport success with null content is still reported as failure, as
                    // afterRequest(false, null, null). The null error argument lets a caller tell
                    // this apart from a network error.
                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        GetCardPacketResponse.CardPacketData obj = ((GetCardPacketResponse.CardPacketData) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    // On a network failure, the request info object goes in the data slot beside
                    // the TJError. This is the only path where the error argument is non-null.
                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Balance fetch, built the same way as getCardPackage; afterRequest receives the nested
     * GetBalanceResponse.BalanceData on success.
     */
    public static void getBalance(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }

        // None of the method's arguments go into these params, so beforeRequest is the only place
        // a caller can set values on them.
        GetBalanceParams params = new GetBalanceParams();
        if (callback != null) {
            callback.beforeRequest(params);
        }
        Type type = new TypeToken<GetBalanceResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4803317425240615152L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3176587265037828397L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        // The cast relies on the net layer parsing to GetBalanceResponse and
                        // delivering only its BalanceData part.
                        GetBalanceResponse.BalanceData obj = ((GetBalanceResponse.BalanceData) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Fetches integration data. GetIntegerationResponse.IntegrationData goes to afterRequest on
     * success, and null content or an error report false as in the other helpers.
     */
    public static void getIntegration(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }

        GetIntegrationParams params = new GetIntegrationParams();
        if (callback != null) {
            callback.beforeRequest(params);
        }

        Type type = new TypeToken<GetIntegerationResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7303777331868103273L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5668456615002953775L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        GetIntegerationResponse.IntegrationData obj = ((GetIntegerationResponse.IntegrationData) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Paged fetch and the only helper whose params take caller values. pageIndex and pagesize are
     * written into params.parameter first, so beforeRequest can read or override them.
     */
    public static void getLeftIntegrations(Context context, String requestTag, int pageIndex, int pagesize, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            // The int page values are boxed because the hook takes Object arguments.
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;IILcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, new Integer(pageIndex), new Integer(pagesize), callback);
            return;
        }

        GetleftintegrationsParams params = new GetleftintegrationsParams();
        // The values are copied without a range check, so zero or negative numbers are sent
        // exactly as passed.
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pagesize;
        if (callback != null) {
            callback.beforeRequest(params);
        }

        Type type = new TypeToken<GetLeftIntegerationsResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3504153910498477582L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5584545733352751287L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        GetLeftIntegerationsResponse.IntegrationsData obj = ((GetLeftIntegerationsResponse.IntegrationsData) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Red packet count fetch; success delivers RedPackageCountData, and the null and error
     * branches behave as in the other helpers.
     */
    public static void getRedPacketCount(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }
        GetRedpacketCountParameter params = new GetRedpacketCountParameter();
        if (callback != null) {
            callback.beforeRequest(params);
        }

        Type type = new TypeToken<GetRedPackageCountResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5307178500908235604L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5441575326796587715L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        GetRedPackageCountResponse.RedPackageCountData obj = ((GetRedPackageCountResponse.RedPackageCountData) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Fetches the user-center orders block. When the reply carries a non-empty navigate URL, that
     * URL also replaces the shared orderListPageUrl used by openOrderList.
     */
    public static void getSearchUserCenterOrders(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }
        GetSearchUserCenterOrderParams params = new GetSearchUserCenterOrderParams();
        if (callback != null) {
            callback.beforeRequest(params);
        }
        Type type = new TypeToken<GetSearchUserCenterOrdersResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6560369914108856599L;

        }.getType();

        new com.syvero.base.net.RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(
                ApiHelper.getFunctionUrl(params.getEnumType())).create(context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5738630943474247075L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        // Success data is the nested AppUserCenterPageOrderData, which also
                        // carries the orderListNavigateUrl read below.
                        GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData obj = ((GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData) content);
                        if (obj != null) {
                            if (callback != null) {
                                // afterRequest runs before orderListPageUrl is updated. A caller
                                // that calls openOrderList from inside afterRequest still
                                // navigates with the previous route.
                                callback.afterRequest(true, obj, null);
                            }
                            // Only a non-empty URL overwrites the stored route. Example: one reply
                            // sets it to route A, and a later reply with an empty
                            // orderListNavigateUrl leaves A in place; a reply with null content
                            // never reaches this check.
                            if (!TextUtils.isEmpty(obj.orderListNavigateUrl)) {
                                orderListPageUrl = obj.orderListNavigateUrl;
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Starts as the built-in order-list route and keeps the last non-empty navigate URL from an
     * orders reply. Being public, other code may also overwrite it; if it is set to null or an
     * empty string, openOrderList uses its built-in route instead.
     */
    public static String orderListPageUrl = "syvero://crn?page=OrderListPage&module=rn_product_order";

    /**
     * Fetches the user-center config and hands the nested UserCenterConfig part to afterRequest.
     * Nothing from the reply is stored in this class.
     */
    public static void getUserCenterConfig(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }
        GetUserCenterConfigParams params = new GetUserCenterConfigParams();
        if (callback != null) {
            callback.beforeRequest(params);
        }

        Type type = new TypeToken<GetUserCenterConfigResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5512856737923799786L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8103876322675413747L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        GetUserCenterConfigResponse.UserCenterConfig obj = ((GetUserCenterConfigResponse.UserCenterConfig) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: the result is handled wherever SyveRoService processes the
     * GetUserCenterConfig task, not through a ProfileRequestCallback.
     */
    public static void requestUserCenterConfigTask(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        // The context and the GetUserCenterConfig task value are the only inputs the service gets
        // from here.
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
    }

    /**
     * Passed unchanged as the last argument of every DALManager.RequestUserInfo call below;
     * nothing in this class reassigns it.
     */
    private static int userInfoType = 2;

    /**
     * Delegates the user info fetch to DALManager.RequestUserInfo. No params object is built,
     * beforeRequest is never called and no request tag is taken. Content reaches afterRequest
     * uncast, as whatever type that layer delivers.
     */
    public static void getUserInfo(Context context, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/business/profile/e$a;)V", context, callback);
            return;
        }
        DALManager.RequestUserInfo(context, new NetCallback() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3960959866827792808L;

            public void onNetSuccess(Object content, Object objRequestInfo) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                    return;
                }
                // As in the other helpers, null content counts as failure and is reported with
                // null data and a null error.
                if (content != null) {
                    if (callback != null) {
                        callback.afterRequest(true, content, null);
                    }
                } else {
                    if (callback != null) {
                        callback.afterRequest(false, content, null);
                    }
                }
            }

            public void onNetError(TJError error, Object objRequestInfo) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                    return;
                }
                if (callback != null) {
                    callback.afterRequest(false, objRequestInfo, error);
                }
            }
        }, userInfoType);
    }

    /**
     * Fetches the one-click login switch content; success delivers OneClickLoginContent, and the
     * null and error branches report false as elsewhere.
     */
    public static void getOneClickLoginSwitch(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("g.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }
        OneClickLoginSwitchRequestParams params = new OneClickLoginSwitchRequestParams();
        if (callback != null) {
            callback.beforeRequest(params);
        }
        Type type = new TypeToken<OneClickLoginSwitchResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7579840160362001178L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(context)).setParams(params).setResponseType(type).setTag(requestTag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1247477763693211293L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        OneClickLoginSwitchResponse.OneClickLoginContent obj = ((OneClickLoginSwitchResponse.OneClickLoginContent) content);
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * The comment-popup fetch is built differently from the other helpers. Params come from
     * RequestParams.getRequestParams(null), beforeRequest is never called even with a callback,
     * and no RequestHeaders are added. The URL is a fixed path on the host configured for the APP
     * key, not one found through ApiHelper.
     */
    public static void getHouseConsistencyCommentPopup(Context context, String requestTag, final ProfileRequestCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("h.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/hotel/business/profile/e$a;)V", context, requestTag, callback);
            return;
        }

        // The params are built here without the caller seeing or changing them.
        ParamRequest params = RequestParams.getRequestParams(null);
        // The declared type wraps the payload in SimpleResponse, yet onNetSuccess casts content to
        // HouseConsistencyCommentVo. The net layer therefore has to deliver the unwrapped payload.
        Type type = new TypeToken<SimpleResponse<HouseConsistencyCommentVo>>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -958656463553036197L;

        }.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setTag(requestTag).setUrl(HostUrlConfig.getHost("APP") + "/bingo/app/comment/getcommentpopup/bnb").create(
                context, new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -459956131181566238L;

                    public void onNetSuccess(Object content, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, objRequestInfo);
                            return;
                        }
                        HouseConsistencyCommentVo obj = (HouseConsistencyCommentVo) content;
                        if (obj != null) {
                            if (callback != null) {
                                callback.afterRequest(true, obj, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, obj, null);
                            }
                        }
                    }

                    public void onNetError(TJError error, Object objRequestInfo) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, objRequestInfo);
                            return;
                        }
                        if (callback != null) {
                            callback.afterRequest(false, objRequestInfo, error);
                        }
                    }
                });
    }

    /**
     * Opens the order detail page by appending orderId and orderNo to a fixed route. Example:
     * orderId 42 and orderNo A7 give a route ending in orderId=42&orderNo=A7.
     */
    public static void openOrderDetail(Context context, String orderNo, long orderId) {
        if ($flashChange != null) {
            // orderId is boxed into a Long because the hook takes Object arguments.
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;J)V", context, orderNo, new Long(orderId));
            return;
        }
        RouterNavigator.navigate(context,
                "syvero://crn?module=rn_product_order&page=OrderDetailPage&orderId=" + orderId + "&orderNo=" + orderNo);
    }

    /**
     * Opens the order list using the latest route held in orderListPageUrl.
     */
    public static void openOrderList(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Landroid/content/Context;)V", context);
            return;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both fall through to the
        // built-in order-list route in the else branch.
        if (!TextUtils.isEmpty(orderListPageUrl)) {
            RouterNavigator.navigate(context, orderListPageUrl);
        } else {
            RouterNavigator.navigate(context, "syvero://crn?page=OrderListPage&module=rn_product_order");
        }
    }

    /**
     * Caller-side contract for the request helpers: beforeRequest sees the outgoing params, and
     * afterRequest reports the outcome once per reply or error.
     */
    public interface ProfileRequestCallback {

        /**
         * success is true only with non-null data and a null error. Null content gives (false,
         * null, null), and a network failure gives (false, request info, error).
         */
        void afterRequest(boolean success, Object responseData, TJError error);

        /**
         * Called directly on the caller's thread before the request is built, and only by helpers
         * that create their own params object. getUserInfo and getHouseConsistencyCommentPopup
         * never call it.
         */
        void beforeRequest(Object param);
    }

}
