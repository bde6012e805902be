/*
 * Shows a room-status grid: a vertical date list on the left, room-instance columns on the right,
 * and a tab row of room names above them. loadUnits fetches every unit and picks the default
 * selection, then loadRoomStatus fetches status by page date, with loadMoreDays set to 7. Further
 * page dates are fetched as the two linked lists scroll. viewModel.dateStatusMap records each page
 * date's fetch state: 0 for loading, 1 for loaded and 2 for failed, and the scroll, reload and
 * result paths all read and reset it. StatusAdapter callbacks move the screen into select mode or
 * edit mode. The bottom button then either starts order creation or sends an open/close status
 * change, and each of these triggers a reload of the affected dates.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumInstanceStatus;
import com.syvero.pms.model.PMSInstanceCell;
import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnit;
import com.syvero.pms.model.PMSUnitInstance;
import com.syvero.pms.model.RoomStatusChooseInfo;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.pms.response.GetRoomStatusResponse;
import com.syvero.pms.response.GetUnitListResponse;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.ContactTracker;
import unnamed.DateAdapter;
import unnamed.DateParser;
import unnamed.DateSelectDialog;
import unnamed.DisplayUtils;
import unnamed.HostConfig2;
import unnamed.InstanceStatusDialog;
import unnamed.LoadingDialogHelper;
import unnamed.PmsResourceIds;
import unnamed.PreferenceUtils;
import unnamed.RoomInstanceDialog;
import unnamed.RoomStatusGuideDialog;
import unnamed.RoomStatusViewModel;
import unnamed.StatusAdapter;
import unnamed.StringUtils;
import unnamed.TabAdapter;
import unnamed.TrackEvent;
import unnamed.UnitSelectDialog;
import unnamed.ActionTracker;

/**
 * Implements View.OnClickListener so one onClick handles every clickable view here by comparing
 * the clicked view with the stored fields.
 */
public class RoomStatusActivity extends BaseActivity implements View.OnClickListener {

    //status
    private View contentView;

    /**
     * Shown alone while a full reload (units or room status with reload=true) is in flight.
     */
    private View loadingView;

    /**
     * Shown, with the server message, after a failed unit load or a failed full status reload.
     */
    private TextView errorInfoText;

    //title
    private View backButton;

    private View titlePanel;

    private TextView titleText;

    /**
     * Visible only when more than one unit exists, matching the guard in showUnitSelect.
     */
    private View titleSpinner;

    /**
     * Gets its click listener only once a room-status response (success or error) arrives, so the
     * more panel cannot open before the first status request ends.
     */
    private View moreButton;

    /**
     * topMask and bottomMask are shown together with morePanel, and tapping either closes the
     * panel.
     */
    private View topMask;

    //select or edit top panel
    private View selectOrEditTopPanel;

    private View selectOrEditCancelButton;

    private TextView selectOrEditTitleText;

    private View selectOrEditClearButton;

    //date
    private View calendarPanel;

    private TextView calendarText;

    private RecyclerView dateList;

    /**
     * Shared between the date list and dateSelectListener, which scrolls this manager directly to
     * jump to a picked date.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);

    private DateAdapter dateAdapter;

    //status
    private View statusPanel;

    private RecyclerView unitInstanceTabs;

    private TabAdapter tabAdapter;

    private RecyclerView statusList;

    private StatusAdapter statusAdapter;

    //select panel
    private View selectBottomPanel;

    private TextView selectedInfoText;

    private TextView createOrderButton;

    //more panel
    private View bottomMask;

    private View morePanel;

    private View editRoomStatusItem;

    private View exportDetailItem;

    private Context context;

    private int currentIndex = -1;

    //data
    private List<PMSUnit> allUnits;

    /**
     * Units whose status is requested; each request sends their unitGuid values, and updateTitle
     * shows their count or single name.
     */
    private List<PMSUnit> selectedUnits;

    /**
     * Holds the loaded grid data, the per-page fetch states and the select/edit state that the
     * adapters and this activity read.
     */
    private RoomStatusViewModel viewModel = new RoomStatusViewModel();

    private UnitSelectDialog unitSelectDialog;

    private DateSelectDialog dateSelectDialog;

    /**
     * Page dates whose refresh was started with showLoading; the loading dialog stays up until
     * this set is empty.
     */
    private Set<Date> selectedDates = new HashSet<>(); // 正在刷新的日期

    private Dialog loadingDialog;

    /**
     * Last order cell the user tapped; reloadOrderDates uses its check-in and check-out dates to
     * decide which pages to refresh.
     */
    private PMSOrderUnitInstance selectedInstance;

    private RoomStatusGuideDialog statusGuideDialog;

    /**
     * Creates the cancelable loading dialog on first use and adds the date to the pending set.
     * Cancelling the dialog empties the set, so later hideDateLoading calls find it empty and only
     * dismiss.
     */
    private void showDateLoading(Date date) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.create(this, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    selectedDates.clear();
                }
            });
        }
        selectedDates.add(date);
        loadingDialog.show();
    }

    /**
     * Dismisses only when the last pending date finishes. For example, with two pages refreshing,
     * the first response leaves the dialog up and the second one closes it.
     */
    private void hideDateLoading(Date date) {
        selectedDates.remove(date);
        if (selectedDates.size() == 0 && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Order matters here: the layout must be set before initViews looks up views, and initViews
     * must run before loadUnits, which toggles contentView and loadingView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(PmsResourceIds.layout.activity_room_status);
        initViews();
        loadUnits();
        // Registers this activity with ActionTracker so that onEvent receives its events;
        // onDestroy unregisters it again.
        ActionTracker.unregister(this);
        ActionTracker.register(this);

    }

    // 初始化View
    private void initViews() {
        //status
        contentView = findViewById(PmsResourceIds.id.content);
        loadingView = findViewById(PmsResourceIds.id.loading);
        errorInfoText = (TextView) findViewById(PmsResourceIds.id.errorInfo);

        //title
        backButton = findViewById(PmsResourceIds.id.backBtn);
        // Each clickable view gets this activity as listener, and onClick dispatches on view
        // identity.
        backButton.setOnClickListener(this);
        titlePanel = findViewById(PmsResourceIds.id.titlePanel);
        titlePanel.setOnClickListener(this);
        titleText = (TextView) findViewById(PmsResourceIds.id.title);
        titleSpinner = findViewById(PmsResourceIds.id.titleSpinner);
        showDefaultTitle();
        moreButton = findViewById(PmsResourceIds.id.more);
        topMask = findViewById(PmsResourceIds.id.topMask);
        topMask.setOnClickListener(this);

        //select mode or edit mode
        selectOrEditTopPanel = findViewById(PmsResourceIds.id.selectOrEditTopPanel);
        // Select/edit panels start hidden; the StatusAdapter selection listener shows them when a
        // mode begins.
        selectOrEditTopPanel.setVisibility(View.GONE);
        selectOrEditCancelButton = findViewById(PmsResourceIds.id.selectOrEditCancelBtn);
        selectOrEditCancelButton.setOnClickListener(this);
        selectOrEditTitleText = (TextView) findViewById(PmsResourceIds.id.selectOrEditTitle);
        selectOrEditClearButton = findViewById(PmsResourceIds.id.selectOrEditClearBtn);
        selectOrEditClearButton.setOnClickListener(this);

        //date
        calendarPanel = findViewById(PmsResourceIds.id.calendarPanel);
        calendarPanel.setOnClickListener(this);
        calendarText = (TextView) findViewById(PmsResourceIds.id.calendar);
        dateList = (RecyclerView) findViewById(PmsResourceIds.id.dateList);
        // The date list uses the layoutManager field rather than a new manager, because
        // dateSelectListener scrolls through that same instance.
        dateList.setLayoutManager(layoutManager);
        dateAdapter = new DateAdapter(context, viewModel);
        dateList.setAdapter(dateAdapter);

        //status
        statusPanel = findViewById(PmsResourceIds.id.statusPanel);
        unitInstanceTabs = (RecyclerView) findViewById(PmsResourceIds.id.unitInstanceTabs);
        // Horizontal tab row of room names; its item width is set in updateStatusList to match the
        // status columns.
        unitInstanceTabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter(context, new TabAdapter.Listener() {
            @Override
            public void onInstanceClick(PMSUnitInstance instance) {
                // In select mode, taps on room tabs are ignored so they do not open the room
                // dialog during a selection.
                if (viewModel.isSelectMode()) {
                    return;
                }
                // Opens the room detail dialog for this instance, passing the viewModel's current
                // start and end dates and the lock flag.
                RoomInstanceDialog dialog = RoomInstanceDialog.create(getUnitName(instance.unitId), instance.instanceName, instance.instanceId + "", viewModel.startDate, viewModel.endDate, instance.hasLock);
                dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                ContactTracker.track(context,TrackEvent.RoomName);
            }
        });
        unitInstanceTabs.setAdapter(tabAdapter);

        statusList = (RecyclerView) findViewById(PmsResourceIds.id.statusList);
        statusList.setLayoutManager(new LinearLayoutManager(context));
        // The status adapter receives the tab row, which lets it work with the tabs above the
        // columns.
        statusAdapter = new StatusAdapter(context, unitInstanceTabs);

        // This listener uses selectBottomPanel, selectedInfoText and createOrderButton, which are
        // only looked up further down, so it must not fire before initViews finishes.
        statusAdapter.setListener(new StatusAdapter.Listener() {
            @Override
            public void onInstanceClick(final PMSOrderUnitInstance instance) {
                // Kept so that reloadOrderDates, run from the dialog's onChanged, from request 101
                // or from event 41, knows which order's dates to refresh.
                selectedInstance = instance;
                InstanceStatusDialog statusDialog = InstanceStatusDialog.create(instance.orderId, instance.orderUnitInstanceId, instance.status, viewModel.getSelectedUnitIds());
                statusDialog.setListener(new InstanceStatusDialog.Listener() {
                    @Override
                    public void onChanged() {
                        reloadOrderDates();
                    }
                });
                statusDialog.show(getSupportFragmentManager(), statusDialog.getClass().getName());
            }

            @Override
            public void onSelectionChanged(RoomStatusViewModel viewModel) {
                // Select mode shows the room and night counts for a new order; the clear button is
                // hidden here, since it only applies to edit mode.
                if (viewModel.isSelectMode()) {
                    int roomCount = viewModel.getSelectedUnitCount();
                    int nightCount = viewModel.getSelectedNightCount();

                    selectOrEditTopPanel.setVisibility(View.VISIBLE);
                    selectBottomPanel.setVisibility(View.VISIBLE);
                    selectOrEditClearButton.setVisibility(View.GONE);

                    selectOrEditTitleText.setText(PmsResourceIds.string.pms_order_select_mode_title);
                    selectedInfoText.setText(roomCount + "个房间 共" + nightCount + "间夜");
                    createOrderButton.setText(PmsResourceIds.string.pms_order_create_order);
                    createOrderButton.setVisibility(View.VISIBLE);
                } else if (viewModel.isEditMode()) {
                    int roomCount = viewModel.getEditOpenCount();
                    int nightCount = viewModel.getEditNightCount();

                    selectOrEditTopPanel.setVisibility(View.VISIBLE);
                    selectBottomPanel.setVisibility(View.VISIBLE);
                    // The clear button appears only when at least one room is marked, so there is
                    // something to clear.
                    if (roomCount == 0) {
                        selectOrEditClearButton.setVisibility(View.GONE);
                    } else {
                        selectOrEditClearButton.setVisibility(View.VISIBLE);
                    }

                    selectOrEditTitleText.setText(PmsResourceIds.string.pms_order_edit_mode_title);
                    selectedInfoText.setText(roomCount + "个房间 共" + nightCount + "间夜");
                    // Pending opens take priority over closes, which is the same order
                    // handleBottomButton uses, so the label always matches the action taken.
                    if (viewModel.openInstances.size() > 0) {
                        createOrderButton.setText(PmsResourceIds.string.pms_order_open_house);
                        createOrderButton.setVisibility(View.VISIBLE);
                    } else if (viewModel.closeInstances.size() > 0) {
                        createOrderButton.setText(PmsResourceIds.string.pms_order_close_house);
                        createOrderButton.setVisibility(View.VISIBLE);
                    } else {
                        createOrderButton.setVisibility(View.GONE);
                    }
                } else {
                    selectOrEditTopPanel.setVisibility(View.GONE);
                    selectBottomPanel.setVisibility(View.GONE);
                }
            }
        });
        statusList.setAdapter(statusAdapter);

        // Links the two lists' scrolling and triggers lazy loading; it must run after both
        // adapters are attached.
        linkScrollSync(dateList, statusList);

        //select
        selectBottomPanel = findViewById(PmsResourceIds.id.selectBottomPanel);
        selectBottomPanel.setVisibility(View.GONE);
        selectedInfoText = (TextView) findViewById(PmsResourceIds.id.selectedInfo);
        createOrderButton = (TextView) findViewById(PmsResourceIds.id.createOrderBtn);
        createOrderButton.setOnClickListener(this);

        //more
        bottomMask = findViewById(PmsResourceIds.id.bottomMask);
        bottomMask.setOnClickListener(this);
        morePanel = findViewById(PmsResourceIds.id.morePanel);
        editRoomStatusItem = findViewById(PmsResourceIds.id.editRoomStatusItem);
        editRoomStatusItem.setOnClickListener(this);
        exportDetailItem = findViewById(PmsResourceIds.id.exportDetailItem);
        exportDetailItem.setOnClickListener(this);
        // Starts with the more panel and both masks hidden.
        hideMorePanel();
    }

    // 日期列表与房态列表联动滚动，并加载可见日期的房态
    private void linkScrollSync(final RecyclerView dateRecycler, final RecyclerView statusRecycler) {
        dateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the first visible date row's adapter position and its top offset, and
                // applies them to the status list so the rows line up.
                View child = dateRecycler.getChildAt(0);
                int index = dateRecycler.getChildLayoutPosition(child);
                // 更新月份文字
                updateMonthText(dateAdapter.getDate(index));
                LinearLayoutManager layoutManager = (LinearLayoutManager) statusRecycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, child.getTop());
                // 这里加载房态
                // 右侧房态刷新，无数据时刷新
                for (int i = 0; i < dateRecycler.getChildCount(); i++) {
                    child = dateRecycler.getChildAt(i);
                    index = dateRecycler.getChildLayoutPosition(child);
                    Date date = dateAdapter.getPageDate(index);
                    Integer status = viewModel.dateStatusMap.get(date);
                    // 有没有加载，没有则加载
                    if (status == null || status == 2) {
                        loadRoomStatus(date, false, false);
                    }
                }
            }
        });
        statusRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final View child = statusList.getChildAt(0);
                final int index = statusList.getChildLayoutPosition(child);
                LinearLayoutManager layoutManager = (LinearLayoutManager) dateRecycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, child.getTop());
            }
        });
    }

    // 加载房型数据
    private void loadUnits() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorInfoText.setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        // A pageSize of 10000 on page 0, with isGetAll set, asks for every unit in a single
        // response.
        params.put("pageSize", 10000);
        params.put("pageIndex", 0);
        params.put("isGetAll", true);

        Type type = new TypeToken<SimpleResponse<GetUnitListResponse>>() {
        }.getType();

        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("getunitlist")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object requestBase, Object responseData) {
                        // The parsed response arrives as the callback's first argument and is cast
                        // to the expected type.
                        GetUnitListResponse response = (GetUnitListResponse) requestBase;
                        // An empty unit list leaves nothing to show, so the call counts as a
                        // failure.
                        if (CollectionUtils.isEmpty(response.list)) {
                            showError("获取数据失败");
                            return;
                        }
                        allUnits = response.list;

                        //  默认选择生效的房型
                        if (CollectionUtils.isEmpty(selectedUnits)) {
                            selectedUnits = new ArrayList<>();
                            for (PMSUnit unit : allUnits) {
                                if (unit.isActive) {
                                    selectedUnits.add(unit);
                                }
                            }
                            if (selectedUnits.size() == 0) {
                                selectedUnits.addAll(allUnits);
                            }
                        }
                        // Full reload (reload=true) from the adapter's start date, which also
                        // clears any earlier page states.
                        loadRoomStatus(dateAdapter.getStartDate(), true, false);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        showError(error.errorMessage);
                    }
                })
                .setContext(context)
                .sendW();
    }

    // 加载房态数据
    private void loadRoomStatus(final Date date, final boolean reload, final boolean showLoading) {
        if (reload) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            errorInfoText.setVisibility(View.GONE);
            viewModel.dateStatusMap.clear();
        } else if (showLoading) {
            showDateLoading(date);
        }

        // Marks the page as loading before the request, so scroll callbacks arriving meanwhile
        // skip it.
        viewModel.dateStatusMap.put(date, 0);
        Map<String, Object> params = new HashMap<>();

        params.put("beginDate", RoomStatusViewModel.dateFormat.format(date));
        List<Object> ids = new ArrayList<>();
        // With no selected units, an empty unitGuids list is sent.
        if (CollectionUtils.isNotEmpty(selectedUnits)) {
            for (PMSUnit unit : selectedUnits) {
                ids.add(unit.unitGuid);
            }
        }
        params.put("unitGuids", ids);
        params.put("loadMoreDays", 7);
        params.put("loadType", 0);

        Type type = new TypeToken<SimpleResponse<GetRoomStatusResponse>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setControlerName("v1")
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiName("getroomstatus")
                .setResponseType(type)
                .setTag(new Object())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object requestBase, Object responseData) {
                        moreButton.setOnClickListener(RoomStatusActivity.this);
                        // Marks the page as loaded so scrolling no longer requests it; the reload
                        // flag tells updateRoomStatus whether this is a fresh full load.
                        viewModel.dateStatusMap.put(date, 1);
                        viewModel.updateRoomStatus(((GetRoomStatusResponse) requestBase), date, reload);
                        showContent();
                        refreshViews();
                        if (reload) {
                            // After a full reload, the date list jumps back to the adapter's
                            // initial position.
                            dateList.scrollToPosition(dateAdapter.getInitialPosition());
                        }
                        // Hides the dialog only when this call showed it, so the pending set stays
                        // balanced with showDateLoading.
                        if (showLoading) {
                            hideDateLoading(date);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        moreButton.setOnClickListener(RoomStatusActivity.this);
                        // Marks the page as failed, so the next scroll over it retries the
                        // request.
                        viewModel.dateStatusMap.put(date, 2);
                        // Only a failed full reload replaces the screen with the error view; a
                        // failed page load fails silently and waits for a retry.
                        if (reload) {
                            showError(error.errorMessage);
                        }

                        if (showLoading) {
                            hideDateLoading(date);
                        }
                    }
                })
                .setContext(context)
                .sendW();
    }

    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorInfoText.setVisibility(View.GONE);
    }

    /**
     * The toast appears only for a non-empty message, but the error text view shows the message in
     * both cases.
     */
    private void showError(String errorMessage) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorInfoText.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        errorInfoText.setText(errorMessage);
    }

    private void refreshViews() {
        updateTitle();
        refreshDateList();
        updateStatusList();
    }

    private void showDefaultTitle() {
        titleText.setText("房间管理中心");
        titleSpinner.setVisibility(View.GONE);
    }

    /**
     * Shows the number of selected units, or the name of the single one. This reads element 0, so
     * it relies on selectedUnits holding at least one unit, as loadUnits ensures.
     */
    private void updateTitle() {
        if (CollectionUtils.isEmpty(allUnits)) {
            showDefaultTitle();
            return;
        }
        int count = selectedUnits.size();
        if (count > 1) {
            titleText.setText(count + "个房型");
        } else {
            titleText.setText(selectedUnits.get(0).unitName);
        }

        if (allUnits.size() > 1) {
            titleSpinner.setVisibility(View.VISIBLE);
        } else {
            titleSpinner.setVisibility(View.GONE);
        }
    }

    private void refreshDateList() {
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the columns from the panel width, then passes the dates, labels and viewModel to both
     * adapters. With no instances nothing is updated, which also keeps the division below from
     * getting a zero.
     */
    private void updateStatusList() {
        List<PMSUnitInstance> instances = viewModel.instances;
        if (CollectionUtils.isEmpty(instances)) {
            return;
        }

        final int instanceCount = instances.size();
        final int statusListWidth = statusPanel.getWidth();
        // Before the first layout the width is 0, so the update is deferred to the next global
        // layout. The listener removes itself, so it runs only once.
        if (statusListWidth == 0) {
            statusPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    statusPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateStatusList();
                }
            });
        } else {
            final int width;
            // Fewer than five rooms share the width evenly; for example, 1080 px with 3 rooms
            // gives 360 px each. Five or more rooms use 1080 / 4.5 = 240 px, so four and a half
            // columns are visible.
            if (instanceCount < 5) {
                width = statusListWidth / instanceCount;
            } else {
                width = (int) (statusListWidth / 4.5f);
            }

            statusAdapter.setItemWidth(width);
            statusAdapter.setData(dateAdapter.getDates(), dateAdapter.getDateLabels(), viewModel);
            tabAdapter.setData(viewModel, width);
        }
    }

    /**
     * Calendar.MONTH counts from zero, hence the +1; a date in March gives 2 + 1 = 3 and the label
     * "3月".
     */
    private void updateMonthText(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        calendarText.setText(month + "月");
    }

    @Override
    public void onClick(View v) {
        // The click is first passed to TASMDispatcher, and only then handled below by comparing
        // identity with each stored view.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == backButton) {
            finish();
            ContactTracker.track(context, TrackEvent.GoBack);
        } else if (v == moreButton) {
            showMorePanel();
            ContactTracker.track(context, TrackEvent.MoreAction);
        } else if (v == topMask) {
            hideMorePanel();
        } else if (v == titlePanel) {
            showUnitSelect();
            ContactTracker.track(context, TrackEvent.SelectRoomType);
        } else if (v == calendarPanel) {
            showDateSelect();
            ContactTracker.track(context, TrackEvent.DatePicker);
        } else if (v == selectOrEditCancelButton) {
            cancelSelection();
        } else if (v == selectOrEditClearButton) {
            clearSelection();
        } else if (v == createOrderButton) {
            handleBottomButton();
        } else if (v == bottomMask) {
            hideMorePanel();
        } else if (v == editRoomStatusItem) {
            editRoomStatus();
            ContactTracker.track(context, TrackEvent.EditUnitInstance);
        } else if (v == exportDetailItem) {
            exportDetail();
            ContactTracker.track(context, TrackEvent.ExportDetail);
        }
    }

    /**
     * The unit picker opens only when there are at least two units, and the dialog instance is
     * reused across opens.
     */
    private void showUnitSelect() {
        if (allUnits == null || allUnits.size() < 2) {
            return;
        }
        if (unitSelectDialog == null) {
            unitSelectDialog = new UnitSelectDialog();
        }
        unitSelectDialog.setUnits(allUnits, selectedUnits);
        unitSelectDialog.setListener(unitSelectListener);
        unitSelectDialog.show(getSupportFragmentManager(), "UnitSelect");
    }

    /**
     * A new unit selection replaces the old list, updates the title at once, and triggers a full
     * reload from the start date.
     */
    private UnitSelectDialog.Listener unitSelectListener = new UnitSelectDialog.Listener() {
        @Override
        public void onUnitsSelected(List<PMSUnit> units) {
            selectedUnits = units;
            updateTitle();
            loadRoomStatus(dateAdapter.getStartDate(), true, false);
        }
    };

    @Override
    public void onDestroy() {
        ActionTracker.unregister(this);
        super.onDestroy();
    }

    /**
     * The date picker is blocked in select mode but allowed in edit mode. It opens preset to the
     * first visible date.
     */
    private void showDateSelect() {
        if (viewModel.isSelectMode()) {
            return;
        }
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog();
        }
        Date firstDate = dateAdapter.getDate(dateList.getChildLayoutPosition(dateList.getChildAt(0)));
        dateSelectDialog.setDate(firstDate);
        dateSelectDialog.setListener(dateSelectListener);
        dateSelectDialog.show(getSupportFragmentManager(), "DateSelect");
    }

    private DateSelectDialog.Listener dateSelectListener = new DateSelectDialog.Listener() {
        @Override
        public void onDateSelected(Date date) {
            // indexOf uses Date.equals, so the picked date must match a list entry to the
            // millisecond.
            int index = dateAdapter.getDates().indexOf(date);
            // Scrolls the shared date layout manager so the picked date sits 80 dp below the top.
            int offset = DisplayUtils.dipToPx(80.0F);
            layoutManager.scrollToPositionWithOffset(index, offset);
            updateMonthText(date);
        }
    };

    private void cancelSelection() {
        statusAdapter.cancelSelection();
    }

    private void clearSelection() {
        statusAdapter.clearSelection();
    }

    /**
     * In edit mode, pending opens are sent before closes, and only one of the two per tap. Outside
     * edit mode, the button creates an order from the current selection.
     */
    private void handleBottomButton() {
        if (viewModel.isEditMode()) {
            if (viewModel.openInstances.size() > 0) {
                setInstanceStatus(EnumInstanceStatus.Opened.getValue(), viewModel.openInstances);
                ContactTracker.track(context,TrackEvent.EditUnitInstanceOpen);
            } else if (viewModel.closeInstances.size() > 0) {
                setInstanceStatus(EnumInstanceStatus.Closed.getValue(), viewModel.closeInstances);
                ContactTracker.track(context,TrackEvent.EditUnitInstanceClose);
            }
        } else {
            createOrder();
            ContactTracker.track(context,TrackEvent.NewOrder);
        }
    }

    /**
     * Sends one cell per room and date. For example, room 12 with two dates produces two cells
     * that carry the same status value. A null or empty map sends nothing.
     */
    private void setInstanceStatus(int status, Map<Long, List<Date>> instances) {
        if (instances == null || instances.size() == 0) {
            return;
        }

        List<PMSInstanceCell> settings = new ArrayList<>();
        // 按房间和日期组装设置项
        for (Long id : instances.keySet()) {
            List<Date> dates = instances.get(id);
            if (dates != null && dates.size() > 0) {
                for (Date date : dates) {
                    PMSInstanceCell cell = new PMSInstanceCell();
                    cell.instanceId = id + "";
                    cell.date = DateParser.format(date, DateParser.Format.YYYY_MM_DD);
                    settings.add(cell);
                }
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("settings", settings);
        params.put("status", status);

        Type type = new TypeToken<SimpleResponse>() {
        }.getType();

        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.setinstancestatus)
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object requestBase, Object responseData) {
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                        // On success the mode is left and a full reload shows the new states.
                        statusAdapter.cancelSelection();
                        loadRoomStatus(dateAdapter.getStartDate(), true, false);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // On failure the selection is still cancelled, so the user must mark the
                        // rooms again.
                        statusAdapter.cancelSelection();
                        Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                })
                .setContext(context)
                .sendW();
    }

    /**
     * Builds one booking entry for each room that has selected dates and hands the list to
     * OrderCreateActivity.
     */
    private void createOrder() {
        ArrayList<RoomStatusChooseInfo> chooseInfos = new ArrayList<>();
        Set<Map.Entry<Long, List<Date>>> entries = viewModel.selectedInstanceDates.entrySet();
        for (Map.Entry<Long, List<Date>> entry : entries) {
            long instanceId = entry.getKey();
            PMSUnitInstance instance = viewModel.getInstance(instanceId);
            List<Date> dates = entry.getValue();
            if (CollectionUtils.isNotEmpty(dates)) {
                RoomStatusChooseInfo info = new RoomStatusChooseInfo();
                info.roomId = String.valueOf(instanceId);
                // The first and last list entries are taken as the stay's first and last nights.
                // The check-out date is the day after the last night; for example, nights on the
                // 5th, 6th and 7th give check-in on the 5th and check-out on the 8th.
                info.checkInDate = RoomStatusViewModel.dateFormat.format(dates.get(0));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dates.get(dates.size() - 1));
                calendar.add(Calendar.DATE, 1);
                info.checkOutDate = RoomStatusViewModel.dateFormat.format(calendar.getTime());
                info.roomName = instance.instanceName;
                info.roomRate = viewModel.getInstanceRate(instance);
                info.roomTypeId = String.valueOf(instance.pmsUnitTypeId);
                info.roomTypeName = getUnitName(instance.unitId);
                info.hasLock = instance.hasLock;
                chooseInfos.add(info);
            }
        }
        // Also passes the selected unit ids, the same ones sent to InstanceStatusDialog.
        OrderCreateActivity.start(this, chooseInfos, viewModel.getSelectedUnitIds());
    }

    private boolean isMorePanelShown() {
        return (morePanel.getVisibility() == View.VISIBLE);
    }

    private void hideMorePanel() {
        topMask.setVisibility(View.GONE);
        bottomMask.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
    }

    private void showMorePanel() {
        topMask.setVisibility(View.VISIBLE);
        bottomMask.setVisibility(View.VISIBLE);
        morePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Enters edit mode through the adapter; the panels then change when its onSelectionChanged
     * callback fires.
     */
    private void editRoomStatus() {
        statusAdapter.setEditMode(true);
        hideMorePanel();
    }

    private void exportDetail() {
        hideMorePanel();
        ExportDetailActivity.start(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request 100 and RESULT_OK, every page holding a selected date is refreshed.
        // Collecting them in a set first means each page is requested only once.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Map<Long, List<Date>> instanceDates = viewModel.selectedInstanceDates;
                Set<Date> dateSet = new HashSet<>();
                Collection<List<Date>> col = instanceDates.values();
                for (List<Date> dates : col) {
                    for (Date date : dates) {
                        dateSet.add(dateAdapter.toPageDate(date));
                    }
                }
                for (Date date : dateSet) {
                    // The page entry is removed before the refresh, so the page is requested again
                    // even if it was already loaded.
                    viewModel.dateStatusMap.remove(date);
                    loadRoomStatus(date, false, true);
                }
                statusAdapter.cancelSelection();
            }
        } else if (requestCode == 101) {
            // Request 101, whatever its result code, refreshes the pages covered by the last
            // tapped order.
            reloadOrderDates();
        }
    }

    /**
     * Walks day by day from the check-in page to the check-out page, inclusive, and refreshes each
     * page that is not already loading. Once a page starts loading, later days on the same page
     * see state 0 and are skipped, so each page is requested once.
     */
    private void reloadOrderDates() {//重新加载订单涉及所有日期
        if (selectedInstance != null) {
            try {
                Date startDate = dateAdapter.toPageDate(RoomStatusViewModel.dateFormat.parse(selectedInstance.checkInDate));
                Date endDate = dateAdapter.toPageDate(RoomStatusViewModel.dateFormat.parse(selectedInstance.checkOutDate));
                // Uses the viewModel's shared Calendar instance rather than a new one, so its time
                // is changed by this loop.
                Calendar calendar = viewModel.calendar;
                calendar.setTime(startDate);
                while (calendar.getTimeInMillis() <= endDate.getTime()) {//遍历所有日期
                    Date d = dateAdapter.toPageDate(calendar.getTime());
                    Integer dateStatus = viewModel.dateStatusMap.get(d);
                    if (dateStatus == null || dateStatus != 0) {//除了loading，都重新加载一下
                        viewModel.dateStatusMap.remove(d);
                        loadRoomStatus(d, false, true);
                    }
                    calendar.add(Calendar.DATE, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search over allUnits; if no unit matches, the viewModel's name lookup for that id is
     * returned instead.
     */
    private String getUnitName(long unitId) {
        for (PMSUnit unit : allUnits) {
            if (unit.unitId == unitId) {
                return unit.unitName;
            }
        }
        return viewModel.getInstanceName(unitId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide appears on each resume until the ROOM_STATUS_GUIDE preference is true. The
        // isAdded check stops a second copy from being shown while one is already attached.
        boolean isShowGuide = PreferenceUtils.getBoolean("ROOM_STATUS_GUIDE", false);
        if (!isShowGuide) {
            if (statusGuideDialog == null) {
                statusGuideDialog = new RoomStatusGuideDialog();
            }
            if (!statusGuideDialog.isAdded()) {
                statusGuideDialog.show(getSupportFragmentManager(), "RoomStatusGuideDialogFragment");
            }
        }
    }

    /**
     * Back first closes the more panel, then leaves select or edit mode, and only then closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (isMorePanelShown()) {
            hideMorePanel();
            return;
        }

        if (viewModel.isEditMode() || viewModel.isSelectMode()) {
            cancelSelection();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Receives events from ActionTracker; code 41 refreshes the pages of the last tapped order.
     */
    public void onEvent(ActionTracker.Event event) {
        if (event.getCode() == 41) {
            reloadOrderDates();
        }
    }
}
