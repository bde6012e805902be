/*
 * Shows the detail screen for one smart lock: a header with lock number, online state, room title,
 * battery level and an optional fault line, above a pull-to-refresh list of password entries
 * loaded through SmartLockDetailModel. The lock info first arrives as the serializable "lockInfo"
 * intent extra, read in onActivityCreated, which fills the header and sets lockId and roomId;
 * createModel builds the model from that lockId. Each finished load may replace lockInfo, redraws
 * the header and hands the new password list to the adapter. Two network requests hang off the
 * buttons: one fetches a temporary password and shows it in a dialog, the other checks whether a
 * password may be created and, if so, opens SmartLockSelectOrderActivity. The show/hide state
 * overrides switch between the loading, empty, error and content views, and configEmptyView copies
 * the lock info into the empty layout's own header.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.util.ProgressUtil;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.smartlock.adapter.PwdInfoAdapter;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockPsdDetailResponse;
import com.raltalia.landlord.pages.setting.smartlock.data.SmartLockDetailModel;
import com.raltalia.landlord.widget.SmartLockTempPwdDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 智能门锁详情fragment
 *
 */
@NBSInstrumented
public class SmartLockDetailFragment extends ModelFragment<SmartLockPsdDetailResponse.SmartLockPsdDetailInfo>
        implements View.OnClickListener, RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener {
    /**
     * Root inflated in onCreateView; onActivityCreated and the state methods look up child views
     * through it, so they rely on onCreateView having run first.
     */
    protected ViewGroup containerView;
    private RefreshListView listView;
    /**
     * Set first from the intent extra and then replaced by any load whose model carries lock info;
     * the adapter and configEmptyView read whichever value is current.
     */
    private SmartLockListResponse.LockInfo lockInfo; //门锁信息

    private LinearLayout ll_create_password; //创建按钮layout
    private Button btn_create_pwd; //创建按钮
    private FrameLayout fl_list;
    private TextView tv_lock_no;//编号
    private TextView tv_lock_state;//开关状态文字
    private TextView tv_room_title;//title
    private TextView tv_battery;//电量
    private Button btn_temp_pwd; //临时密码按钮
    /**
     * Copied from lockInfo; lockId feeds the model and both requests, while roomId is only
     * forwarded to the order selection screen.
     */
    private String lockId;
    private long roomId;
    /**
     * Created only when the activity and its intent exist, so every use checks it for null.
     */
    private ProgressUtil pu;

    /**
     * Replaced wholesale by each load rather than appended to.
     */
    private ArrayList<SmartLockPsdDetailResponse.SmartLockPsdDetailInfo> pwdInfos;//密码信息详情列表
    private PwdInfoAdapter pwdInfoAdapter;//Adapter

    private TextView tv_faze;
    private ImageView iv_faze_tips;
    private ImageView iv_line;
    /**
     * Hidden while the pull-to-refresh header has height and shown again when it collapses; also
     * toggled as part of the MODEL state.
     */
    private View view_lock_info; //头部锁信息的VIew

    //store the very start view
    private View loading_view;
    /**
     * Each of these state views is shown or hidden on its own by showViewOfState and
     * hideViewOfState.
     */
    private View error_view;
    private View empty_view;
    /**
     * Assigned only in configEmptyView; until then it is null, and onClick's identity test simply
     * cannot match it.
     */
    private Button btn_create_pwd_empty_layout; //创建按钮layout


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the returned root is what the framework places
        // in the container.
        containerView = (ViewGroup) inflater.inflate(R.layout.smart_lock_detail_fragment, null, false);

        view_lock_info = containerView.findViewById(R.id.view_lock_info);
        loading_view = containerView.findViewById(R.id.loading_view);
        // The empty view and the list come from the pushlib resource class, the other views from
        // the app's own.
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        iv_line = (ImageView) containerView.findViewById(R.id.iv_line);

        ll_create_password = (LinearLayout) containerView.findViewById(R.id.ll_create_password);
        btn_create_pwd = (Button) containerView.findViewById(R.id.btn_create_pwd);
        btn_create_pwd.setOnClickListener(this);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setRefreshBackgroundGreen();
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; load-more stays off, which is why onLoadMore does
        // nothing.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setRefreshListViewListener(this);
        // With both flags true, image loading pauses during slow scrolls and flings; it is wrapped
        // so the same scroll callback can also drive the header visibility below.
        final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                pauseOnScrollListener.onScrollStateChanged(absListView, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                Log.d("0310", "listview 刷新头高度=" + listView.getHeadViewHeight());
                // Runs on every scroll callback: while the refresh header has any height the lock
                // header is hidden, and once it is back to 0 the lock header reappears.
                if (listView.getHeadViewHeight() > 0) {
                    view_lock_info.setVisibility(View.GONE);
                } else {
                    view_lock_info.setVisibility(View.VISIBLE);
                }
            }
        });
        return containerView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Both create buttons, in the content and in the empty layout, lead to the same check
        // request; navigation only happens if the server allows creation.
        if (view == btn_create_pwd || view == btn_create_pwd_empty_layout) {
            createCheckLockPasswordRequest(lockId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an activity or intent nothing is bound here, pu stays null and lockId stays
        // null.
        if (getActivity() != null && getActivity().getIntent() != null) {
            pu = new ProgressUtil(getActivity());
            lockInfo = (SmartLockListResponse.LockInfo) getActivity().getIntent().getSerializableExtra("lockInfo");
            // The header views are looked up here rather than in onCreateView, so fillLockInfoView
            // must not run before this point or it dereferences null views.
            tv_lock_no = (TextView) containerView.findViewById(R.id.tv_lock_no);
            tv_lock_state = (TextView) containerView.findViewById(R.id.tv_lock_state);
            tv_room_title = (TextView) containerView.findViewById(R.id.tv_room_title);
            tv_battery = (TextView) containerView.findViewById(R.id.tv_battery);
            btn_temp_pwd = (Button) containerView.findViewById(R.id.btn_temp_pwd);
            tv_faze = (TextView) containerView.findViewById(R.id.tv_faze);
            iv_faze_tips = (ImageView) containerView.findViewById(R.id.iv_faze_tips);
            // A missing extra leaves lockId null, and createModel passes that null on to the
            // model.
            if (lockInfo != null) {
                lockId = lockInfo.getLockId();
                roomId = lockInfo.getRoomId();
                fillLockInfoView(lockInfo);
            }

        }
    }

    /**
     * 初始化锁信息
     *
     * @param lockInfo
     */
    public void fillLockInfoView(SmartLockListResponse.LockInfo lockInfo) {
        // Kept as final locals so each click listener created below uses the values of this call's
        // lockInfo, not of a later one.
        final String lockId = lockInfo.getLockId();
        int lockState = lockInfo.getState();
        final String roomTitle = lockInfo.getTitle();
        String battery = lockInfo.getBattery();
        int batteryColor = lockInfo.getBatteryColor();
        int fazeState = lockInfo.getFazeState();
        String fazeDesc = lockInfo.getFazeDesc();
        final String fazeShow = lockInfo.getFazeShow();

        if (!TextUtils.isEmpty(lockId)) {
            tv_lock_no.setText("门锁编号:" + lockId);
        } else {
            tv_lock_no.setText("");
        }

        // State 1 shows a green "online" label and state 2 a grey "offline" label; any other value
        // clears the text but leaves the previous color.
        if (lockState == 1) {
            tv_lock_state.setText("● " + "在线");
            tv_lock_state.setTextColor(getActivity().getResources().getColor(com.raltalia.pushlib.R.color.new_green));
        } else if (lockState == 2) {
            tv_lock_state.setText("● " + "离线");
            tv_lock_state.setTextColor(getActivity().getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
        } else {
            tv_lock_state.setText("");
        }
        if (!TextUtils.isEmpty(roomTitle)) {
            tv_room_title.setText(roomTitle);
            // The room title turns grey only when batteryColor is 1, the same code that greys the
            // battery text below; every other value gives black.
            if (batteryColor != 1) {
                tv_room_title.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
            } else {
                tv_room_title.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
            }
        } else {
            tv_room_title.setText("");
        }
        if (!TextUtils.isEmpty(battery)) {
            tv_battery.setText(battery);
        } else {
            tv_battery.setText("");
        }
        // Battery color codes: 1 grey, 2 green, 3 red; any other value keeps whatever color the
        // view already had.
        if (batteryColor == 1) {
            tv_battery.setTextColor(getActivity().getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
        } else if (batteryColor == 2) {
            tv_battery.setTextColor(getActivity().getResources().getColor(com.raltalia.pushlib.R.color.new_green));
        } else if (batteryColor == 3) {
            tv_battery.setTextColor(getActivity().getResources().getColor(com.raltalia.common.R.color.new_red));
        }
        // The fault row appears only when fazeDesc is non-empty; fazeState 0 gives grey text and 1
        // black, other values keep the old color, and tapping the tip icon shows fazeShow in a
        // one-button dialog.
        if (!TextUtils.isEmpty(fazeDesc)) {
            tv_faze.setVisibility(View.VISIBLE);
            iv_faze_tips.setVisibility(View.VISIBLE);
            tv_faze.setText(fazeDesc);
            if (fazeState == 0) {
                tv_faze.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
            } else if (fazeState == 1) {
                tv_faze.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
            }
            iv_faze_tips.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
                    dialog.setTitle("");
                    dialog.setContent(fazeShow + "\n");
                    dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            tv_faze.setVisibility(View.GONE);
            iv_faze_tips.setVisibility(View.GONE);
            // Clearing the listener keeps a hidden icon from still holding a dialog with an
            // earlier call's fazeShow text.
            iv_faze_tips.setOnClickListener(null);
            tv_faze.setText("");
        }

        // Replaced on every call, so the button always asks for a temporary password for the most
        // recently shown lockId.
        btn_temp_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                createTempPasswordRequest(lockId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * 临时密码接口
     *
     * @param lockId
     */
    public void createTempPasswordRequest(String lockId) {
        // The handler shows progress in onStart and closes it in both onSuccess and onFailure, so
        // the spinner always ends with the request.
        HttpRequest request = LandlordRequestFactory.createTempPasswordRequest(lockId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (pu != null) {
                    pu.showProgress("");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null) {
                    pu.closeProgress();
                }
                // The content is treated as a JSONObject; optString yields an empty string for a
                // missing key, so the dialog gets "" rather than null.
                if (content != null) {
                    JSONObject json = (JSONObject) content;
                    String temporaryCode = json.optString("temporaryCode");
                    String invalidDate = json.optString("invalidDate");
                    showTempPwdDialog(temporaryCode, invalidDate);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (pu != null) {
                    pu.closeProgress();
                }
                // On failure the user sees the exception's own message as a toast.
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }


    /**
     * 查询智能锁是否有密码接口
     *
     * @param lockId
     */
    public void createCheckLockPasswordRequest(final String lockId) {
        // Asks the server whether a password may be created for this lock before leaving the
        // screen.
        HttpRequest request = LandlordRequestFactory.createCheckLockPasswordRequest(lockId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (pu != null) {
                    pu.showProgress("");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null) {
                    pu.closeProgress();
                }

                if (content != null) {
                    JSONObject json = (JSONObject) content;
                    // optBoolean defaults to false when the key is missing, and a false state does
                    // nothing at all: no navigation and no message.
                    boolean state = json.optBoolean("state");
                    if (state) {//可创建密码，进入选择订单页
                        Intent intent = new Intent(getActivity(), SmartLockSelectOrderActivity.class);
                        intent.putExtra("lockId", lockId);
                        // lockId comes from the parameter, roomId from the field set by
                        // onActivityCreated or configEmptyView.
                        intent.putExtra("roomId", roomId);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (pu != null) {
                    pu.closeProgress();
                }
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }


    /**
     * 临时密码的弹出框
     */
    public void showTempPwdDialog(String temporaryCode, String invalidDate) {
        // Uses the theme_dialog style; the title is fixed and only the code and expiry vary.
        SmartLockTempPwdDialog dialog = new SmartLockTempPwdDialog(getActivity(), R.style.theme_dialog);
        dialog.setData("临时密码", temporaryCode, invalidDate);
        dialog.show();
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The model is keyed by the lockId field at the moment this runs; if the intent had no
        // lock info this is null.
        setModel(new SmartLockDetailModel(lockId));
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Both indicators are stopped first, whatever type the finished model is, so a
        // pull-to-refresh never stays spinning after a load.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (model != null && model instanceof SmartLockDetailModel) {
            SmartLockDetailModel pwdModel = (SmartLockDetailModel) model;
            if (pwdModel != null) {
                // lockInfo is replaced only when the model carries one; otherwise the previous
                // header data stays on screen.
                if (pwdModel.getLockInfo() != null) {
                    lockInfo = pwdModel.getLockInfo();
                    if (lockInfo != null) {
                        fillLockInfoView(lockInfo);
                    }
                }

                //密码信息
                pwdInfos = pwdModel.getListPsdInfo();
                // The adapter is created once with the lockInfo current at the first load; later
                // loads pass only the new list to notifyData.
                if (pwdInfoAdapter == null) {
                    pwdInfoAdapter = new PwdInfoAdapter(getActivity(), lockInfo, pwdInfos);
                    listView.setAdapter(pwdInfoAdapter);
                } else {
                    pwdInfoAdapter.notifyData(pwdInfos);
                }
            }
        }
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        Log.i("0809", "showViewOfState" + state);

        // MODEL shows four views together (lock header, create row, divider line and list); every
        // other state shows a single view, then the base class returns its result.
        if (state == BaseFragment.FragmentViewState.MODEL) {
            view_lock_info.setVisibility(View.VISIBLE);
            ll_create_password.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }

        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        // Mirrors showViewOfState, hiding the same view groups, but calls the base class first
        // rather than last.
        super.hideViewOfState(state);
        Log.i("0809", "hideViewOfState" + state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            iv_line.setVisibility(View.GONE);
            ll_create_password.setVisibility(View.GONE);
            view_lock_info.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void configErrorView(View v) {
        super.configErrorView(v);
        // The listener is set on the error_view field, and a tap reloads the data.
        error_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        // The empty view is hidden right after the base class configures it; its visibility is
        // then left to showViewOfState.
        setEmptyViewVisibile(View.GONE);
        if (lockInfo != null) {
            // The fields are refreshed from lockInfo so the empty layout's create button targets
            // the same lock and room.
            this.lockId = lockInfo.getLockId();
            roomId = lockInfo.getRoomId();

            // The empty layout has its own copies of the header views under the same ids, so they
            // are looked up inside empty_view rather than through containerView.
            TextView tv_lock_no_empty = (TextView) empty_view.findViewById(R.id.tv_lock_no);
            TextView tv_lock_state_empty = (TextView) empty_view.findViewById(R.id.tv_lock_state);
            TextView tv_room_title_empty = (TextView) empty_view.findViewById(R.id.tv_room_title);
            TextView tv_battery_empty = (TextView) empty_view.findViewById(R.id.tv_battery);
            Button btn_temp_pwd_empty = (Button) empty_view.findViewById(R.id.btn_temp_pwd);
            final String lockId = lockInfo.getLockId();
            int lockState = lockInfo.getState();
            String roomTitle = lockInfo.getTitle();
            String battery = lockInfo.getBattery();
            int batteryColor = lockInfo.getBatteryColor();

            if (!TextUtils.isEmpty(lockId)) {
                tv_lock_no_empty.setText("门锁编号:" + lockId);
            } else {
                tv_lock_no_empty.setText("");
            }

            if (lockState == 1) {
                tv_lock_state_empty.setText("● " + "在线");
                tv_lock_state_empty.setTextColor(getActivity().getResources().getColor(com.raltalia.pushlib.R.color.new_green));
            } else if (lockState == 2) {
                tv_lock_state_empty.setText("● " + "离线");
                // Unlike the main header, the empty layout uses the light grey color for offline
                // state and a greyed room title; the battery colors match.
                tv_lock_state_empty.setTextColor(getActivity().getResources().getColor(com.raltalia.common.R.color.new_light_grey));
            } else {
                tv_lock_state_empty.setText("");
            }
            if (!TextUtils.isEmpty(roomTitle)) {
                tv_room_title_empty.setText(roomTitle);
                if (batteryColor != 1) {
                    tv_room_title_empty.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                } else {
                    tv_room_title_empty.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_light_grey));
                }
            } else {
                tv_room_title_empty.setText("");
            }
            if (!TextUtils.isEmpty(battery)) {
                tv_battery_empty.setText(battery);
            } else {
                tv_battery_empty.setText("");
            }
            if (batteryColor == 1) {
                tv_battery_empty.setTextColor(getActivity().getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
            } else if (batteryColor == 2) {
                tv_battery_empty.setTextColor(getActivity().getResources().getColor(com.raltalia.pushlib.R.color.new_green));
            } else if (batteryColor == 3) {
                tv_battery_empty.setTextColor(getActivity().getResources().getColor(com.raltalia.common.R.color.new_red));
            }

            // Captures the local final lockId, so this button keeps the lock it was configured
            // with.
            btn_temp_pwd_empty.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    createTempPasswordRequest(lockId);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // Looked up even when lockInfo is null, and stored in the field so onClick can recognise
        // it by identity.
        btn_create_pwd_empty_layout = (Button) empty_view.findViewById(R.id.btn_create_pwd_empty);
        btn_create_pwd_empty_layout.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the model, and onModelDidFinishLoad then stops the
        // indicator; with no model the indicator is not stopped here.
        if (getModel() != null) {
            getModel().loadData();
        }
    }
}
