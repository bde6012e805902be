/*
 * Shows the landlord's own published help requests in a pull-to-refresh list, with a publish
 * button that toggles a pop-up offering two request types. The list comes from a
 * SendSeekHelpModel: onModelDidFinishLoad fills or refreshes the adapter, and onRefresh,
 * onLoadMore and the adapter's RefreshDataListener all reload through that same model. Picking a
 * type, from the pop-up or from the empty-state action sheet, first asks the server through
 * validateLandlordMutualAid, and only an allowed status opens PublishSeekHelpActivity. A broadcast
 * carrying a position and a bean replaces one row in place. onCreateView must run initViews before
 * setEvent, because setEvent attaches listeners to the views that initViews looks up.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.landlordmutualaid.adapter.SendSeekHelpAdapter;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SendSeekHelpListResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.data.SendSeekHelpModel;
import com.raltalia.landlord.pages.setting.landlordmutualaid.view.SeekHelpEmptyViewClickableSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the list's RefreshListView item-click listener and, through
 * setRefreshListViewListener, its refresh listener, so pulls end in onRefresh.
 */
public class SendSeekHelpFragment extends ListViewFragment<SendSeekHelpListResponse.SendSeekHelpBean> implements RefreshListView.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in this class searches under it, and
     * getContainer hands it to the base class.
     */
    private ViewGroup containerView;
    private View ll_pop_layout;
    private View ll_clean;
    private View ll_accept;
    private Button btn_publish;
    /**
     * Holds the pop-up animation most recently loaded by animateX or animateClose; each toggle
     * overwrites it.
     */
    private Animation animation;
    private FrameLayout fl_list;
    private View loading_view;
    private View error_view;
    private View empty_view;
    /**
     * Set only in onModelDidFinishLoad, so onRefresh, onLoadMore and refreshData do nothing until
     * the first load has finished.
     */
    private SendSeekHelpModel sendSeekHelpModel;
    private ArrayList<SendSeekHelpListResponse.SendSeekHelpBean> sendSeekHelpBeens;
    /**
     * Created on the first finished load; until then updateOne skips its work and the list shows
     * the base class adapter set in initViews.
     */
    private SendSeekHelpAdapter adapter;
    private RefreshDataListenerImpl refreshDataListener;
    /**
     * True only when the first-entry preference is still true and the list holds exactly one item
     * whose seek state contains the waiting text; this class reads it but never writes it.
     */
    public boolean findGuideShow;
    /**
     * Kept so showPublishDialog can dismiss an earlier sheet before building a new one.
     */
    private CActionSheetDialog publishDialog;
    private View ll_publish_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout parameters are not applied
        // here.
        containerView = (ViewGroup) inflater.inflate(R.layout.seek_help_list_fragment, null, false);
        initViews();
        setEvent();
        // Created before any load so it is ready when onModelDidFinishLoad passes it to the
        // adapter.
        refreshDataListener = new RefreshDataListenerImpl();
        IntentFilter intentFilter = new IntentFilter();
        // A broadcast must use exactly this action to reach updateOneReceiver.
        intentFilter.addAction("com.raltalia.landlord.updateone.sendseekhelplistpage");
        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one registration. Only broadcasts from this app reach it: not exported from API 33, and
        // below it only senders holding the app's signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(updateOneReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(updateOneReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
        return containerView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (updateOneReceiver != null)
            getActivity().unregisterReceiver(updateOneReceiver);
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    public void initViews() {
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false); // no load more
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // This base class adapter is replaced by a SendSeekHelpAdapter in onModelDidFinishLoad on
        // the first load.
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any scroll state change, such as starting, flinging or stopping, closes the
                // pop-up if it is open, subject to the repeat-tap guard in animateClose.
                animateClose();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        fl_list = (FrameLayout) containerView.findViewById(R.id.fl_list);
        ll_publish_layout = containerView.findViewById(R.id.ll_publish_layout);
        ll_pop_layout = containerView.findViewById(R.id.ll_pop_layout);
        ll_clean = containerView.findViewById(R.id.ll_clean);
        ll_accept = containerView.findViewById(R.id.ll_accept);
        btn_publish = (Button) containerView.findViewById(R.id.btn_publish);
    }

    public void setEvent() {
        // ll_clean sends type 1 and ll_accept sends type 2, the same values the empty-state action
        // sheet sends for its first and second items.
        ll_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(getActivity(), "ZS_PublishedHelp_SelectClean");
                validateLandlordMutualAid(1);
            }
        });
        ll_accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(getActivity(), "ZS_PublishedHelp_SelectEntertain");
                validateLandlordMutualAid(2);
            }
        });
        btn_publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(getActivity(), "ZS_PublishedHelp_CreateHelp");
                // The same button both opens and closes the pop-up; animateX decides which from
                // the pop-up's current visibility.
                animateX();
            }
        });
    }

    /**
     * When the pop-up is visible, the button rotates from -45 back to 0 degrees and the pop-up
     * slides out and becomes GONE at the end. Otherwise the button rotates to -45 and the pop-up
     * slides in and stays visible. setFillAfter keeps the button at its final angle after the 500
     * ms run. A tap during the closing slide still finds the view VISIBLE, so it runs the close
     * path again instead of opening.
     */
    private void animateX() {
        if (ll_pop_layout.getVisibility() == View.VISIBLE) {
            RotateAnimation ra = new RotateAnimation(-45, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(500);
            ra.setFillAfter(true);
            btn_publish.startAnimation(ra);
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_help_publish_view_left_to_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_pop_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Set VISIBLE before starting so the slide-out is drawn; GONE is applied only in
            // onAnimationEnd.
            ll_pop_layout.setVisibility(View.VISIBLE);
            ll_pop_layout.startAnimation(animation);
        } else {
            RotateAnimation ra = new RotateAnimation(0, -45,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(500);
            ra.setFillAfter(true);
            btn_publish.startAnimation(ra);
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_help_publish_view_right_to_left);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // VISIBLE must be set before the slide-in starts, or a GONE view would not draw the
            // animation.
            ll_pop_layout.setVisibility(View.VISIBLE);
            ll_pop_layout.startAnimation(animation);
        }
    }

    /**
     * Repeats the closing branch of animateX, but acts only when the pop-up is visible and
     * SAppUtils.isFastDoubleClick() reports no fast repeat; otherwise the call does nothing, so a
     * close can be skipped.
     */
    public void animateClose() {
        if (!SAppUtils.isFastDoubleClick()) {
            if (ll_pop_layout.getVisibility() == View.VISIBLE) {
                RotateAnimation ra = new RotateAnimation(-45, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(500);
                ra.setFillAfter(true);
                btn_publish.startAnimation(ra);
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_help_publish_view_left_to_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_pop_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ll_pop_layout.setVisibility(View.VISIBLE);
                ll_pop_layout.startAnimation(animation);
            }
        }
    }

    /**
     * Position -1 is the default the receiver uses when the intent has no "position" extra, and it
     * skips the update, as does a missing bean or an adapter not yet created. Otherwise the row at
     * that index is replaced and the list redrawn without reloading.
     */
    private void updateOne(int position, SendSeekHelpListResponse.SendSeekHelpBean sendSeekHelpBean) {
        if (position != -1) {
            if (adapter != null) {
                if (sendSeekHelpBean != null) {
                    adapter.setItem(position, sendSeekHelpBean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Created with the fragment, so it exists before onCreateView registers it. It reads the bean
     * from the "sendSeekHelpBean" extra and the index from "position".
     */
    BroadcastReceiver updateOneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                SendSeekHelpListResponse.SendSeekHelpBean sendSeekHelpBean = (SendSeekHelpListResponse.SendSeekHelpBean) intent.getSerializableExtra("sendSeekHelpBean");
                int position = intent.getIntExtra("position", -1);
                updateOne(position, sendSeekHelpBean);
            }
        }
    };

    @Override
    protected void createModel() {
        // The base class is given a SendSeekHelpModel here; onModelDidFinishLoad later keeps a
        // reference to it after its instanceof check.
        setModel(new SendSeekHelpModel());
    }

    /**
     * Each state makes its own view visible, and MODEL also shows the publish layout. The base
     * class then does its own handling and supplies the returned view.
     */
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        Log.i("1124", "searchRoomListFragment showViewOfState..733" + state.toString());
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
            ll_publish_layout.setVisibility(View.VISIBLE);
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
        // Hiding MODEL hides only the list; ll_publish_layout is left as it is, and
        // configEmptyView and onModelDidFinishLoad change it.
        super.hideViewOfState(state);
        Log.i("1124", "searchRoomListFragment hideViewOfState..754" + state.toString());
        if (state == BaseFragment.FragmentViewState.MODEL) {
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
        Log.i("1124", "searchroomList configErrorView");
        super.configErrorView(v);
        // Tapping the error view asks the base class to reload.
        error_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        setEmptyViewVisibile(View.GONE);
        ll_publish_layout.setVisibility(View.GONE);
        TextView tv_empty_state = (TextView) empty_view.findViewById(R.id.tv_empty_state);
        tv_empty_state.setText("您还没有发布过求助");

        TextView tv_empty_desc = (TextView) empty_view.findViewById(R.id.tv_empty_desc);
        // Without LinkMovementMethod, the clickable span set by checkContent would not receive
        // taps.
        tv_empty_desc.setMovementMethod(LinkMovementMethod.getInstance());
        String sb = "为解决房屋保洁、房客接待两大日常需求，蚂蚁开通了房东互助平台，您有这两项需求可向附近房东发出求助，如果您有空闲时间或较好的保洁资源，也可以去帮助其它房东。查看更多介绍";
        String reg = "查看更多介绍";
        // The phrase in reg appears once, at the end of sb, so only that closing phrase becomes a
        // link.
        SpannableStringBuilder spannableStringBuilder = checkContent(reg, sb);
        tv_empty_desc.setText(spannableStringBuilder);
        Button btn_publish_seek_help = (Button) empty_view.findViewById(R.id.btn_publish_seek_help);
        // From the empty state, publishing goes through the action sheet, since the pop-up's
        // publish layout is hidden there.
        btn_publish_seek_help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPublishDialog();
            }
        });
    }

    /**
     * reg is compiled as a regular expression, so its characters are read as regex syntax, not as
     * literal text. Each non-overlapping match gets its own SeekHelpEmptyViewClickableSpan built
     * with the matched text. With no match, the content comes back with no spans.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. Example: a
     * phrase of 6 characters ending a content of length n gets one span from n-6 to n.
     */
    protected SpannableStringBuilder checkContent(String reg, String content) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        while (matcher.find()) {
            Log.i("14", matcher.group() + " start:" + matcher.start() + " end:" + matcher.end());
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new SeekHelpEmptyViewClickableSpan(getActivity(), matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Any earlier sheet is dismissed first, so at most one is on screen. The first item sends type
     * 1 and the second type 2 to validateLandlordMutualAid. Cancelling does nothing.
     */
    private void showPublishDialog() {
        if (publishDialog != null) {
            publishDialog.dismiss();
            publishDialog = null;
        }
        publishDialog = new CActionSheetDialog(getActivity());
        publishDialog.setTitle("请选择求助类型");

        publishDialog.addSheetItem("房屋保洁", publishDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                validateLandlordMutualAid(1);
            }
        });
        publishDialog.addSheetItem("房客接待", publishDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                validateLandlordMutualAid(2);
            }
        });
        publishDialog.setCancelListener(new CActionSheetDialog.CancelListener() {
            @Override
            public void onCancelListener() {
            }
        });
        publishDialog.show();
    }

    /**
     * Builds the check request for the chosen type and runs it on the application's shared HTTP
     * engine; the reply alone decides what happens next.
     */
    public void validateLandlordMutualAid(final int type) {
        HttpRequest r = LandlordRequestFactory.createAbilitySeekHelp(type);
        r.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    if (content != null && isAdded()) {
                        // The reply's text must be a JSON object; anything else raises
                        // JSONException, which is caught and printed, and nothing else happens.
                        JSONObject json = new JSONObject(content.toString());
                        // optInt yields 0 when the field is missing, and 0 matches none of the
                        // branches below.
                        int verifyStatus = json.optInt("verifyStatus");
                        json.optInt("acceptHelpCount");
                        // optString yields an empty string when the field is missing, so the toast
                        // for status 101 or 201 would show no text.
                        String errorMssage = json.optString("errorMssage");
                        // Status 100 and 200 open the publish page with type 1 and type 2. The
                        // extra comes from the status, not from the type argument. Status 101 and
                        // 201 show the server message. Any other status, null content, or a reply
                        // after the fragment left its activity, does nothing.
                        if (verifyStatus == 100) {
                            // Closes the pop-up before the publish page opens, if the repeat-tap
                            // guard allows it.
                            animateClose();
                            Intent i = new Intent(getActivity(), PublishSeekHelpActivity.class);
                            i.putExtra("type", 1);
                            startActivity(i);

                        } else if (verifyStatus == 101) {
                            ToastUtils.showToast(getActivity(), errorMssage);
                        } else if (verifyStatus == 200) {
                            animateClose();
                            Intent i = new Intent(getActivity(), PublishSeekHelpActivity.class);
                            i.putExtra("type", 2);
                            startActivity(i);
                        } else if (verifyStatus == 201) {
                            ToastUtils.showToast(getActivity(), errorMssage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // A failed request shows the exception's localized message as a short toast.
                ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
            }
        });

        r.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model instanceof SendSeekHelpModel) {
            sendSeekHelpModel = (SendSeekHelpModel) model;
            if (sendSeekHelpModel != null) {
                sendSeekHelpBeens = sendSeekHelpModel.getListSendSeekHelp();
                if (sendSeekHelpBeens != null) {
                    if (sendSeekHelpBeens.size() > 0) {
                        // The publish layout is shown only for a non-empty list; an empty list
                        // leaves its visibility unchanged.
                        ll_publish_layout.setVisibility(View.VISIBLE);
                    }
                    // A missing key counts as a first entry.
                    boolean isFirstEnterSendSeekHelpPage = MayiApplication.getSharedPreferences().getBoolean("isFirstEnterSendSeekHelpPage", true);
                    if (isFirstEnterSendSeekHelpPage) {
                        if (sendSeekHelpBeens.size() == 1) {
                            SendSeekHelpListResponse.SendSeekHelpBean sendSeekHelpBean = sendSeekHelpBeens.get(0);
                            // Example: one item whose state contains the waiting text gives true;
                            // two items, or one item in another state, give false.
                            findGuideShow = sendSeekHelpBean != null && sendSeekHelpBean.getSeekState().contains("等待帮助");
                        } else {
                            findGuideShow = false;
                        }
                    } else {
                        findGuideShow = false;
                    }
                    // Later loads pass the new list to the existing adapter; the first load builds
                    // the adapter with refreshDataListener so rows can request a reload.
                    if (adapter != null) {
                        adapter.notifyData(sendSeekHelpBeens);
                    } else {
                        adapter = new SendSeekHelpAdapter(getActivity(), sendSeekHelpBeens, refreshDataListener);
                        listView.setAdapter(adapter);
                    }
                    // Example: total 10 with 8 loaded hides the footer tip; total 8 with 8 loaded
                    // shows it.
                    if (sendSeekHelpModel.getTotal() > sendSeekHelpBeens.size()) {
                        listView.setShowFootTip(false);
                        listView.hideFootTips();
                    } else {
                        listView.setShowFootTip(true);
                        listView.showFootTips();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (sendSeekHelpModel != null) {
            sendSeekHelpModel.loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (sendSeekHelpModel != null) {
            sendSeekHelpModel.loadMoreData();
        }
    }

    /**
     * Handed to the adapter so it can ask the fragment to reload the list.
     */
    public interface RefreshDataListener {
        public void refreshData();
    }

    /**
     * An inner class reads the fragment's sendSeekHelpModel when it is called, so it uses the
     * model set after the listener was built.
     */
    public class RefreshDataListenerImpl implements RefreshDataListener {
        @Override
        public void refreshData() {
            if (sendSeekHelpModel != null) {
                sendSeekHelpModel.loadData();
            }
        }
    }

}
