/*
 * Base screen for invoice title entry that shows a suggestion list below an input. When a subclass
 * reports a changed key through mSuggestKeyChangeListener, requestTitle searches customer tax
 * records by name and shows the results under an anchor view; picking a suggestion hides the list
 * and passes it to fillSuggest. showSuggestedTitle uses suggestList and suggestAdapter directly,
 * together with the anchor and content view that subclasses supply by overriding findSuggestAnchor
 * and getContentView.
 */
package com.syvero.hotel.business.receipt.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.request.SearchcusttaxnrParams;
import com.syvero.hotel.business.receipt.response.SearchcusttaxnrResponse;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.CollectionUtils;
import unnamed.InvoiceSuggestItemClickListener;
import unnamed.InvoiceSuggestKeyListener;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils;

public class InvoiceBaseActivity extends BaseActivity {
    /** 序列化 ID */
    static final long serialVersionUID = 1660462856764088131L;

    protected InvoiceTitleSuggestRecyclerView suggestList;
    protected InvoiceTitleSuggestAdapter suggestAdapter;

    /**
     * The latest key requested; responses whose key no longer matches are dropped, so only the
     * newest search is shown.
     */
    protected String currSuggestKey; // 当下进行suggest操作的key值

    // 监听Key的修改 更改Suggest列表
    protected InvoiceSuggestKeyListener mSuggestKeyChangeListener = new InvoiceSuggestKeyListener() {
        @Override
        public void onKeyChanged(String key) {
            requestTitle(key);
        }
    };

    // 点击一个Suggest item的回调
    protected InvoiceSuggestItemClickListener mOnSuggestItemClickListener = new InvoiceSuggestItemClickListener() {
        @Override
        public void onItemClick(InvoiceTitleSearchResult suggest) {
            hideSuggestedTitle();
            fillSuggest(suggest);
        }
    };

    /**
     * 使用用户所输入字符串作为参数，请求SuggestTitle列表，并更新显示。
     *
     * @param key
     */
    protected void requestTitle(String key) {
        // The same key as last time is skipped, so no duplicate request is sent.
        if (TextUtils.equals(currSuggestKey, key)) {
            return;
        }
        // Recorded before the empty check, so an empty key also makes pending replies stale; e.g.
        // typing "ab" and then clearing the field means the reply for "ab" is ignored.
        currSuggestKey = key;
        if (StringUtils.isEmpty(key)) {
            hideSuggestedTitle();
            // 空字符串校验后续的回调不进行更新
            return;
        }

        SearchcusttaxnrParams request = new SearchcusttaxnrParams();
        request.parameter.custName = key;


        // The anonymous TypeToken subclass captures the response type that Gson uses for
        // deserialization.
        Type responseType = new TypeToken<SearchcusttaxnrResponse>() {
        }.getType();
        // Builds the request with common headers and the URL for the request's enum type; results
        // arrive in the callback below.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.buildHeader(getContext())).setParams(request).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(request.getEnumType())).create(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object jobType) {
                // If the user typed on, this reply is stale and must not overwrite the newer list.
                if (!TextUtils.equals(currSuggestKey, key)) {
                    // key的值已经更改，忽略此请求的response
                    return;
                }
                // As the cast shows, the callback receives the content object, not the whole
                // response.
                SearchcusttaxnrResponse.SearchcusttaxnrContent content = (SearchcusttaxnrResponse.SearchcusttaxnrContent) response;
                if (content == null) {
                    hideSuggestedTitle();
                    return;
                }
                List<InvoiceTitleSearchResult> list = content.custInfoList;
                if (CollectionUtils.isEmpty(list)) {
                    hideSuggestedTitle();
                    return;
                }
                showSuggestedTitle(list, key);
            }

            @Override
            public void onNetError(TJError error, Object jobType) {
                // An error hides the list only for the current key, so a stale failure cannot hide
                // newer suggestions.
                if (TextUtils.equals(currSuggestKey, key)) {
                    hideSuggestedTitle();
                }
            }
        });
    }

    protected void hideSuggestedTitle() {
        suggestList.setVisibility(View.GONE);
    }

    protected void showSuggestedTitle(final List<InvoiceTitleSearchResult> list, String key) {
        suggestList.setVisibility(View.VISIBLE);
        suggestList.scrollToPosition(0);
        suggestAdapter.setSuggestions(list, key);
        // 更新位置
        View anchor = findSuggestAnchor();
        // The list's top margin becomes the anchor's bottom edge within the content view; e.g. an
        // anchor ending at 240 puts the list 240 below the content top.
        Rect rect = ActivityTracker.getViewRectInContent(getContentView(), anchor);
        ((ViewGroup.MarginLayoutParams) suggestList.getLayoutParams()).topMargin = rect.bottom;
        suggestList.requestLayout();
    }

    /**
     * Does nothing by default; subclasses override it to copy the chosen suggestion into their
     * form.
     */
    protected void fillSuggest(InvoiceTitleSearchResult suggest) {
        // 由子类实现
    }

    /**
     * Returns null by default; subclasses override this and getContentView so that
     * showSuggestedTitle can position the list.
     */
    protected View findSuggestAnchor() {
        // 由子类实现
        return null;
    }

    /**
     * Returns null by default; it supplies the view that the anchor's rectangle is measured
     * against.
     */
    protected ViewGroup getContentView() {
        // 由子类实现
        return null;
    }
}
