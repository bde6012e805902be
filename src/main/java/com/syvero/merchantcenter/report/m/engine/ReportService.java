/*
 * Declares the requests behind the merchant center's report screens: a summary, a paged house
 * list, tab lists and tab data, settlement details, conversion figures and competitiveness data.
 * Every method takes its request parameters, a Gson TypeToken naming the TJResponse type to parse
 * into, and a ResponseCallback that receives that parsed response, and returns a Call. The shared
 * pageSize constant sets the page length for the paged lists.
 */
package com.syvero.merchantcenter.report.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.engine.model.TJResponse;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;

import unnamed.AccountDetailListModel;
import unnamed.Call;
import unnamed.HouseConversionModel;
import unnamed.HouseReportListModel;
import unnamed.ReportSummaryModel;
import unnamed.ReportTabListModel;
import unnamed.ResponseCallback;
import unnamed.TabDataModel;

@Keep
public interface ReportService {
    /**
     * Interface fields are implicitly public static final; the implementation sends this value of
     * 10 as the page size for both the house list and the settlement detail list.
     */
    int pageSize = 10;
    long serialVersionUID = 3581165484724130141L;

    Call loadReportSummary(TypeToken<TJResponse<ReportSummaryModel>> resultType,
                           ResponseCallback<TJResponse<ReportSummaryModel>> callback);

    Call loadReportOfHouseList(int pageIndex, TypeToken<TJResponse<HouseReportListModel>> resultType,
                               ResponseCallback<TJResponse<HouseReportListModel>> callback);

    Call loadReportTabList(int houseId, String startDate, String endDate, int category,
                           TypeToken<TJResponse<ReportTabListModel>> resultType,
                           ResponseCallback<TJResponse<ReportTabListModel>> callback);

    Call loadReportDataOfTab(int houseId, String startDate, String endDate, int category, int tabType,
                             TypeToken<TJResponse<TabDataModel>> resultType,
                             ResponseCallback<TJResponse<TabDataModel>> callback);

    /**
     * The list is paged: pageIndex selects the page and the page length comes from pageSize.
     */
    Call loadAccountDetailsList(String orderType, int pageIndex, String startDate, String endDate,
                                TypeToken<TJResponse<AccountDetailListModel>> resultType,
                                ResponseCallback<TJResponse<AccountDetailListModel>> callback);

    Call loadHouseConoversData(int houseId, String startDate, String endDate,
                               TypeToken<TJResponse<HouseConversionModel>> resultType,
                               ResponseCallback<TJResponse<HouseConversionModel>> callback);

    /**
     * Unlike the other house-level calls, houseId is a String here and is sent exactly as given.
     */
    Call loadHouseCompetitveData(String houseId,
                                 TypeToken<TJResponse<ReportCompetitiveModel>> resultType,
                                 ResponseCallback<TJResponse<ReportCompetitiveModel>> callback);
}
