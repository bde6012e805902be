/*
 * Sends the report requests to the host that HostConfig returns for "PMS". Each method first reads
 * the static $flashChange. If it is set, the method hands its arguments to it and returns that
 * result unchanged. Otherwise it builds a TJRequest for a fixed /v1 path and adds the method's
 * parameters, the caller's TypeToken and the headers given at construction. It then runs the
 * request through a new RequestExecutor that wraps the callback, tagging it with
 * pageRequestTagImpl. An instance holds only those two constructor values, and no method changes
 * them.
 */
package com.syvero.merchantcenter.report.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.engine.model.TJResponse;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;

import java.util.Map;

import unnamed.AccountDetailListModel;
import unnamed.Call;
import unnamed.HouseConversionModel;
import unnamed.HouseReportListModel;
import unnamed.RequestExecutor;
import unnamed.ReportSummaryModel;
import unnamed.ReportTabListModel;
import unnamed.ResponseCallback;
import unnamed.TabDataModel;

@Keep
public final class ReportServiceImpl implements ReportService {

    /**
     * Static and volatile, so every instance sees the latest value. Each method copies it into a
     * local once, so its null check and its dispatch use the same object even if another thread
     * replaces the field in between.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 146579849049997087L;
    /**
     * Passed unchanged as the second argument to each RequestExecutor.execute call.
     */
    private Object pageRequestTagImpl;
    /**
     * Stays null when the one-argument constructor is used, yet is still passed to addHeaders on
     * every request.
     */
    private Map headers;

    public ReportServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public ReportServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }

    /**
     * 加载酒店整体数据
     */
    @Override
    public Call loadReportSummary(TypeToken<TJResponse<ReportSummaryModel>> resultType, ResponseCallback<TJResponse<ReportSummaryModel>> callback) {
        // This local copy is what keeps the check and the call below consistent.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The string names the method and its parameter types. The receiver comes first,
            // followed by the arguments in declared order. The Call that comes back is returned in
            // place of building a request.
            return (Call) flashChange._access$dispatch("loadReportSummary.(Lcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, resultType, callback);
        }

        // The host is looked up on every call rather than cached, so the URL follows whatever
        // HostConfig returns at that moment.
        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/gethotelbriefbusinesssummary";

        TJRequest tjRequest = new TJRequest(url);
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        // A new executor is created for each request, so callbacks from separate calls never share
        // an executor.
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

    /**
     * 加载房间列表
     */
    @Override
    public Call loadReportOfHouseList(int pageIndex, TypeToken<TJResponse<HouseReportListModel>> resultType, ResponseCallback<TJResponse<HouseReportListModel>> callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The int parameter is boxed with Integer.valueOf because the dispatch takes its
            // arguments as objects.
            return (Call) flashChange._access$dispatch("loadReportOfHouseList.(ILcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, Integer.valueOf(pageIndex), resultType, callback);
        }

        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/gethousesbriefbusinesssummary";

        TJRequest tjRequest = new TJRequest(url);
        // pageIndex is added as an int, while pageSize is converted to the string "10" before it
        // is added.
        tjRequest.addParams("pageIndex", pageIndex)
                .addParams("pageSize", String.valueOf(pageSize));
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

    /**
     * 加载指定房间列表
     */
    @Override
    public Call loadReportTabList(int houseId, String startDate, String endDate, int category, TypeToken<TJResponse<ReportTabListModel>> resultType, ResponseCallback<TJResponse<ReportTabListModel>> callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Call) flashChange._access$dispatch("loadReportTabList.(ILjava/lang/String;Ljava/lang/String;ILcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, Integer.valueOf(houseId), startDate, endDate, Integer.valueOf(category), resultType, callback);
        }

        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/getbusinesssummary";

        TJRequest tjRequest = new TJRequest(url);
        // The four filters are passed through as given; the dates are strings, and no format is
        // checked here.
        tjRequest.addParams("houseId", houseId)
                .addParams("endDate", endDate)
                .addParams("category", category)
                .addParams("startDate", startDate);
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

    @Override
    public Call loadReportDataOfTab(int houseId, String startDate, String endDate, int category, int tabType, TypeToken<TJResponse<TabDataModel>> resultType, ResponseCallback<TJResponse<TabDataModel>> callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Call) flashChange._access$dispatch("loadReportDataOfTab.(ILjava/lang/String;Ljava/lang/String;IILcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, Integer.valueOf(houseId), startDate, endDate, Integer.valueOf(category), Integer.valueOf(tabType), resultType, callback);
        }

        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/gettabdatalist";

        TJRequest tjRequest = new TJRequest(url);
        // Sends the same filters as loadReportTabList, plus tabType to select which tab's data is
        // returned.
        tjRequest.addParams("houseId", houseId)
                .addParams("endDate", endDate)
                .addParams("tabType", tabType)
                .addParams("category", category)
                .addParams("startDate", startDate);
        // pageSize goes out as "2147483647" and pageIndex as "0", so the full result is requested
        // as one first page instead of pages of 10.
        tjRequest.addParams("pageSize", String.valueOf(Integer.MAX_VALUE))
                .addParams("pageIndex", "0");//暂时不做分页
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

    @Override
    public Call loadAccountDetailsList(String orderType, int pageIndex, String startDate, String endDate, TypeToken<TJResponse<AccountDetailListModel>> resultType, ResponseCallback<TJResponse<AccountDetailListModel>> callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Call) flashChange._access$dispatch("loadAccountDetailsList.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, orderType, Integer.valueOf(pageIndex), startDate, endDate, resultType, callback);
        }

        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/getsettlementdetaillist";

        TJRequest tjRequest = new TJRequest(url);
        // orderType and both dates are sent unchanged, together with the caller's pageIndex.
        tjRequest.addParams("orderType", orderType)
                .addParams("pageIndex", pageIndex)
                .addParams("endDate", endDate)
                .addParams("startDate", startDate);
        // Uses the same page length of 10 as the house list.
        tjRequest.addParams("pageSize", String.valueOf(pageSize));
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

    /**
     * 分析-浏览量转化率统计
     *
     * @param houseId    房间Id
     * @param startDate  开始时间
     * @param endDate    结束时间
     */
    @Override
    public Call loadHouseConoversData(int houseId, String startDate, String endDate, TypeToken<TJResponse<HouseConversionModel>> resultType, ResponseCallback<TJResponse<HouseConversionModel>> callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Call) flashChange._access$dispatch("loadHouseConoversData.(ILjava/lang/String;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, Integer.valueOf(houseId), startDate, endDate, resultType, callback);
        }

        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/gethouseconversionsummary";

        TJRequest tjRequest = new TJRequest(url);
        // Takes the same house and date-range filters as the tab calls, but sends no category.
        tjRequest.addParams("houseId", houseId)
                .addParams("endDate", endDate)
                .addParams("startDate", startDate);
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

    /**
     * 分析-房源竞争力
     */
    @Override
    public Call loadHouseCompetitveData(String houseId, TypeToken<TJResponse<ReportCompetitiveModel>> resultType, ResponseCallback<TJResponse<ReportCompetitiveModel>> callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // No boxing is needed here, because every argument is already an object.
            return (Call) flashChange._access$dispatch("loadHouseCompetitveData.(Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbrg;)Lbrw;",
                    this, houseId, resultType, callback);
        }

        String host = HostConfig.getHost("PMS");
        String url = host + "/v1/queryhoursecompertitiondata";

        TJRequest tjRequest = new TJRequest(url);
        // The String houseId is added as is; unlike the other house calls, it is not an int.
        tjRequest.addParams("houseId", houseId);
        tjRequest.setTypeToken(resultType);
        tjRequest.addHeaders(headers);
        return new RequestExecutor<>(callback).execute(tjRequest, pageRequestTagImpl);
    }

}
