/*
 * Lets the user pick supported facilities for a house unit, using either a HouseFacilityVo passed
 * in the intent or one fetched by house unit id, and sends the selection to the merchant service
 * as a draft save or as the next step. Data flows from readIntentData into bindFacilityData, whose
 * translation callback builds the FacilityAdapter and preselects ids. Before saveFacilities sends
 * the request, collectInput copies the adapter's selection back into facilityVo. onNetSuccess
 * routes on the request tag: a draft save returns to the navigation page, and a next-step save
 * opens the check-in page while in draft mode. The adapter stays null until the translation
 * callback runs, so saving before then sends nothing.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.EnumSaveEntrance;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.HouseCheckinActivity;
import com.syvero.publishhouse.view.AmazingListView;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.FacilityAdapter;
import unnamed.FacilityItem;
import unnamed.GsonHolder;
import unnamed.HostConfig2;
import unnamed.PageTracker;
import unnamed.ProjectNavigator;
import unnamed.PublishResources;
import unnamed.StringUtils3;
import unnamed.TranslationLoader;

@Deprecated
public class HouseSupportingFacilityActivity extends PostNavBaseActivity implements NetCallback {
    /**
     * Model shared by binding, saving and the result intent; null until the intent data or the
     * query response arrives.
     */
    private HouseFacilityVo facilityVo;
    private List<FacilityItem> facilityItems;
    /**
     * Ids parsed from the translation JSON under the facilities key; used as the preselection only
     * when facilityVo has no ids and its status is non-zero.
     */
    private List<Integer> savedFacilityIds;
    private FacilityAdapter adapter;
    private TJCommonHeader header;
    private AmazingListView listView;
    private View nextContainer;
    private View publishButton, topPrompt;
    private String pageTitle;
    /**
     * Request tags that onNetSuccess compares to tell a draft save from a next-step save.
     */
    private final String draftTag = "fac_s_draft";
    private final String nextTag = "fac_s_next";
    private String houseUnitId;

    /**
     * Hides the top prompt; created once and reused, and removed in onDestroy so it cannot run
     * after the page is gone.
     */
    private Runnable hidePromptRunnable;
    private Handler handler = new Handler();

    /**
     * Read from the "isdraft" extra, defaulting to true; it controls page tracking, whether the
     * next-step container shows and where a next-step save leads.
     */
    private boolean draft;

    /**
     * Starts the page with only a house unit id, so readIntentData takes the query path; the
     * result comes back to the caller under request code 4.
     */
    public static void open(Activity act, String houseUnitId) {
        Intent intent = new Intent(act, HouseSupportingFacilityActivity.class);
        intent.putExtra("uid", houseUnitId);
        act.startActivityForResult(intent, 4);
    }

    @Override
    protected void collectInput() {
        super.collectInput();
        // The adapter exists only after the translation callback; before that, the current
        // selection in facilityVo is left as it is.
        if (adapter == null) return;
        List<Integer> selectedIds = adapter.getSelectedIds();
        // An empty selection is stored as null, so the saved model carries no list rather than an
        // empty one.
        selectedIds = CollectionUtils.isEmpty(selectedIds) ? null : selectedIds;
        facilityVo.enumHouseFacilities = selectedIds;
    }

    private void saveFacilities(EnumSaveEntrance entrance) {
        reportPageView();
        if (adapter == null) return;
        collectInput();
        EnumMerchantRequestType requestType = EnumMerchantRequestType.savehousefacility;
        // && binds tighter than ||. A Next save always, and a Save only on a committed record,
        // must have at least one facility and switches to the update API. A Save on an uncommitted
        // record keeps the save API and may be empty: Save with nothing selected and isCommited()
        // false goes out as savehousefacility.
        if (entrance == EnumSaveEntrance.Next || entrance == EnumSaveEntrance.Save && facilityVo.isCommited()) {
            if (CollectionUtils2.isEmpty(facilityVo.enumHouseFacilities)) {
                Toast.makeText(this, "请选择设施", Toast.LENGTH_SHORT).show();
                return;
            } else {
                requestType = EnumMerchantRequestType.updatehousefacility;
            }
        }
        Type responseType = new TypeToken<SimpleResponse<BaseHouseInfo>>() {
        }.getType();
        // Only Next and Save get a tag; any other entrance sends an empty tag, which matches no
        // branch in onNetSuccess.
        String tag = "";
        if (entrance == EnumSaveEntrance.Next) tag = nextTag;
        else if (entrance == EnumSaveEntrance.Save) tag = draftTag;

        String controlerName = "merchant-web/bcunit";

        NetAgentBuilder.init()
                .setParams(facilityVo)
                .setHostName(HostConfig2.getHost("CRM"))
                .setControlerName(controlerName)
                .setApiEnum(requestType)
                .setTag(tag)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(this)
                .sendW();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PublishResources.LayoutRes.activity_support_facility);
        // Base-class step index; it matches the 4 passed to finishStep in finishWithResult.
        navIndex = 4;

        pageTitle = getString(PublishResources.StringRes.post_nav_item_facility_title);
        // Views are bound and the header set up before readIntentData, because a "data" extra
        // binds at once and the translation callback writes to these views.
        bindViews();
        setupHeaderAndListeners();

        readIntentData();

        // Tracking happens only in draft mode; on the query path facilityVo is still null here, so
        // an empty id and false are reported.
        if (draft) {
            if (facilityVo != null)
                PageTracker.trackPage(this, "设施服务页", facilityVo.getHouseUnitId(), facilityVo.getCompleteNum()==facilityVo.getTotalNum());
            else
                PageTracker.trackPage(this, "设施服务页", "", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetAgent.unregist(this);
        if (hidePromptRunnable != null) handler.removeCallbacks(hidePromptRunnable);
    }

    private void reportPageView() {
        if (draft) {
            if (facilityVo != null)
                reportPageState("设施服务页", facilityVo.getHouseUnitId(), facilityVo.getCompleteNum()==facilityVo.getTotalNum());
            else
                reportPageState("设施服务页", "", false);
        }
    }

    @Override
    public void onEvent(ActionTracker.Event event) {
        super.onEvent(event);
        // Event type 51 recomputes the next-step button from the adapter's current selection; the
        // button is enabled only while at least one id is selected.
        if (event.getType() == 51) {
            List<Integer> selectedIds = adapter.getSelectedIds();
            publishButton.setEnabled(selectedIds.size() > 0);
        }
    }

    private void bindViews() {
        header = findViewById(PublishResources.IdRes.sf_commonheader);
        listView = findViewById(PublishResources.IdRes.lv_supporting_facility);
        nextContainer = findViewById(PublishResources.IdRes.lly_next_container);
        publishButton = findViewById(PublishResources.IdRes.btn_publish);
        topPrompt = findViewById(PublishResources.IdRes.textTopPrompt);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        draft = intent.getBooleanExtra("isdraft", true);
        // A serialized model in "data" takes priority over "uid"; only the uid path sends a query,
        // and its response is bound in onNetSuccess.
        if (intent.hasExtra("data")) {
            facilityVo = (HouseFacilityVo) intent.getSerializableExtra("data");
            bindFacilityData();
        } else if (intent.hasExtra("uid")) {
            houseUnitId = intent.getStringExtra("uid");
            Type type = new TypeToken<SimpleResponse<HouseFacilityVo>>() {
            }.getType();
            NetAgentBuilder.init()
                    .addParam("houseUnitId", houseUnitId)
                    .setHostName(HostConfig2.getHost("CRM"))
                    .setControlerName("merchant-web/bcunit")
                    .setApiEnum(EnumMerchantRequestType.queryhousefacility)
                    .setResponseType(type)
                    .setCallBack(this)
                    .setContext(this)
                    .sendW();
        }
    }

    /**
     * Shared by all instances through setFacilityType and read when the adapter is built, so it
     * must be set before the translation callback runs.
     */
    private static int sFacilityType;

    private void bindFacilityData() {
        TranslationLoader.load(new TranslationLoader.Callback() {
            @Override
            public void onLoaded(TranslationLoader loader) {
                String key = TranslationLoader.keyPath(new String[]{"houseFacility", "enumHouseFacilities"});
                facilityItems = loader.getItems(key);
                adapter = new FacilityAdapter(mContext, sFacilityType);
                adapter.setItems(facilityItems);
                // Default ids are stored as JSON under the same key as the item list.
                savedFacilityIds = GsonHolder.get().fromJson(loader.getJson(key), new TypeToken<List<Integer>>() {
                }.getType());

                // Selection precedence: the model's own ids come first, otherwise the translation
                // defaults, which are applied only when status is non-zero.
                if (facilityVo.enumHouseFacilities != null && facilityVo.enumHouseFacilities.size() > 0) {
                    adapter.selectIds(facilityVo.enumHouseFacilities);

                    //选中 6 但未选 64、65 时，短暂显示顶部提示
                    if (facilityVo.enumHouseFacilities.contains(6) && !facilityVo.enumHouseFacilities.contains(64) && !facilityVo.enumHouseFacilities.contains(65)) {
                        topPrompt.setVisibility(View.VISIBLE);
                        if (hidePromptRunnable == null) hidePromptRunnable = new Runnable() {
                            @Override
                            public void run() {
                                topPrompt.setVisibility(View.GONE);
                            }
                        };
                        // The prompt hides itself after 4000 ms.
                        handler.postDelayed(hidePromptRunnable, 4_000);
                    }
                } else if (CollectionUtils2.isNotEmpty(savedFacilityIds)) {
                    if (facilityVo.status != 0) {
                        adapter.selectIds(savedFacilityIds);
                    }
                }

                listView.setAdapter(adapter);
                // Enabled from the model's ids only, so a selection restored from the defaults
                // leaves the button disabled until event 51 recomputes it.
                publishButton.setEnabled(facilityVo.enumHouseFacilities != null && facilityVo.enumHouseFacilities.size() > 0);
                // The next-step container is shown only in draft mode.
                nextContainer.setVisibility(!draft ? View.GONE : View.VISIBLE);
            }
        });
        // Runs as soon as TranslationLoader.load returns, whether or not onLoaded has fired yet.
        setHouseInfo(facilityVo);
    }


    private void setupHeaderAndListeners() {
        listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(PublishResources.LayoutRes.layout_al_header, listView, false));

        header.setup(PublishResources.DrawableRes.project_arrow_back_gray, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                trackClick("1", "返回");
                HouseSupportingFacilityActivity.this.onBackPressed();
            }
        }, getString(PublishResources.StringRes.btn_save), saveClickListener, pageTitle);
        // The publish button triggers a Next save, which requires a non-empty selection.
        publishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                trackClick("3", "下一步");
                saveFacilities(EnumSaveEntrance.Next);
            }
        });
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when
     * setupHeaderAndListeners hands it to the header.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            trackClick("2", "保存");
            onSaveClick();
        }
    };


    @Override
    protected void onSaveClick() {
        super.onSaveClick();
        saveFacilities(EnumSaveEntrance.Save);
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {

        // A draft save reports success and returns to navigation. A next-step save continues to
        // check-in in draft mode and otherwise returns like a draft save.
        if (tag.equals(draftTag)) {
            onSaveSuccess(response);
            finishWithResult();
        } else if (tag.equals(nextTag)) {
            onSaveSuccess(response);
            if (draft) openCheckin();
            else finishWithResult();
        } else if (tag.equals(EnumMerchantRequestType.queryhousefacility)) {
            // A query response is bound only when it arrived as a HouseFacilityVo.
            if (response instanceof HouseFacilityVo) {
                facilityVo = (HouseFacilityVo) response;
                bindFacilityData();
            }
        }
    }

    /**
     * Hands the saved model back to the caller, records queryhouseview with ActionTracker, reopens
     * the navigation page for this unit and completes step 4. When the page was launched with
     * "data", houseUnitId is empty and is taken from the model.
     */
    private void finishWithResult() {
        Intent result = new Intent();
        result.putExtra("result", facilityVo);
        setResult(RESULT_OK, result);
        ActionTracker.record(EnumMerchantRequestType.queryhouseview);
        if (StringUtils3.isEmpty(houseUnitId)) houseUnitId = facilityVo.getHouseUnitId();
        HousePostNavActivity.start(this, houseUnitId);
        finishStep(4);
    }

    /**
     * Opens the check-in page with the unit id, falling back to the model's id; this page is not
     * finished here.
     */
    private void openCheckin() {
        if (StringUtils3.isEmpty(houseUnitId)) houseUnitId = facilityVo.getHouseUnitId();
        ActionTracker.record(EnumMerchantRequestType.queryhouseview);
        HouseCheckinActivity.start(this, houseUnitId, 0);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Only shows the error message; the page stays open, so the user can save again.
        Toast.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void trackClick(String id, String name) {
        ProjectNavigator.logClick(this, id, name);
    }

    /**
     * Static accessors for the adapter mode that every instance uses.
     */
    public static void setFacilityType(int facilityType) {
        sFacilityType = facilityType;
    }

    public static int getFacilityType() {
        return sFacilityType;
    }
}
