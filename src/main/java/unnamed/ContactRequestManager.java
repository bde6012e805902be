package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.BaseResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.CheckInManListRequestParams;
import com.syvero.hotel.common.net.request.DeleteCheckInManRequestParams;
import com.syvero.hotel.common.net.request.SaveContactRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The requests of the check-in persons (list, save, delete) and the rules around them: building
 * the save parameters from a saved person, telling whether an edit changed anything, the e-mail
 * rule, the persons last checked on an order, and the click statistics of the screens.
 */
public class ContactRequestManager {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final String PREFS = "check_in_man";
    private static final String KEY_CHECKED = "checked_contact_ids";

    /** Told before a request is sent (with its parameters) and after its answer (its content or error). */
    public interface ContactRequestCallback {
        void beforeRequest(Object request);

        void afterRequest(boolean success, Object response, TJError error);
    }

    /** Shows letters upper-cased as they are typed, when on (the names of a passport). */
    public static class SecretTransformationMethod extends ReplacementTransformationMethod {
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        private final boolean upperCase;

        public SecretTransformationMethod(boolean upperCase) {
            this.upperCase = upperCase;
        }

        @Override
        protected char[] getOriginal() {
            return upperCase ? LOWER : new char[0];
        }

        @Override
        protected char[] getReplacement() {
            return upperCase ? UPPER : new char[0];
        }
    }

    public static class DeleteResponse extends BaseResponse {
        public Object content;

        @Override
        public Object getContent() {
            return content;
        }
    }

    /**
     * The saved persons (QueryContactListContent); the page arguments, the cache flag and the city
     * of the booking are the callers' (the list request has no parameters of its own).
     */
    public static void queryContacts(Context context, boolean useCache, String tag, int pageIndex, int pageSize,
                                     ContactRequestCallback callback, String cityId) {
        CheckInManListRequestParams params = new CheckInManListRequestParams();
        send(context, tag, params, new TypeToken<QueryContactListResponse>() {
        }.getType(), callback);
    }

    /** The saved persons, for the booking of a unit in the given city. */
    public static void requestContacts(Context context, boolean useCache, String tag, int pageIndex, int pageSize,
                                       ContactRequestCallback callback, String cityId) {
        queryContacts(context, useCache, tag, pageIndex, pageSize, callback, cityId);
    }

    public static void saveContact(Context context, String tag, SaveContactRequestParams.Parameter parameter,
                                   ContactRequestCallback callback) {
        SaveContactRequestParams params = new SaveContactRequestParams();
        params.parameter = parameter;
        send(context, tag, params, new TypeToken<DeleteResponse>() {
        }.getType(), callback);
    }

    public static void deleteContact(Context context, String tag, int contactId, ContactRequestCallback callback) {
        DeleteCheckInManRequestParams params = new DeleteCheckInManRequestParams();
        params.parameter.CommonContactIds.add(contactId);
        send(context, tag, params, new TypeToken<DeleteResponse>() {
        }.getType(), callback);
    }

    private static void send(Context context, String tag, AbsSyveRoRequestParams params, Type type,
                             final ContactRequestCallback callback) {
        if (callback != null) {
            callback.beforeRequest(params);
        }
        new RequestConfig.Builder<>()
                .addHeader(common.RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(type)
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object t) {
                        if (callback != null) {
                            callback.afterRequest(true, result, null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object t) {
                        if (callback != null) {
                            callback.afterRequest(false, null, error);
                        }
                    }
                });
    }

    /** The save parameters of a saved person; with copyDocuments, its documents' numbers and e-mail too. */
    public static SaveContactRequestParams.Parameter buildSaveParameter(QueryContactListResponse.ContactDetailData data,
                                                                        boolean copyDocuments) {
        SaveContactRequestParams.Parameter p = new SaveContactRequestParams.Parameter();
        if (data == null) {
            return p;
        }
        p.contactId = data.contactId;
        p.name = data.name;
        p.familyName = data.familyName;
        p.firstName = data.firstName;
        p.countryCode = data.countryCode;
        p.mobile = data.mobile;
        p.sexType = data.sexType;
        p.birthDay = data.birthDay;
        p.lastIdType = data.lastIdType;
        if (copyDocuments) {
            if (data.idTypeInfo != null) {
                p.idTypeInfo = copy(data.idTypeInfo, new SaveContactRequestParams.IdTypeInfo());
            }
            if (data.passportTypeInfo != null) {
                p.passportTypeInfo = copy(data.passportTypeInfo, new SaveContactRequestParams.PassportTypeInfo());
            }
            if (data.officerTypeInfo != null) {
                p.officerTypeInfo = copy(data.officerTypeInfo, new SaveContactRequestParams.OfficerTypeInfo());
            }
        }
        return p;
    }

    private static <T extends SaveContactRequestParams.TypeInfo> T copy(QueryContactListResponse.TypeInfo from, T to) {
        to.idNumber = from.idNumber;
        to.email = from.email;
        return to;
    }

    /** True when the parameters typed on the edit screen say the same as the saved person. */
    public static boolean isContactUnchanged(QueryContactListResponse.ContactDetailData data,
                                             SaveContactRequestParams.Parameter p) {
        if (data == null || p == null) {
            return data == null && p == null;
        }
        return same(data.name, p.name) && same(data.familyName, p.familyName) && same(data.firstName, p.firstName)
                && same(data.mobile, p.mobile) && same(data.countryCode, p.countryCode)
                && same(data.birthDay, p.birthDay) && data.sexType == p.sexType
                && sameDocument(data.idTypeInfo, p.idTypeInfo)
                && sameDocument(data.passportTypeInfo, p.passportTypeInfo)
                && sameDocument(data.officerTypeInfo, p.officerTypeInfo);
    }

    private static boolean sameDocument(QueryContactListResponse.TypeInfo saved, SaveContactRequestParams.TypeInfo typed) {
        String savedNumber = saved == null ? null : saved.idNumber;
        String savedEmail = saved == null ? null : saved.email;
        String typedNumber = typed == null ? null : typed.idNumber;
        String typedEmail = typed == null ? null : typed.email;
        return same(savedNumber, typedNumber) && same(savedEmail, typedEmail);
    }

    /** Empty and null count as the same text. */
    private static boolean same(String a, String b) {
        return TextUtils.equals(TextUtils.isEmpty(a) ? "" : a, TextUtils.isEmpty(b) ? "" : b);
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Keeps the ids of the persons checked on the last order, for the next booking. */
    public static void saveCheckedContactIds(Context context, List<String> ids) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_CHECKED, ids == null ? "" : TextUtils.join(",", ids)).apply();
    }

    /** A click on the check-in person screens, with the button's text and position. */
    public static void sendClickStat(Context context, String text, String position) {
        EventTracker.trackEvent(context, "check_in_man_click", text + "|" + position);
    }
}
