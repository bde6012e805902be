/*
 * Builds a deep link for the search list page from the intent extras and the session's stay dates,
 * hands it to RouterNavigator and finishes at once, so this activity never shows a screen of its
 * own. Each search condition is added as a query parameter only when it is present. The check-in
 * and check-out dates are always added.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.DateUtils;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.router.RouterNavigator;

import java.util.List;

import unnamed.AppSession;
import unnamed.JsonUtils;

/**
 * The search result list for the conditions in its extras (the destination among
 * "SearchUnitSelections", the place "SearchKeywordOrLandmarkItem", "cityName"), for the stay of
 * the search. The list itself is the CRN search list page; this screen opens it and closes.
 */
public class SearchResultReconstitutionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri.Builder link = new Uri.Builder().scheme("syvero").authority("crn").appendQueryParameter("page", "SearchList");
        List<SearchUnitSelection> selections = null;
        String json = getIntent().getStringExtra("SearchUnitSelections");
        // When the extra is missing or empty, selections stays null and getDesIdSelectionValue
        // receives null.
        if (!TextUtils.isEmpty(json)) {
            selections = JsonUtils.fromJson(json, new TypeToken<List<SearchUnitSelection>>() {
            }.getType());
        }
        int cityId = SearchUnitSelection.getDesIdSelectionValue(selections);
        // A value of 0 or below leaves cityId out of the link, so the list page gets no city id.
        if (cityId > 0) {
            link.appendQueryParameter("cityId", String.valueOf(cityId));
        }
        String cityName = getIntent().getStringExtra("cityName");
        if (!TextUtils.isEmpty(cityName)) {
            link.appendQueryParameter("cityName", cityName);
        }
        KeywordSearchItem keyword = (KeywordSearchItem) getIntent().getSerializableExtra("SearchKeywordOrLandmarkItem");
        if (keyword != null) {
            // A null label or value is sent as an empty string, so keyword and keywordValue always
            // appear together.
            link.appendQueryParameter("keyword", keyword.label == null ? "" : keyword.label);
            link.appendQueryParameter("keywordValue", keyword.value == null ? "" : keyword.value);
        }
        // Both dates come from the shared AppSession and use the pattern four-digit year, month,
        // day.
        link.appendQueryParameter("checkin", DateUtils.format(AppSession.getInstance().getCheckInDate(), "yyyy-MM-dd"));
        link.appendQueryParameter("checkout", DateUtils.format(AppSession.getInstance().getCheckOutDate(), "yyyy-MM-dd"));
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            link.appendQueryParameter("from", from);
        }
        RouterNavigator.openUrl(this, link.build().toString());
        // Finishing right after opening the link keeps this empty activity off the back stack, so
        // Back from the list does not return here.
        finish();
    }
}
