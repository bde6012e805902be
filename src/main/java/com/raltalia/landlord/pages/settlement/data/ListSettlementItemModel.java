/*
 * Fetches settlement records page by page over HTTP and gathers them into one list for the
 * settlement screens. loadData restarts at page 1, and loadMoreData requests the current
 * pageOffset; both hand the request to the base model, which later passes the JSON reply to
 * handleLoadedData. That method parses the reply, records the total count, decides whether more
 * pages exist and advances pageOffset, so a successful first load leaves the next load-more asking
 * for page 2.
 */
package com.raltalia.landlord.pages.settlement.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.SettlementItem;
import com.raltalia.landlord.beans.SettlementListResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ListSettlementItemModel extends HttpRequestModel<SettlementItem> {

    private int pageSize = 20;
    private int pageOffset = 1;
    private int total;
    private int totalSettlementNum = 0;

    private ArrayList<SettlementItem> listSettlementItem = new ArrayList<SettlementItem>();

    /**
     * 结算笔数
     */
    public int getTotalSettlementNum() {
        return totalSettlementNum;
    }

    // 结算笔数减一
    public void setTotalSettlementNum() {
        // Stops at zero, so repeated calls on a count of 0 leave it at 0.
        if (totalSettlementNum > 0) {
            totalSettlementNum--;
        }
    }

    /**
     * 总共多少条
     */
    public int getTotal() {
        return total;
    }

    /**
     * Set only from outside; the parsed reply's total goes to totalSettlementNum instead.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<SettlementItem> getListSettlementItem() {
        return listSettlementItem;
    }

    @Override
    public boolean isDataLoaded() {
        // A null list, left when a refresh reply had no item array, counts as not loaded.
        return (listSettlementItem != null)
                && (listSettlementItem.size() > 0);
    }

    @Override
    public void loadData() {
        super.loadData();

        pageOffset = 1;

        HttpRequest request = LandlordRequestFactory.createSettlementListRequest(
                pageOffset, pageSize);

        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    @Override
    public void loadMoreData() {
        // Returns early while a request is running, so the same page is not requested twice.
        if (isLoadingData()) {
            return;
        }
        super.loadMoreData();
        HttpRequest request = LandlordRequestFactory.createSettlementListRequest(
                pageOffset, pageSize);

        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }


    @Override
    protected SettlementItem[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        //解析json
        Gson gson = new Gson();
        SettlementListResponse settlementListResponse = null;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(NBSJSONObjectInstrumentation.toString(jsonResult));
            settlementListResponse = NBSGsonInstrumentation.fromJson(gson,
                    NBSJSONObjectInstrumentation.toString(json), SettlementListResponse.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An unparseable reply returns null and leaves the list, the page and the flags unchanged.
        if (settlementListResponse == null) {
            return null;
        }

        // Records the reply's total as the settlement count, then treats a full page as a sign
        // that more may follow: with pageSize 20, a 20-item array enables load-more and a 13-item
        // array disables it.
        totalSettlementNum = settlementListResponse.getTotal();

        // 是否加载完成
        setHasMoreData(settlementListResponse.getListSettlementItem() != null
                && settlementListResponse.getListSettlementItem().length >= pageSize);

        if (isLoadMore
                && settlementListResponse.getListSettlementItem() != null) {

            // A load-more reply without an item array leaves pageOffset where it was, so the next
            // load-more requests the same page again.
            pageOffset = pageOffset + 1;

            listSettlementItem.addAll(Arrays.asList(settlementListResponse.getListSettlementItem()));

        } else if (!isLoadMore) {
            // A refresh replaces the list with a new one rather than clearing it, and leaves it
            // null when the reply has no item array.
            listSettlementItem = null;

            pageOffset = pageOffset + 1;

            if (settlementListResponse.getListSettlementItem() != null) {
                listSettlementItem = new ArrayList<SettlementItem>();
                listSettlementItem.addAll(Arrays.asList(settlementListResponse.getListSettlementItem()));
            }
        }

        return settlementListResponse.getListSettlementItem();
    }


    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }
}
