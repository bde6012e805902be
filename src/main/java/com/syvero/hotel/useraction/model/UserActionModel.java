package com.syvero.hotel.useraction.model;

import android.app.Activity;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.syvero.base.util.JsonUtils;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One user action for the tracking API: the page it came from (refPage) and the page, item (its
 * text, link and other info) and position it acted on, with the common params of the client.
 */
public class UserActionModel implements Serializable {
    static final long serialVersionUID = 1L;

    public String refPage;
    public String actPage;
    public String actItemText;
    public String actItemLink;
    public String actItemOtherInfo;
    public String actPos;
    public long actTime;
    public UserActionCommonParams commonParams;

    /** The action's states as one header value (Base64 of its JSON), for a request that it led to. */
    public String toHttpHeaderStatesString() {
        Map<String, String> states = new LinkedHashMap<>();
        states.put("refPage", refPage);
        states.put("actPage", actPage);
        states.put("actItemText", actItemText);
        states.put("actPos", actPos);
        return Base64.encodeToString(JsonUtils.toJson(states).getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public static class UserActionBuilder {
        private final UserActionModel model = new UserActionModel();

        public UserActionBuilder buildRefInfoWithBaseActivity(Activity activity) {
            model.refPage = activity == null ? null : activity.getClass().getSimpleName();
            return this;
        }

        public UserActionBuilder buildRefInfoWithBaseFragment(Fragment fragment) {
            model.refPage = fragment == null ? null : fragment.getClass().getSimpleName();
            return this;
        }

        public UserActionBuilder buildActPage(String actPage) {
            model.actPage = actPage;
            return this;
        }

        public UserActionBuilder buildActItemText(String text) {
            model.actItemText = text;
            return this;
        }

        public UserActionBuilder buildActItemLink(String link) {
            model.actItemLink = link;
            return this;
        }

        public UserActionBuilder buildActItemOtherInfo(String info) {
            model.actItemOtherInfo = info;
            return this;
        }

        public UserActionBuilder buildActPos(String pos) {
            model.actPos = pos;
            return this;
        }

        public UserActionModel build() {
            model.actTime = System.currentTimeMillis();
            model.commonParams = new UserActionCommonParams();
            return model;
        }
    }
}
