/*
 * Shows a paged list of balance records for a logged-in customer. onCreate inflates the layout,
 * and initViews wires the header, the status views and a RecordAdapter into the ListView.
 * loadRecords then sends a request for the page at pageIndex with pageSize records per page. The
 * network callback appends the returned records to the shared records list, which the adapter
 * reads through getRecords, and marks the end of data when a page comes back short or empty.
 * onLoadMore advances pageIndex and loads again, while onNetError steps it back after a failed
 * later page. Every method first checks the static $flashChange field and, when it is set, passes
 * the call with a descriptor string to its _access$dispatch instead of running its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.request.GetCustomerAccountParams;
import com.syvero.hotel.common.net.response.CetCustomerAccountResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.BalanceRecord;
import com.syvero.hotel.model.CetCustomerAccountContent;
import com.syvero.project.network.NetAgentBuilder;

import ctrip.android.tools.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionHelper;
import unnamed.FontHelper;
import unnamed.HeaderHelper;
import unnamed.LoadMoreAdapter;
import unnamed.StringUtils;

/**
 * The activity is its adapter's load-more listener, so paging is driven from the list itself. The
 * records list, pageIndex and the status views are shared between the activity, the adapter and
 * the network callback.
 */
@NBSInstrumented
public class BalanceDetailActivity extends BaseLoginRequiredActivity implements LoadMoreAdapter.OnLoadMoreListener {
    /**
     * When non-null, each method of this class forwards its arguments to this object through
     * _access$dispatch, along with a string naming the method and its signature. It then returns
     * that result instead of running the local code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2822308619461818058L;
    private RecordAdapter adapter;
    private View emptyView;
    private View loadingView;
    private TextView messageView;
    private ListView listView;
    /**
     * Holds every page loaded so far. It is cleared only when a non-empty page 0 arrives and is
     * otherwise appended to. The adapter reads it directly, so its size is the adapter's data
     * count.
     */
    private List<BalanceRecord> records = new ArrayList();
    /**
     * Zero-based page number sent with each request. It starts at 0, is raised by onLoadMore and
     * is lowered by onNetError after a failed later page.
     */
    private int pageIndex;
    /**
     * Sent as the request's page size and also used as the last-page threshold: a page of 13
     * records is below 20, so paging stops.
     */
    private int pageSize = 20;

    public BalanceDetailActivity() {
    }

    /**
     * These static getters let the anonymous callback and the adapter read private fields. Each
     * returns the field directly unless $flashChange is set, in which case the dispatched value is
     * cast and returned.
     */
    public static View getEmptyView(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? (View) change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)Landroid/view/View;", activity) : activity.emptyView;
    }

    public static int getPageIndex(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)I", activity)).intValue() : activity.pageIndex;
    }

    public static List getRecords(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? (List) change._access$dispatch("c.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)Ljava/util/List;", activity) : activity.records;
    }

    public static int getPageSize(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("d.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)I", activity)).intValue() : activity.pageSize;
    }

    public static BalanceDetailActivity.RecordAdapter getAdapter(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? (BalanceDetailActivity.RecordAdapter) change._access$dispatch("e.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)Lcom/syvero/hotel/business/profile/BalanceDetailActivity$a;", activity) : activity.adapter;
    }

    public static View getLoadingView(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? (View) change._access$dispatch("f.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)Landroid/view/View;", activity) : activity.loadingView;
    }

    public static TextView getMessageView(BalanceDetailActivity activity) {
        FlashChange change = $flashChange;
        return change != null ? (TextView) change._access$dispatch("g.(Lcom/syvero/hotel/business/profile/BalanceDetailActivity;)Landroid/widget/TextView;", activity) : activity.messageView;
    }

    /**
     * The first page is requested only when the application reports a logged-in user. initViews
     * must run before that, because the callback writes to the views it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // Tracing starts before the superclass onCreate and is closed by activityCreateEndIns
            // at the end, so the traced span covers layout inflation and view setup.
            NBSTraceEngine.startTracing(this.getClass().getName());
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.balance_detail_activity);
            this.initViews();
            if (SyveRoApplication.getInstance().isLoggedIn()) {
                this.loadRecords();
            }

            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    /**
     * Looks up the status views and list once and keeps them in fields for the callbacks. The
     * header gets a back action, a title string and no right-hand listener.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        } else {
            ((TJCommonHeader)this.findViewById(2131301041)).setupHeader(2131230838, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6361877441195162080L;

                // The back action closes the activity. The instrumentation enter and exit calls
                // bracket the dispatch call and finish.
                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        BalanceDetailActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            }, 0, (View.OnClickListener)null, "余额明细");
            // The loading view starts hidden. The success callback makes it visible once a
            // non-empty page has been added.
            this.loadingView = this.findViewById(2131298284);
            this.loadingView.setVisibility(View.GONE);
            this.listView = (ListView)this.findViewById(2131296524);
            this.emptyView = this.findViewById(2131298647);
            this.messageView = (TextView)this.findViewById(2131297118);
            // The adapter reads the activity's records list. Registering this activity as its
            // load-more listener is what lets the list request further pages.
            this.adapter = new BalanceDetailActivity.RecordAdapter(this);
            this.adapter.setOnLoadMoreListener(this);
            this.listView.setAdapter(this.adapter);
        }
    }

    /**
     * Builds a request for the current pageIndex and pageSize and sends it. The result arrives
     * later in onNetSuccess or onNetError, which update records, the adapter and the status views.
     */
    private void loadRecords() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
        } else {
            // The anonymous TypeToken subclass gives Gson the generic response type. The params
            // object also serves as the request tag, and this activity as the request context.
            final GetCustomerAccountParams params = new GetCustomerAccountParams();
            params.parameter.pageIndex = this.pageIndex;
            params.parameter.pageSize = this.pageSize;
            (new NetAgentBuilder()).setFullApi(ApiHelper.getFunctionUrl(params.getEnumType())).setHeaders(HeaderHelper.buildHeaders(this)).setParams(params).setResponseType((new TypeToken<CetCustomerAccountResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5870899075665439547L;
            }).getType()).setTag(params).setContext(this).setCallBack(new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2337901008389947117L;

                // Casts t1 to CetCustomerAccountContent. A non-empty page is merged into records.
                // A null or empty first page shows the message view. An empty later page only
                // marks the end of data.
                @Override
                public void onNetSuccess(Object t1, Object t2) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, t1, t2);
                    } else {
                        BalanceDetailActivity.getEmptyView(BalanceDetailActivity.this).setVisibility(View.GONE);
                        CetCustomerAccountContent hotelList = (CetCustomerAccountContent)t1;
                        if (hotelList != null && CollectionHelper.isNotEmpty(hotelList.list)) {
                            // Clearing only on page 0 keeps earlier pages when appending. With
                            // pageIndex 2, the new records go after the 40 already held.
                            if (BalanceDetailActivity.getPageIndex(BalanceDetailActivity.this) == 0) {
                                BalanceDetailActivity.getRecords(BalanceDetailActivity.this).clear();
                            }

                            BalanceDetailActivity.getRecords(BalanceDetailActivity.this).addAll(hotelList.list);
                            // a page shorter than the page size is the last one
                            BalanceDetailActivity.getAdapter(BalanceDetailActivity.this).setNoMoreData(hotelList.list.size() < BalanceDetailActivity.getPageSize(BalanceDetailActivity.this));
                            // The adapter is notified after the end flag is set, so the redraw
                            // reflects both the new rows and whether more can be loaded.
                            BalanceDetailActivity.getAdapter(BalanceDetailActivity.this).notifyDataSetChanged();
                            BalanceDetailActivity.getLoadingView(BalanceDetailActivity.this).setVisibility(View.VISIBLE);
                        } else if (BalanceDetailActivity.getPageIndex(BalanceDetailActivity.this) == 0) {
                            // A first page with no records leaves nothing to list, so the message
                            // view shows a fixed resource text instead.
                            BalanceDetailActivity.getMessageView(BalanceDetailActivity.this).setText(2131690419);
                            BalanceDetailActivity.getMessageView(BalanceDetailActivity.this).setVisibility(View.VISIBLE);
                        } else {
                            // A later page came back empty, for example after a previous page held
                            // exactly 20 records and so did not trip the short-page check. The end
                            // flag is set only now.
                            BalanceDetailActivity.getAdapter(BalanceDetailActivity.this).setNoMoreData(true);
                            BalanceDetailActivity.getAdapter(BalanceDetailActivity.this).notifyDataSetChanged();
                        }

                    }
                }

                // Hides the empty view and shows the error's message when it has one. On page 0
                // the index stays at 0, so the next load retries the first page.
                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    } else {
                        BalanceDetailActivity.getEmptyView(BalanceDetailActivity.this).setVisibility(View.GONE);
                        // A failed later page steps the index back so the next load asks for it
                        // again.
                        if (BalanceDetailActivity.getPageIndex(BalanceDetailActivity.this) > 0) {
                            --BalanceDetailActivity.this.pageIndex;
                        }

                        // An error with a null or empty message leaves the message view as it was.
                        if (StringUtils.isNotEmpty(error.errorMessage)) {
                            BalanceDetailActivity.getMessageView(BalanceDetailActivity.this).setText(error.errorMessage);
                            BalanceDetailActivity.getMessageView(BalanceDetailActivity.this).setVisibility(View.VISIBLE);
                        }

                    }
                }
            }).send();
        }
    }

    /**
     * Invoked through the OnLoadMoreListener registered in initViews.
     */
    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            // pageIndex is zero-based and grows here, so each load-more asks for the page after
            // the last one loaded; a failed later page steps it back in onNetError.
            ++this.pageIndex;
            this.loadRecords();
        }
    }

    /**
     * Reports the key code and the class name to the instrumentation, then returns the superclass
     * result, so normal key handling such as back still applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean)change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event)).booleanValue();
        } else {
            NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * onRestart, onResume and onStart each wrap the superclass call in begin and end
     * instrumentation calls. onStop only reports the stop before calling the superclass.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
        } else {
            NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
            super.onStop();
        }
    }

    /**
     * These super$ methods call straight into the superclass implementation, without the
     * instrumentation and dispatch steps that the overrides above add.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

    /**
     * Adapter backed by the enclosing activity's records list. LoadMoreAdapter supplies the
     * inflater and context, and this class supplies the data count and the rows.
     */
    public class RecordAdapter extends LoadMoreAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5006921296771989570L;

        public RecordAdapter(Context context) {
            super(context);
        }

        /**
         * Delegates to getRecord, so any position past the loaded records yields null.
         */
        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            return change != null ? change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, position) : this.getRecord(position);
        }

        /**
         * Returns null for any position at or past the number of loaded records rather than
         * calling get, which would throw; for example, position 20 when 20 records are held.
         */
        public BalanceRecord getRecord(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (BalanceRecord)change._access$dispatch("a.(I)Lcom/syvero/hotel/model/BalanceRecord;", this, position);
            } else {
                return position < this.getDataCount() ? (BalanceRecord)BalanceDetailActivity.getRecords(BalanceDetailActivity.this).get(position) : null;
            }
        }

        /**
         * The count is the live size of the activity's list, so after records change it is correct
         * as soon as notifyDataSetChanged runs.
         */
        @Override
        public int getDataCount() {
            FlashChange change = $flashChange;
            return change != null ? ((Number)change._access$dispatch("a.()I", this)).intValue() : BalanceDetailActivity.getRecords(BalanceDetailActivity.this).size();
        }

        /**
         * With a convertView, the row's ViewHolder is reused from the view's tag. Otherwise the
         * row is inflated and its child views are looked up once. The custom typeface is applied
         * to the amount when FontHelper returns one, and the holder is stored as the tag.
         */
        @Override
        public View getDataView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View)change._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, position, convertView, parent);
            } else {
                BalanceDetailActivity.RecordAdapter.ViewHolder holder;
                View view;
                if (convertView == null) {
                    holder = new BalanceDetailActivity.RecordAdapter.ViewHolder();
                    view = this.inflater.inflate(R.layout.balance_detail_item, parent, false);
                    holder.topDivider = view.findViewById(2131301042);
                    holder.divider = view.findViewById(R.id.divider);
                    holder.typeText = (TextView)view.findViewById(2131300324);
                    holder.amountText = (TextView)view.findViewById(2131296523);
                    holder.timeText = (TextView)view.findViewById(com.syvero.tav.R.id.time);
                    Typeface typeface = FontHelper.getTypeface(this.context);
                    if (typeface != null) {
                        holder.amountText.setTypeface(typeface);
                    }

                    view.setTag(holder);
                } else {
                    holder = (BalanceDetailActivity.RecordAdapter.ViewHolder)convertView.getTag();
                    view = convertView;
                }

                // Row 0 shows topDivider and hides divider, and every other row does the reverse.
                // Both are set each time because a recycled view may carry the other row's state.
                if (position == 0) {
                    holder.topDivider.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.topDivider.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                }

                BalanceRecord record = this.getRecord(position);
                if (record != null) {
                    holder.typeText.setText(record.type);
                    holder.amountText.setText(record.amount());
                    holder.timeText.setText(record.createtime);
                } else {
                    holder.typeText.setText((CharSequence)null);
                    holder.amountText.setText((CharSequence)null);
                    holder.timeText.setText((CharSequence)null);
                }

                return view;
            }
        }

        /**
         * Returns 0 for every position unless dispatched, so item ids do not tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            return change != null ? ((Number)change._access$dispatch("getItemId.(I)J", this, position)).longValue() : 0L;
        }

        /**
         * Caches a row's child views so that a recycled row skips the lookups. Only getDataView
         * creates one.
         */
        public class ViewHolder {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -341525109373566447L;
            public View topDivider;
            public View divider;
            public TextView typeText;
            public TextView amountText;
            public TextView timeText;

            private ViewHolder() {
            }
        }
    }
}
