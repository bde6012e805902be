/*
 * Shows the competitiveness report for one unit, whose id and name arrive as intent extras written
 * by start. onCreateContent binds the views and then calls loadData, which asks ReportService for
 * a ReportCompetitiveModel. On success, isDataValid decides the path: showContent fills the score
 * texts, the radar chart and the card list, or else the placeholder shows an empty state; a
 * failure shows an error state whose retry calls loadData again. Two one-shot pre-draw listeners
 * measure the data and meter panels so applyListPanelHeight can give the list panel the space left
 * over. Every method first hands its call to $flashChange when that field is set, and skips its
 * own body.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.engine.model.TJResponse;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;
import com.syvero.merchantcenter.report.v.adapter.CompetitiveAdapter;
import com.syvero.merchantcenter.report.v.view.RadarView;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.EmptyDataInfo;
import unnamed.EmptyState;
import unnamed.EmptyStateView;
import unnamed.LoadingPlaceholder;
import unnamed.PageTracker;
import unnamed.ResponseCallback;
import unnamed.ServiceFactory;
import unnamed.WebRouter;

public class CompetitiveActivity extends BaseActivity {
    /**
     * When non-null, each method in this class passes its signature string and arguments to this
     * object and returns at once, so none of the code below it runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3835647152996554437L;

    /**
     * Whether the radar chart is visible; the switch panel flips it and passes the new value to
     * the adapter when one exists.
     */
    private boolean expanded = true;
    /**
     * Measured height of the data panel, captured by its first pre-draw; it stays 0 until then,
     * and applyListPanelHeight does nothing while it is 0.
     */
    private int height;
    private SnapRecyclerView listView;
    private ImageView switchIcon;
    private RadarView radarView;
    private RelativeLayout listViewPanel;
    private View dataPanel, meterPanel;
    private CompetitiveAdapter adapter;
    private ReportService reportService;
    /**
     * Read from the "unit_id" and "unit_name" extras; either may be null if the activity was
     * launched without start.
     */
    private String unitId, unitName;
    private TextView unitNameView;
    /**
     * Replaced on every successful response; a null or rejected model never reaches showContent.
     */
    private ReportCompetitiveModel model;
    private View contentPanel, helpView, loadingPanel;
    private LoadingPlaceholder placeholder;
    /**
     * Filled only from a non-empty model.helpUrl inside isDataValid; the help click does nothing
     * while this is empty.
     */
    private String helpUrl;

    /**
     * The extra keys must match the ones onCreateContent reads, or the unit id and name arrive as
     * null.
     */
    public static void start(Activity activity, String unitId, String unitName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", activity, unitId, unitName);
            return;
        }
        Intent intent = new Intent(activity, CompetitiveActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("unit_name", unitName);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // The parent teardown runs first, then the page-leave and the event tracking, once per
        // destruction.
        super.onDestroy();
        PageTracker.instance.onPageLeave(getClass().getName());
        AnalyticsTracker.getInstance().trackEvent("28");
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a_.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        setContentView(R.layout.pms_center_activity_competitive);
        reportService = ServiceFactory.getService(this, ReportService.class);
        Intent intent = getIntent();
        // The extras are read before bindViews because bindViews copies unitName into the title
        // view.
        unitId = intent.getStringExtra("unit_id");
        unitName = intent.getStringExtra("unit_name");
        bindViews();
        // Loading starts only after bindViews, because the callbacks use placeholder,
        // loadingPanel, helpView and the list, which must already be bound.
        loadData();
        AnalyticsTracker.getInstance().trackEvent("14", "经营概况-指数解读");
    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        listView = (SnapRecyclerView) findViewById(R.id.pms_center_competitive_list_view);
        radarView = (RadarView) findViewById(R.id.pms_center_competitive_radar_view);
        listViewPanel = (RelativeLayout) findViewById(R.id.pms_center_competitive_list_view_panel);
        // Toggles the radar: hides or shows it, swaps the arrow icon to match, and keeps the
        // adapter's expanded flag in step.
        findViewById(R.id.pms_center_competitive_switch_panel).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2197114943301616448L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Reports the click to TASMDispatcher under the listener's method signature before
                // the activity's own logic runs; the other listeners do the same.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                expanded = !expanded;
                radarView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                switchIcon.setImageResource(expanded ? R.drawable.pms_center_arrow_up : R.drawable.pms_center_arrow_down);
                // The adapter is null until the first valid load, so a toggle before then changes
                // only the radar and the icon.
                if (adapter != null) {
                    adapter.setExpanded(expanded);
                }
            }
        });
        findViewById(R.id.pms_center_competitive_image_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7008773868190459895L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        dataPanel = findViewById(R.id.pms_center_competitive_data_panel);
        // Removes itself before reading, so only the first pre-draw records the data panel height;
        // returning true lets that frame draw.
        dataPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3440003101912794729L;

            @Override
            public boolean onPreDraw() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onPreDraw.()Z", this);
                }
                dataPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                height = dataPanel.getMeasuredHeight();
                return true;
            }
        });
        meterPanel = findViewById(R.id.pms_center_competitive_meter_panel);
        // Uses the meter panel's measured height as the amount taken from the data panel; if this
        // runs before the data panel listener has stored height, applyListPanelHeight sees 0 and
        // leaves the list panel as it is.
        meterPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6205458778851386120L;

            @Override
            public boolean onPreDraw() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onPreDraw.()Z", this);
                }
                meterPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = meterPanel.getMeasuredHeight();
                applyListPanelHeight(height);
                return true;
            }
        });
        helpView = findViewById(R.id.pms_center_competitive_help);
        helpView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2312095693008487507L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the help page only after a loaded model supplied a non-empty helpUrl.
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebRouter.with(getContext()).open(helpUrl);
                }
            }
        });
        unitNameView = (TextView) findViewById(R.id.pms_center_competitive_unit_name);
        switchIcon = (ImageView) findViewById(R.id.pms_center_competitive_switch_panel_icon);
        // Uses the same id as dataPanel, so both fields hold the same view, and the state view
        // swaps that view for empty and error content.
        contentPanel = findViewById(R.id.pms_center_competitive_data_panel);
        if (!TextUtils.isEmpty(unitName)) {
            unitNameView.setText(unitName);
        }
        View errorView = findViewById(R.id.empty_view_holder);
        // The placeholder wraps the empty_view_holder view and targets the content panel; it is
        // refreshed before the first load, and its retry button reloads the data.
        placeholder = new LoadingPlaceholder(errorView);
        placeholder.getStateView().setTargetView(contentPanel);
        placeholder.refresh();
        placeholder.setRetryListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2603128290313541858L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                loadData();
            }
        });
        loadingPanel = findViewById(R.id.loading_panel);
    }

    /**
     * Lets the list panel take the height of the data panel that is left below the meter panel.
     */
    private void applyListPanelHeight(int top) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, top);
            return;
        }
        // Runs only once height is known. For example, a 1600px data panel, a 900px meter panel
        // and density 2 give 1600 - 900 - 72 = 628px. The cast assumes the list panel's parent is
        // a LinearLayout.
        if (height > 0) {
            int panelHeight = height - top - dpToPx(this, 36);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listViewPanel.getLayoutParams();
            layoutParams.height = panelHeight;
            listViewPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据屏幕的密度来把dp转化成px
     */
    public static int dpToPx(Context context, float dpValue) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/content/Context;F)I", context, dpValue)).intValue();
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 1.75 gives 17.5 + 0.5 = 18.0, so 18px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void bindRadarData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // Relies on isDataValid having passed, so cardList is non-null with at least three
        // entries. Scores and dimensions are added at the same index, so axis i shows the label
        // and value of card i, scaled against a maximum of 100.
        List<Double> data = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < model.cardList.size(); i++) {
            data.add(model.cardList.get(i).score);
            titles.add(model.cardList.get(i).dimension);
        }
        radarView.setCount(model.cardList.size());
        radarView.setData(data);
        radarView.setTitles(titles);
        radarView.setMaxValue(100f);

    }

    public void showContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Called only after isDataValid accepted the model. It writes the current score, the last
        // score and their difference, then rebinds the radar and the list.
        contentPanel.setVisibility(View.VISIBLE);
        TextView countView = (TextView) findViewById(R.id.text_day_count);
        setCountText(countView, model.score);
        TextView rateView = (TextView) findViewById(R.id.text_rate_check_in);
        setCountText(rateView, model.lastScore);
        TextView rejectView = (TextView) findViewById(R.id.text_order_refuse);
        // The sign of the difference picks the icon. For example, score 80 and lastScore 75.5 give
        // 4.5, an up icon and the text "4.5".
        setSignText(rejectView, model.score - model.lastScore);
        bindRadarData();
        // A new adapter replaces any earlier one on each successful load, so a retry rebuilds the
        // list from the new cardList.
        adapter = new CompetitiveAdapter(CompetitiveActivity.this, model.cardList);
        listView.setAdapter(adapter);
    }

    private void setCountText(TextView recordCount, float count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;F)V", this, recordCount, count);
            return;
        }
        // Zero prints as "0"; any other value prints its absolute value with one decimal, so 72.46
        // shows "72.5" and -3.2 shows "3.2" without a sign.
        if (count == 0) {
            recordCount.setText("0");
        } else {
            recordCount.setText(String.format("%.1f", Math.abs(count)));
        }
    }

    private void setSignText(TextView textView, float count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/widget/TextView;F)V", this, textView, count);
            return;
        }
        ImageView signView = (ImageView) findViewById(R.id.image_sign);
        // Exactly zero gets the flat icon and "0". Otherwise the icon shows the direction and the
        // text shows only the magnitude, so -2.04 gives the down icon and "2.0".
        if (count == 0) {
            signView.setImageResource(R.drawable.pms_center_icon_sign_line);
            textView.setText("0");
        } else {
            signView.setImageResource(count > 0 ? R.drawable.pms_center_icon_sign_up : R.drawable.pms_center_icon_sign_down);
            textView.setText(String.format("%.1f", Math.abs(count)));
        }
    }

    public void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // TJResponse<ReportCompetitiveModel>, so the response can be parsed into that type rather
        // than a raw one.
        reportService.loadHouseCompetitveData(unitId, new TypeToken<TJResponse<ReportCompetitiveModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6800483883448638256L;
        }, new ResponseCallback<TJResponse<ReportCompetitiveModel>>(CompetitiveActivity.this) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3101097238501428919L;

            @Override
            public void onSuccess(IHttpRequest req, final TJResponse<ReportCompetitiveModel> rsp) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/model/TJResponse;)V", this, req, rsp);
                    return;
                }
                // The model is stored before validation, so a rejected response still replaces the
                // previous model field.
                super.onSuccess(req, rsp);
                model = rsp.getContent();
                // isDataValid also records helpUrl and shows the help view as a side effect, even
                // when it then rejects the model.
                if (isDataValid()) {
                    placeholder.hideEmpty();
                    loadingPanel.setVisibility(View.GONE);
                    showContent();
                } else {
                    // A null model or a model with unusable cards shows the empty-data state with
                    // a fixed tip, and loadingPanel stays as it was.
                    placeholder.getStateView().show(EmptyState.Empty, new EmptyStateView(CompetitiveActivity.this.baseActivity, new EmptyDataInfo(R.drawable.tj_widget_ic_empty_data, "", "暂无数据")));
                    placeholder.setTip("此房屋竞争指数暂未评估，请下周查看");
                }
                // This event is tracked on every successful response, whether the data was shown
                // or not.
                AnalyticsTracker.getInstance().trackEvent("14", "经营概况-指数解读", "28");
            }

            @Override
            public void onFailure(IHttpRequest req, IHttpResponse<TJResponse<ReportCompetitiveModel>> rsp) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, req, rsp);
                    return;
                }
                super.onFailure(req, rsp);
                // A non-empty error message selects showError; a response with no message selects
                // showFailure.
                if (!TextUtils.isEmpty(rsp.getErrorMessage())) {
                    placeholder.showError();
                } else {
                    placeholder.showFailure();
                }
            }
        });
    }

    private boolean isDataValid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("f.()Z", this);
        }
        // The model is accepted only if it is non-null and has at least three cards, each with a
        // non-empty dimension, a non-empty text and a non-empty detailList.
        if (model == null) {
            return false;
        }

        // helpUrl is taken before the card checks, so the help link can appear even when the data
        // is rejected.
        if (!TextUtils.isEmpty(model.helpUrl)) {
            helpUrl = model.helpUrl;
            helpView.setVisibility(View.VISIBLE);
        }

        // A null card list, or one with fewer than three entries, is rejected.
        if (model.cardList == null || model.cardList.size() < 3) {
            return false;
        }

        // A single null or incomplete card rejects the whole model; there is no partial display.
        for (int i = 0; i < model.cardList.size(); i++) {
            ReportCompetitiveModel.CardListItem cardListItem = model.cardList.get(i);
            if (cardListItem == null || TextUtils.isEmpty(cardListItem.dimension)
                    || TextUtils.isEmpty(cardListItem.text)
                    || cardListItem.detailList == null || cardListItem.detailList.size() <= 0) {
                return false;
            }
        }
        return true;

    }
}
