/*
 * Shows the logged-in user's saved contacts as a list. The user can pick one or several of them,
 * add, edit or delete entries, and hand the chosen contacts back to the calling screen.
 * getIntentData reads the mode, the selection limits, the source and any preselected contacts
 * before init builds the header, the adapter and the click listeners. requestData queries the
 * contacts, caches them per user and passes them through fillData, which prunes stale
 * multi-selections for the ticket source. It then switches among the loading, content and error
 * panels. confirm checks the selection for complete document data, sets RESULT_OK with the chosen
 * contact or list, and finishes.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CheckInManListAdapter;
import unnamed.CallHelper;
import unnamed.ToastHelper;
import unnamed.ContactRequestManager;
import unnamed.DeleteContactDialog;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.CacheManager;
import unnamed.StringUtils2;
import unnamed.PageLifecycleHelper;
import unnamed.ToastUtil;

/**
 * Serves as the click listener for the add section and the confirm button, which onClick routes by
 * view id.
 */
public class CheckInManListActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    /**
     * Request codes separate add results from edit results in onActivityResult. Both currently end
     * in the same reload.
     */
    private static final int REQUEST_CODE_ADD = 0;
    private static final int REQUEST_CODE_EDIT = 1;

    private RecyclerView mRecyclerView;
    private View mLoadingPanel;
    private View mErrorPanel;
    private TextView mErrorInfo;
    private CheckInManListAdapter mAdapter;
    private View mBottomBar;

    /**
     * Only forwarded to the edit screen as an extra. Deletion from this list is offered through
     * the adapter's delete action regardless of this flag.
     */
    private boolean mCanDelete;

    /**
     * Sent as a string to queryContacts and as a long extra to the add and edit screens. It
     * defaults to 0 when the caller passes no "cityId".
     */
    private long mCityId;


    static final long serialVersionUID = 3530096495470073059L;

    public static final String KEY_IS_OVERSEAS = "KEY_IS_OVERSEAS";

    /**
     * When this extra is true and the query returns no contacts, the add screen opens
     * automatically.
     */
    public static final String KEY_NEED_ADD_WHEN_NO_CONTACT = "KEY_NEED_ADD_WHEN_NO_CONTACT";

    /**
     * When this extra is true, both the header back button and the system back key run confirm
     * instead of a plain finish.
     */
    public static final String ACTION_HAS_NOT_CERTIFICATION = "hasNotCertification";

    /**
     * Values of the "from" extra, read into mSource. Only SOURCE_TICKET and SOURCE_INSURANCE get
     * count and document checks in confirm. SOURCE_NONE is the default when the extra is absent.
     */
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_TICKET = 1;
    public static final int SOURCE_INSURANCE = 2;

    private boolean needAddWhenNoContacts;

    private boolean isAction;

    /**
     * 是否单选
     */
    private boolean mIsSingleSelectable;

    /**
     * 是否多选
     */
    private boolean mIsMultipleSelectable;

    /**
     * 选中的入住人信息信息
     */
    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;

    /**
     * 选中的入住人信息信息
     */
    private List<QueryContactListResponse.ContactDetailData> mMultipleSelectedCheckInMans = new ArrayList<QueryContactListResponse.ContactDetailData>();

    /**
     * Passed to the adapter and to the add and edit screens. In confirm, it decides whether a
     * contact with an unrecognised lastIdType must have passport data.
     */
    private boolean isOverseas;

    /**
     * Read from "whiteListSwitch". When true, a tap on a row goes through the document-flag checks
     * in onItemClick before anything is selected.
     */
    private boolean mCheck;

    //入口
    private int mSource;

    //最大可选数量
    private int mMaxSelectCount;

    //最小可选数量
    private int mMinSelectCount;

    /**
     * Role label used in the header title, the add label and every validation message. init
     * overwrites it to the policyholder label for SOURCE_INSURANCE.
     */
    private String userRole = "入住人";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tj_common_activity_check_in_man_list_layout);
        // getIntentData must run before init, because init reads mSource, isOverseas, the
        // selection flags and the preselected contacts to build the header and the adapter.
        getIntentData();
        init();
        // Without a login, no request is made here. RefreshForLogin performs the same load when it
        // is called.
        if (SyveRoApplication.getInstance().isLogin()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageLifecycleHelper.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageLifecycleHelper.getInstance().onPause();
    }

    private void initData() {
        // Passing true shows the loading panel while the request runs, and on failure shows the
        // error panel instead of a toast.
        requestData(true);
    }

    @Override
    public void RefreshForLogin() {
        initData();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        // With no intent, every field keeps its default: no selection mode, source 0, limits 0 and
        // an empty preselected list.
        if (null != intent) {
            mIsSingleSelectable = intent.getBooleanExtra("extra_is_selectable", false);
            mIsMultipleSelectable = intent.getBooleanExtra("extra_is_multiple_selectable", false);
            // Defaults to 0, which is SOURCE_NONE, so a caller that omits "from" gets
            // multi-selection results with no count or document checks.
            mSource = intent.getIntExtra("from", 0);
            mMinSelectCount = intent.getIntExtra("extra_min", 0);
            // Both limits default to 0. With max 0, any non-empty multi-selection for the ticket
            // source fails confirm. For example, a selection of 1 gives 1 > 0 and the "at most 0"
            // toast.
            mMaxSelectCount = intent.getIntExtra("extra_max", 0);
            mCanDelete = intent.getBooleanExtra("extra_check_in_man_info_can_delete", false);
            mCheck = intent.getBooleanExtra("whiteListSwitch", false);
            mCityId = intent.getLongExtra("cityId", 0);
            // Null when the caller passes no preselected contact. The adapter then starts with
            // nothing selected in single mode.
            mSelectedCheckInMan = (QueryContactListResponse.ContactDetailData) intent.getSerializableExtra("extra_check_in_man_info");
            ArrayList multipleSelectedCheckInMans = (ArrayList) intent.getSerializableExtra("extra_check_in_man_info_list");
            if (multipleSelectedCheckInMans != null) {
                // The list is filled in place rather than replaced, so the instance handed to the
                // adapter in init is the same one checkoutCertification later prunes.
                mMultipleSelectedCheckInMans.addAll(multipleSelectedCheckInMans);
            }
            isOverseas = intent.getBooleanExtra(KEY_IS_OVERSEAS, false);
            needAddWhenNoContacts = intent.getBooleanExtra(KEY_NEED_ADD_WHEN_NO_CONTACT, false);
            isAction = intent.getBooleanExtra(ACTION_HAS_NOT_CERTIFICATION, false);
        }
    }

    private void init() {
        String addLabel = "";
        // Both branches build the add label the same way. Only the role text differs, so the
        // header title and the add label always agree.
        if (mSource == SOURCE_INSURANCE) {
            userRole = "投保人";
            addLabel = "添加" + userRole;
        } else {
            userRole = "入住人";
            addLabel = "添加" + userRole;
        }

        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.title_header);
        header.setupHeader(R.drawable.arrow_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // In action mode, confirm may return early on a validation dialog, which leaves
                // the screen open. The click statistic below is sent in either case.
                if (isAction) {
                    confirm();
                } else {
                    finish();
                }

                ContactRequestManager.sendClickStat(CheckInManListActivity.this, "返回", "1");
            }
        }, 0, null, userRole);
        ViewGroup addSection = (ViewGroup) findViewById(R.id.addSection);
        addSection.setOnClickListener(this);
        ((TextView) addSection.findViewById(R.id.addCheckInLabel)).setText(addLabel);
        findViewById(R.id.addSection).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the initial single and multiple selections and the maximum count.
        // mMultipleSelectedCheckInMans is later pushed to it again via setMultipleSelected after
        // pruning.
        mAdapter = new CheckInManListAdapter(getContext(), isOverseas, mIsSingleSelectable, mIsMultipleSelectable, mSelectedCheckInMan, mMultipleSelectedCheckInMans, mMaxSelectCount);
        mAdapter.setOnItemActionListener(new CheckInManListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, QueryContactListResponse.ContactDetailData checkInMan) {
                // With whiteListSwitch on, a tap does not select directly. The document named by
                // lastIdType is used first. Otherwise the first document with a non-empty number
                // is used, in the order ID, officer, passport. If none qualifies, the contact is
                // sent to the editor. A named type whose info object is missing falls through to
                // the checks below.
                if (mCheck) {
                    // Example: lastIdType is Passport but passportTypeInfo is null, and idTypeInfo
                    // has a number. The third branch fails, and the branch checking the ID number
                    // then uses idTypeInfo's orderFormFlag.
                    if (checkInMan.lastIdType == EnumIDType.ID.getValue() && checkInMan.idTypeInfo != null) {
                        jumpByFlag(checkInMan, checkInMan.idTypeInfo.orderFormFlag);
                    } else if (checkInMan.lastIdType == EnumIDType.OfficerID.getValue() && checkInMan.officerTypeInfo != null) {
                        jumpByFlag(checkInMan, checkInMan.officerTypeInfo.orderFormFlag);
                    } else if (checkInMan.lastIdType == EnumIDType.Passport.getValue() && checkInMan.passportTypeInfo != null) {
                        jumpByFlag(checkInMan, checkInMan.passportTypeInfo.orderFormFlag);
                    } else if (checkInMan.idTypeInfo != null && !TextUtils.isEmpty(checkInMan.idTypeInfo.idNumber)) {
                        jumpByFlag(checkInMan, checkInMan.idTypeInfo.orderFormFlag);
                    } else if (checkInMan.officerTypeInfo != null && !TextUtils.isEmpty(checkInMan.officerTypeInfo.idNumber)) {
                        jumpByFlag(checkInMan, checkInMan.officerTypeInfo.orderFormFlag);
                    } else if (checkInMan.passportTypeInfo != null && !TextUtils.isEmpty(checkInMan.passportTypeInfo.idNumber)) {
                        jumpByFlag(checkInMan, checkInMan.passportTypeInfo.orderFormFlag);
                    } else {
                        toCheckInManEditActivity(checkInMan);
                        ContactRequestManager.sendClickStat(CheckInManListActivity.this, "编辑", "4");
                    }
                } else {
                    // Without whiteListSwitch, the tap selects directly with no document check.
                    // The adapter decides how a single or multiple selection is applied.
                    setSelection(checkInMan);
                }
            }

            @Override
            public void onItemEdit(int position, QueryContactListResponse.ContactDetailData checkInMan) {
                toCheckInManEditActivity(checkInMan);

                ContactRequestManager.sendClickStat(CheckInManListActivity.this, "编辑", "4");

            }

            @Override
            public void onItemDelete(final int position, QueryContactListResponse.ContactDetailData checkInMan) {
                // This statistic is sent when the dialog opens, so it is recorded even if the user
                // cancels.
                ContactRequestManager.sendClickStat(CheckInManListActivity.this, "删除", "5");

                new DeleteContactDialog().setOnConfirmListener(new DeleteContactDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // The item is looked up again by position when the dialog is confirmed, so
                        // a list that shrank in the meantime is bounds-checked. Example: a
                        // position of 3 against a reloaded list of 2 deletes nothing. The
                        // statistic below is still sent.
                        final List<QueryContactListResponse.ContactDetailData> checkInManList = mAdapter.getData();
                        if (checkInManList != null && position < checkInManList.size()) {
                            final QueryContactListResponse.ContactDetailData checkInMan = checkInManList.get(position);
                            if (checkInMan != null) {

                                // The delete request uses the contactId of the item that sits at
                                // the position now, which shadows the contact passed to
                                // onItemDelete.
                                ContactRequestManager.deleteContact(CheckInManListActivity.this, "TAG_DELETE_CONTACT", checkInMan.contactId, new ContactRequestManager.ContactRequestCallback() {
                                    @Override
                                    public void beforeRequest(Object input) {

                                    }

                                    @Override
                                    public void afterRequest(boolean success, Object response, TJError error) {
                                        if (success) {
                                            // Removal takes the deleted contact out of the
                                            // adapter's current data. refreshContent afterwards
                                            // switches to the empty view once the last contact is gone.
                                            List<QueryContactListResponse.ContactDetailData> currentList = mAdapter.getData();
                                            if (currentList != null) {
                                                // Removes the same object that was fetched at
                                                // confirm time. A null adapter list is skipped, and
                                                // refreshContent then decides between the list and
                                                // the empty view.
                                                currentList.remove(checkInMan);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                            refreshContent();
                                        } else {
                                            // Falls back to a fixed retry message when the error
                                            // or its message is empty.
                                            if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                                                showToast(error.getMessage());
                                            } else {
                                                showToast("删除失败，请稍后重试");
                                            }
                                        }
                                    }
                                });

                            }
                        }

                        ContactRequestManager.sendClickStat(CheckInManListActivity.this, "确定", "6");
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mLoadingPanel = findViewById(R.id.loadingPanel);
        mErrorPanel = findViewById(R.id.errorPanel);
        mErrorInfo = (TextView) findViewById(R.id.errorInfo);

        mBottomBar = findViewById(R.id.bottomBar);
        findViewById(R.id.confirm).setOnClickListener(this);

    }

    /**
     * Runs only for SOURCE_TICKET, from fillData, before the new list reaches the adapter. A null
     * list, as on the empty-result path, prunes nothing. Example: A and B are selected, and the
     * fresh list holds A with a failing document but no B. Both are removed, and the adapter gets
     * the remaining selection.
     */
    private void checkoutCertification(List<QueryContactListResponse.ContactDetailData> checkInMans) {
        if (checkInMans != null) {
            if (mMultipleSelectedCheckInMans != null) {
                //监测已选身份认证.
                // 已选的人若不在新请求到的列表中，或其证件信息不可用，则去除
                Map<Object, QueryContactListResponse.ContactDetailData> map = new HashMap<Object, QueryContactListResponse.ContactDetailData>(checkInMans.size());
                for (QueryContactListResponse.ContactDetailData checkInMan : checkInMans) {
                    map.put(checkInMan.contactId, checkInMan);
                }

                List<QueryContactListResponse.ContactDetailData> rms = new ArrayList<QueryContactListResponse.ContactDetailData>();

                for (QueryContactListResponse.ContactDetailData checkInMan : mMultipleSelectedCheckInMans) {
                    QueryContactListResponse.ContactDetailData checkInMan2 = map.get(checkInMan.contactId);
                    if (checkInMan2 == null) {
                        rms.add(checkInMan);
                    } else {
                        if (!checkOrderFormFlag(checkInMan2)) {
                            rms.add(checkInMan);
                            continue;
                        }

                    }
                }
                // Removal happens after the loop, because changing the list while iterating over
                // it would throw ConcurrentModificationException.
                mMultipleSelectedCheckInMans.removeAll(rms);
                mAdapter.setMultipleSelected(mMultipleSelectedCheckInMans);
            }
        }
    }

    /**
     * Returns true only when the chosen document's orderFormFlag is set and its idNumber is not
     * empty. The ternary is equivalent to flag && non-empty. With a recognised lastIdType, that
     * document is used. Otherwise the first non-null info object is used, in the order ID,
     * officer, passport. Example: idTypeInfo is present with an empty number and the passport is
     * valid, so the result is false, because the passport is never reached.
     */
    private boolean checkOrderFormFlag(QueryContactListResponse.ContactDetailData checkInMan) {
        if (checkInMan.lastIdType == EnumIDType.ID.getValue()) {
            return !checkInMan.idTypeInfo.orderFormFlag ? false : !StringUtils2.isEmpty(checkInMan.idTypeInfo.idNumber);
        } else if (checkInMan.lastIdType == EnumIDType.OfficerID.getValue()) {
            return !checkInMan.officerTypeInfo.orderFormFlag ? false : !StringUtils2.isEmpty(checkInMan.officerTypeInfo.idNumber);
        } else if (checkInMan.lastIdType == EnumIDType.Passport.getValue()) {
            return !checkInMan.passportTypeInfo.orderFormFlag ? false : !StringUtils2.isEmpty(checkInMan.passportTypeInfo.idNumber);
        } else {
            if (checkInMan.idTypeInfo != null) {
                return !checkInMan.idTypeInfo.orderFormFlag ? false : !StringUtils2.isEmpty(checkInMan.idTypeInfo.idNumber);
            } else if (checkInMan.officerTypeInfo != null) {
                return !checkInMan.officerTypeInfo.orderFormFlag ? false : !StringUtils2.isEmpty(checkInMan.officerTypeInfo.idNumber);
            } else if (checkInMan.passportTypeInfo != null) {
                return !checkInMan.passportTypeInfo.orderFormFlag ? false : !StringUtils2.isEmpty(checkInMan.passportTypeInfo.idNumber);
            } else {
                return false;
            }
        }
    }

    /**
     * A true flag selects the contact. A false flag opens the editor with an error toast and
     * records the same edit statistic as the edit action.
     */
    private void jumpByFlag(QueryContactListResponse.ContactDetailData checkInMan, boolean orderFormFlag) {
        if (orderFormFlag) {
            setSelection(checkInMan);
        } else {
            toCheckInManEditActivity(checkInMan);
            ToastUtil.show((CharSequence) "当前入住人身份信息错误，请重新填写");
            ContactRequestManager.sendClickStat(CheckInManListActivity.this, "编辑", "4");
        }
    }

    private void setSelection(QueryContactListResponse.ContactDetailData checkInMan) {
        // The null check covers calls made before init has created the adapter.
        if (mAdapter != null) {
            mAdapter.select(checkInMan);
        }
    }

    /**
     * Used after a delete. An empty or null list switches to the error panel with the empty-list
     * text, which is picked by source just as in requestData.
     */
    private void refreshContent() {
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            showContentView();
        } else {
            showErrorView(getString(mSource == SOURCE_INSURANCE ? R.string.tj_common_check_in_man_empty_top : R.string.tj_common_check_in_man_empty));
        }
    }

    /**
     * Pruning has to precede setData so the adapter never shows selections that were removed. The
     * bottom bar with the confirm button is hidden in browse mode, when neither selection flag is
     * set, and whenever the list is null or empty.
     */
    private void fillData(List<QueryContactListResponse.ContactDetailData> checkInMans, boolean isFromCache) {
        if (mSource == SOURCE_TICKET) {
            checkoutCertification(checkInMans);
        }
        mAdapter.setData(checkInMans);
        if (!mIsSingleSelectable && !mIsMultipleSelectable) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            if (ListUtils.isEmpty(checkInMans)) {
                mBottomBar.setVisibility(View.GONE);
            } else {
                mBottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestData(final boolean showLoading) {
        // Every caller in this class passes showLoading as true, so failures end on the error
        // panel rather than a toast.
        ContactRequestManager.queryContacts(this, false, "TAG_QUERY_CONTACT", 0, 1000, new ContactRequestManager.ContactRequestCallback() {
            @Override
            public void beforeRequest(Object input) {
                if (showLoading) {
                    showLoadingView();
                }
            }

            @Override
            public void afterRequest(boolean success, Object response, TJError error) {
                if (success) {
                    QueryContactListResponse.QueryContactListContent queryContactListContent = (QueryContactListResponse.QueryContactListContent) response;

                    // The cache is written before the empty check, so an empty result is stored
                    // too, with a cached size of 0.
                    cache(queryContactListContent.data);
                    if (ListUtils.isEmpty(queryContactListContent.data)) {
                        // fillData(null) clears the adapter and hides the bottom bar. The add
                        // screen, if requested, opens before the empty text is set behind it.
                        fillData(null, false);

                        if (needAddWhenNoContacts) {
                            toCheckInManAddActivity();
                        }

                        showErrorView(getString(mSource == SOURCE_INSURANCE ? R.string.tj_common_check_in_man_empty_top : R.string.tj_common_check_in_man_empty));
                    } else {
                        fillData(queryContactListContent.data, false);
                        showContentView();
                    }
                } else {
                    // Used when the error is null or carries an empty message.
                    String errorMessage = "网络错误，请稍后重试";
                    if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                        errorMessage = error.errorMessage;
                    }

                    if (showLoading) {
                        showErrorView(errorMessage);
                    } else {
                        showToast(errorMessage);
                    }
                }
            }
        }, String.valueOf(mCityId));
    }

    /**
     * The three panel methods keep exactly one of the list, the loading panel and the error panel
     * visible.
     */
    private void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingPanel.setVisibility(View.GONE);
        mErrorPanel.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mRecyclerView.setVisibility(View.GONE);
        mLoadingPanel.setVisibility(View.VISIBLE);
        mErrorPanel.setVisibility(View.GONE);
    }

    private void showErrorView(String message) {
        mRecyclerView.setVisibility(View.GONE);
        mLoadingPanel.setVisibility(View.GONE);
        mErrorPanel.setVisibility(View.VISIBLE);
        mErrorInfo.setText(message);
    }


    /**
     * Stores the list and its size under the current user's id. Nothing is written or posted when
     * no user is available.
     */
    private void cache(List<QueryContactListResponse.ContactDetailData> checkInMans) {
        user user = SyveRoApplication.getInstance().getCurrentUser();
        if (user != null) {
            CacheManager.put("check_in_man_cache_type_new", String.valueOf(user.userID), checkInMans);
            CacheManager.putInt("check_in_man_size_cache_type_new", String.valueOf(user.userID), ListUtils.isEmpty(checkInMans) ? 0 : checkInMans.size());
            EventBusHelper.post(33);
        }
    }

    /**
     * Reads the same per-user key back, and uses a TypeToken so the stored value is rebuilt as a
     * list of ContactDetailData. Returns null when there is no current user.
     */
    private List<QueryContactListResponse.ContactDetailData> getCache() {
        user user = SyveRoApplication.getInstance().getCurrentUser();
        if (user != null) {
            return (List) CacheManager.get("check_in_man_cache_type_new", String.valueOf(user.userID),
                new TypeToken<List<QueryContactListResponse.ContactDetailData>>() {
                }.getType());
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the add section and the confirm button are registered with this listener. Other ids
        // fall through with no action.
        switch (v.getId()) {
            case R.id.addSection:
                toCheckInManAddActivity();
                ContactRequestManager.sendClickStat(this, "添加入住人", "2");
                break;
            case R.id.confirm:
                confirm();
                break;
        }
    }

    private void toCheckInManAddActivity() {
        // The add screen gets no contact, only the overseas flag and the city. Its RESULT_OK
        // triggers a reload through onAddBack.
        Intent intent = new Intent(CheckInManListActivity.this, CheckInManAddOrEditActivity.class);
        intent.putExtra(KEY_IS_OVERSEAS, isOverseas);
        intent.putExtra("cityId", mCityId);
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    private void toCheckInManEditActivity(QueryContactListResponse.ContactDetailData checkInMan) {
        Intent intent = new Intent(CheckInManListActivity.this, CheckInManAddOrEditActivity.class);
        // The edit flag, the contact itself and the delete permission distinguish this launch from
        // an add. A RESULT_OK reloads the list through onEditBack.
        intent.putExtra("extra_check_in_man_info_edit", true);
        intent.putExtra(KEY_IS_OVERSEAS, isOverseas);
        intent.putExtra("extra_check_in_man_info", checkInMan);
        intent.putExtra("extra_check_in_man_info_can_delete", mCanDelete);
        intent.putExtra("cityId", mCityId);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    /**
     * Each failed check shows a dialog or a toast and returns before finish, so the screen stays
     * open. When neither selection mode is set, no result is set and the screen simply finishes,
     * leaving the default RESULT_CANCELED.
     */
    private void confirm() {
        if (mIsSingleSelectable) {
            QueryContactListResponse.ContactDetailData checkInMan = mAdapter.getSelected();
            if (checkInMan == null) {
                CallHelper.showDialog(this, "请选择1名" + userRole, Gravity.CENTER, "知道了", null);
                return;
            }
            // For single mode, ID and officer documents require a name, the document number and a
            // mobile number. A passport requires family and first name, the passport email and a
            // mobile number, but not its number.
            if (checkInMan.lastIdType == EnumIDType.ID.getValue()) {
                if (checkInMan.idTypeInfo == null || StringUtils2.isEmpty(checkInMan.name) || StringUtils2.isEmpty(checkInMan.idTypeInfo.idNumber) || StringUtils2.isEmpty(checkInMan.mobile)) {
                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                    return;
                }
            } else if (checkInMan.lastIdType == EnumIDType.OfficerID.getValue()) {
                if (checkInMan.officerTypeInfo == null || StringUtils2.isEmpty(checkInMan.name) || StringUtils2.isEmpty(checkInMan.officerTypeInfo.idNumber) || StringUtils2.isEmpty(checkInMan.mobile)) {
                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                    return;
                }
            } else if (checkInMan.lastIdType == EnumIDType.Passport.getValue()) {
                if (checkInMan.passportTypeInfo == null || StringUtils2.isEmpty(checkInMan.familyName) || StringUtils2.isEmpty(checkInMan.firstName) || StringUtils2.isEmpty(checkInMan.passportTypeInfo.email) || StringUtils2.isEmpty(checkInMan.mobile)) {
                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                    return;
                }
            } else {
                // An unrecognised lastIdType means no document was chosen. Overseas contacts must
                // then meet the passport rule, and domestic ones may meet any of the three rules.
                if (isOverseas) {
                    if (checkInMan.passportTypeInfo == null || StringUtils2.isEmpty(checkInMan.familyName) || StringUtils2.isEmpty(checkInMan.firstName) || StringUtils2.isEmpty(checkInMan.passportTypeInfo.email) || StringUtils2.isEmpty(checkInMan.mobile)) {
                        CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                        return;
                    }

                } else {
                    // Example: a name and mobile are set, idTypeInfo is null, and officerTypeInfo
                    // has a number. The ID check fails, the officer check passes, and the passport
                    // check is skipped.
                    boolean chineseCheckPass = !TextUtils.isEmpty(checkInMan.name) && checkInMan.idTypeInfo != null && !TextUtils.isEmpty(checkInMan.idTypeInfo.idNumber) &&
                        !TextUtils.isEmpty(checkInMan.mobile);

                    if (!chineseCheckPass) {
                        chineseCheckPass = !TextUtils.isEmpty(checkInMan.name) && checkInMan.officerTypeInfo != null && !TextUtils.isEmpty(checkInMan.officerTypeInfo.idNumber) &&
                            !TextUtils.isEmpty(checkInMan.mobile);

                    }

                    if (!chineseCheckPass) {
                        chineseCheckPass = !TextUtils.isEmpty(checkInMan.familyName) && !TextUtils.isEmpty(checkInMan.firstName) && checkInMan.passportTypeInfo != null && !TextUtils.isEmpty(checkInMan.passportTypeInfo.email)
                            && !TextUtils.isEmpty(checkInMan.mobile);

                    }

                    if (!chineseCheckPass) {
                        CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                        return;
                    }
                }

            }
            Intent resultData = new Intent();
            resultData.putExtra("extra_check_in_man_info", checkInMan);
            setResult(RESULT_OK, resultData);
        } else if (mIsMultipleSelectable) {
            boolean checked = false;

            ArrayList<QueryContactListResponse.ContactDetailData> checkInMans = mAdapter.getMultipleSelected();

            // A null adapter list counts as 0 selected, which fails the minimum check below before
            // any loop touches it.
            int checkInManSize = checkInMans == null ? 0 : checkInMans.size();
            switch (mSource) {
                case SOURCE_TICKET:
                    // Requires at least one contact even when the minimum is 0. Example: with min
                    // 2 and max 4, a selection of 1 gives the "at least 2" toast, and a selection
                    // of 5 gives the "at most 4" toast.
                    if (checkInManSize >= mMinSelectCount && checkInManSize > 0) {

                        if (checkInManSize > mMaxSelectCount) {
                            ToastHelper.show(getContext(), "最多可选" + mMaxSelectCount + "个" + userRole);
                            return;
                        }

                        // Checks contacts in selection order and stops at the first incomplete
                        // one, so only one dialog appears however many contacts fail.
                        for (QueryContactListResponse.ContactDetailData checkInMan : checkInMans) {
                            if (checkInMan.lastIdType == EnumIDType.ID.getValue()) {
                                checked = checkInMan.idTypeInfo != null && !StringUtils2.isEmpty(checkInMan.name) && !StringUtils2.isEmpty(checkInMan.idTypeInfo.idNumber) && !StringUtils2.isEmpty(checkInMan.mobile);
                                if (!checked) {
                                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                    return;
                                }
                            } else if (checkInMan.lastIdType == EnumIDType.OfficerID.getValue()) {
                                checked = checkInMan.officerTypeInfo != null && !StringUtils2.isEmpty(checkInMan.name) && !StringUtils2.isEmpty(checkInMan.officerTypeInfo.idNumber) && !StringUtils2.isEmpty(checkInMan.mobile);
                                if (!checked) {
                                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                    return;
                                }
                            } else if (checkInMan.lastIdType == EnumIDType.Passport.getValue()) {
                                // In multi mode, a passport requires family and first name, the
                                // passport email and the passport number. No mobile number is
                                // required here.
                                checked = checkInMan.passportTypeInfo != null && !StringUtils2.isEmpty(checkInMan.familyName) && !StringUtils2.isEmpty(checkInMan.firstName) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.email) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.idNumber);
                                if (!checked) {
                                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                    return;
                                }
                            } else {
                                if (isOverseas) {
                                    checked = checkInMan.passportTypeInfo != null && !StringUtils2.isEmpty(checkInMan.familyName) && !StringUtils2.isEmpty(checkInMan.firstName) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.email) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.idNumber);
                                    if (!checked) {
                                        CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                        return;
                                    }
                                } else {
                                    // Domestic contacts without a chosen document pass if any of
                                    // three rules holds, tried in order: ID with name and mobile,
                                    // officer with name and mobile, or passport with names,
                                    // number, email and mobile.
                                    checked = !TextUtils.isEmpty(checkInMan.name) && checkInMan.idTypeInfo != null && !TextUtils.isEmpty(checkInMan.idTypeInfo.idNumber) && !TextUtils.isEmpty(checkInMan.mobile);
                                    if (!checked) {
                                        checked = !TextUtils.isEmpty(checkInMan.name) && checkInMan.officerTypeInfo != null && !TextUtils.isEmpty(checkInMan.officerTypeInfo.idNumber) && !TextUtils.isEmpty(checkInMan.mobile);
                                    }

                                    if (!checked) {
                                        checked = !TextUtils.isEmpty(checkInMan.familyName) && !TextUtils.isEmpty(checkInMan.firstName) && checkInMan.passportTypeInfo != null && !TextUtils.isEmpty(checkInMan.passportTypeInfo.idNumber)
                                            && !TextUtils.isEmpty(checkInMan.passportTypeInfo.email) && !TextUtils.isEmpty(checkInMan.mobile);

                                    }

                                    if (!checked) {
                                        CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                        return;
                                    }
                                }

                            }


                        }

                    } else {
                        ToastHelper.show(getContext(), "最少应选" + mMinSelectCount + "个" + userRole);
                        return;
                    }
                    break;
                //投保人
                case SOURCE_INSURANCE:
                    // For policyholders, the same count and document rules apply as for tickets,
                    // but limit violations show a dialog worded for policyholders instead of a
                    // toast.
                    if (checkInManSize >= mMinSelectCount && checkInManSize > 0) {

                        if (checkInManSize > mMaxSelectCount) {
                            CallHelper.showDialog(this, "至多只能添加" + mMaxSelectCount + "名投保人", Gravity.CENTER, "知道了", null);
                            return;
                        }

                        for (QueryContactListResponse.ContactDetailData checkInMan : checkInMans) {
                            if (checkInMan.lastIdType == EnumIDType.ID.getValue()) {
                                checked = checkInMan.idTypeInfo != null && !StringUtils2.isEmpty(checkInMan.name) && !StringUtils2.isEmpty(checkInMan.idTypeInfo.idNumber) && !StringUtils2.isEmpty(checkInMan.mobile);
                                if (!checked) {
                                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                    return;
                                }
                            } else if (checkInMan.lastIdType == EnumIDType.OfficerID.getValue()) {
                                checked = checkInMan.officerTypeInfo != null && !StringUtils2.isEmpty(checkInMan.name) && !StringUtils2.isEmpty(checkInMan.officerTypeInfo.idNumber) && !StringUtils2.isEmpty(checkInMan.mobile);
                                if (!checked) {
                                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                    return;
                                }
                            } else if (checkInMan.lastIdType == EnumIDType.Passport.getValue()) {
                                checked = checkInMan.passportTypeInfo != null && !StringUtils2.isEmpty(checkInMan.familyName) && !StringUtils2.isEmpty(checkInMan.firstName) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.email) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.idNumber);
                                if (!checked) {
                                    CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                    return;
                                }
                            } else {
                                if (isOverseas) {
                                    checked = checkInMan.passportTypeInfo != null && !StringUtils2.isEmpty(checkInMan.familyName) && !StringUtils2.isEmpty(checkInMan.firstName) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.email) && !StringUtils2.isEmpty(checkInMan.passportTypeInfo.idNumber);
                                    if (!checked) {
                                        CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                        return;
                                    }
                                } else {
                                    checked = !TextUtils.isEmpty(checkInMan.name) && checkInMan.idTypeInfo != null && !TextUtils.isEmpty(checkInMan.idTypeInfo.idNumber) && !TextUtils.isEmpty(checkInMan.mobile);
                                    if (!checked) {
                                        checked = !TextUtils.isEmpty(checkInMan.name) && checkInMan.officerTypeInfo != null && !TextUtils.isEmpty(checkInMan.officerTypeInfo.idNumber) && !TextUtils.isEmpty(checkInMan.mobile);
                                    }

                                    if (!checked) {
                                        checked = !TextUtils.isEmpty(checkInMan.familyName) && !TextUtils.isEmpty(checkInMan.firstName) && checkInMan.passportTypeInfo != null && !TextUtils.isEmpty(checkInMan.passportTypeInfo.idNumber)
                                            && !TextUtils.isEmpty(checkInMan.passportTypeInfo.email) && !TextUtils.isEmpty(checkInMan.mobile);

                                    }

                                    if (!checked) {
                                        CallHelper.showDialog(this, "请完善" + userRole + "信息", Gravity.CENTER, "知道了", null);
                                        return;
                                    }
                                }

                            }
                        }

                    } else {
                        CallHelper.showDialog(this, "至少需要添加" + mMinSelectCount + "名投保人", Gravity.CENTER, "知道了", null);
                        return;
                    }
                    break;
            }

            // Any other source, including SOURCE_NONE, skips the switch and returns the selection
            // unchecked, even an empty or null list.
            Intent resultData = new Intent();
            resultData.putExtra("extra_check_in_man_info_list", checkInMans);
            setResult(RESULT_OK, resultData);
        }

        // Reached only when no check returned early, or when neither selection mode is set.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than add and edit are ignored after the superclass has handled them.
        switch (requestCode) {
            case REQUEST_CODE_ADD:
                onAddBack(resultCode, data);
                break;
            case REQUEST_CODE_EDIT:
                onEditBack(resultCode, data);
                break;
        }
    }

    /**
     * Any non-OK result, such as backing out, leaves the list as it is. The returned data is
     * ignored, and the list is reloaded from the server with the loading panel.
     */
    private void onAddBack(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        requestData(true);
    }

    /**
     * As with add, only RESULT_OK reloads. The edited contact is fetched again rather than read
     * from the returned intent.
     */
    private void onEditBack(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        requestData(true);
    }

    @Override
    public void onBackPressed() {
        // In action mode, back runs confirm, so an incomplete selection keeps the screen open
        // behind the validation dialog instead of closing it.
        if (isAction) {
            confirm();
        } else {
            super.onBackPressed();
        }
    }
}
