/*
 * Shows a pull-to-refresh list of help requests loaded by a ReceiveSeekHelpModel, with separate
 * loading, empty, error and list views that are switched by overriding the base fragment's show
 * and hide state hooks. When a load finishes, onModelDidFinishLoad puts the items in a
 * ReceiveSeekHelpAdapter and decides whether the end-of-list footer appears. The empty view holds
 * a description with a tappable link phrase and a button that opens a two-choice action sheet.
 * Each choice asks the server through validateLandlordMutualAid, whose reply decides whether the
 * publish page opens or a message is toasted.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.landlordmutualaid.adapter.ReceiveSeekHelpAdapter;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.ReceiveSeekHelpListResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.data.ReceiveSeekHelpModel;
import com.raltalia.landlord.pages.setting.landlordmutualaid.view.SeekHelpEmptyViewClickableSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveSeekHelpFragment extends ListViewFragment<ReceiveSeekHelpListResponse.SeekHelpBean> implements RefreshListView.OnItemClickListener {
    private ViewGroup containerView;
    private ReceiveSeekHelpModel receiveSeekHelpModel;
    private FrameLayout fl_list;
    private ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> seekHelpBeens;
    private ReceiveSeekHelpAdapter adapter;
    private CActionSheetDialog publishDialog;
    private View empty_view;
    private View error_view;
    private View loading_view;
    private ImageView iv_marking;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against
        // container; the fragment framework attaches the returned view itself.
        containerView = (ViewGroup) inflater.inflate(R.layout.seek_help_list_fragment, null, false);
        initViews();
        setEvent();
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    public void initViews() {
        // listView is an inherited field, so the base class works with the same instance that is
        // set up here.
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        // Load-more starts off and only pull-to-refresh is on; onLoadMore still forwards to the
        // model if the list ever triggers it.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // This first adapter comes from the base class and stays in place until the first finished
        // load installs a ReceiveSeekHelpAdapter.
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        iv_marking = (ImageView) containerView.findViewById(R.id.iv_marking);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        fl_list = (FrameLayout) containerView.findViewById(R.id.fl_list);
        // The publish bar in this layout is hidden, so publishing is reached only through the
        // empty view's button.
        containerView.findViewById(R.id.ll_publish_layout).setVisibility(View.GONE);
    }

    public void setEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void createModel() {
        // The model is handed to the base class here, but receiveSeekHelpModel stays null until
        // the first load finishes, so onRefresh and onLoadMore do nothing before then.
        setModel(new ReceiveSeekHelpModel());
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        Log.i("1124", "searchRoomListFragment showViewOfState..733" + state.toString());
        // Each of the four states maps to one view that is made visible before the base class's
        // own handling runs; any other state goes straight to super.
        if (state == BaseFragment.FragmentViewState.MODEL) {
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
        // Hiding runs super first and then hides the matching view, the reverse of the order used
        // when showing.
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
        // The listener is set on the error_view field found in initViews, so a tap anywhere on
        // that view calls reload().
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        setEmptyViewVisibile(View.GONE);
        TextView tv_empty_state = (TextView) empty_view.findViewById(R.id.tv_empty_state);
        tv_empty_state.setText("暂时没有附近房东向您求助");
        TextView tv_empty_desc = (TextView) empty_view.findViewById(R.id.tv_empty_desc);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the link phrase would be plain text.
        tv_empty_desc.setMovementMethod(LinkMovementMethod.getInstance());
        String desc = "为解决房屋保洁、房客接待两大日常需求，小象开通了房东互助平台，您有这两项需求可向附近房东发出求助，如果您有空闲时间或较好的保洁资源，也可以去帮助其它房东。查看更多介绍";
        // reg is used as a regular expression. This phrase has no metacharacters, so it matches
        // only literally, and because desc ends with it, one span covers its last six characters
        // up to desc.length().
        String reg="查看更多介绍";
        SpannableStringBuilder spannableStringBuilder=checkContent(reg, desc);
        tv_empty_desc.setText(spannableStringBuilder);
        Button btn_publish_seek_help = (Button) empty_view.findViewById(R.id.btn_publish_seek_help);
        btn_publish_seek_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishDialog();
            }
        });
    }
    
    /**
     * Scans content with reg compiled as a regular expression and gives each non-overlapping match
     * its own SeekHelpEmptyViewClickableSpan, built with the matched text. With no match, the
     * builder comes back holding the plain text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge of a match out of the span.
     */
    protected SpannableStringBuilder checkContent(String reg, String content) {
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        while (m.find()) {
            Log.i("14", m.group() + " start:" + m.start() + " end:" + m.end());
            int start = m.start();
            int end = m.end();
            spannable.setSpan(new SeekHelpEmptyViewClickableSpan(getActivity(), m.group()),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private void showPublishDialog() {
        // Any earlier sheet is dismissed and dropped first, so repeated taps leave at most one
        // sheet on screen.
        if (publishDialog != null) {
            publishDialog.dismiss();
            publishDialog = null;
        }
        publishDialog = new CActionSheetDialog(getActivity());
        publishDialog.setTitle("请选择求助类型");
        publishDialog.addSheetItem("房屋保洁", publishDialog.getTextColor(),
                null, new CActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick() {
                        // The cleaning item asks with type 1 and the reception item below asks
                        // with type 2.
                        validateLandlordMutualAid(1);
                    }
                });
        publishDialog.addSheetItem("房客接待", publishDialog.getTextColor(),
                null, new CActionSheetDialog.OnSheetItemClickListener() {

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
     * Asks the server whether a request of this type may be published. verifyStatus 100 opens
     * PublishSeekHelpActivity with type 1 and 200 opens it with type 2. 101 and 201 show the
     * server's errorMssage. Any other value, null content, unparsable JSON or a reply that comes
     * after the fragment left its activity shows nothing.
     */
    public void validateLandlordMutualAid(final int type) {
        // The page type opened later comes from verifyStatus and not from this argument: a reply
        // of 100 to a type 2 request still opens the cleaning page.
        HttpRequest request = LandlordRequestFactory.createAbilitySeekHelp(type);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    // A fragment the user left before the reply has no activity to open the page from.
                    if (content != null && isAdded()) {
                        JSONObject json = new JSONObject(content.toString());
                        // optInt yields 0 when the key is absent, which matches no branch, so
                        // nothing is shown.
                        int verifyStatus = json.optInt("verifyStatus");
                        json.optInt("acceptHelpCount");
                        String errorMssage = json.optString("errorMssage");
                        if (verifyStatus == 100) {
                            Intent intent = new Intent(getActivity(), PublishSeekHelpActivity.class);
                            intent.putExtra("type", 1);// 房屋保洁
                            startActivity(intent);
                        } else if (verifyStatus == 101) {
                            ToastUtils.showToast(getActivity(), errorMssage);
                        } else if (verifyStatus == 200) {
                            Intent intent = new Intent(getActivity(), PublishSeekHelpActivity.class);
                            intent.putExtra("type", 2);// 房客接待
                            startActivity(intent);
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
                ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
            }
        });
        // The request runs on the HTTP engine shared through the application instance.
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        // super runs first so the base class handles the finished load before the list and footer
        // change here.
        super.onModelDidFinishLoad(model);
        if (model instanceof ReceiveSeekHelpModel) {
            receiveSeekHelpModel = (ReceiveSeekHelpModel) model;
            if (receiveSeekHelpModel != null) {
                seekHelpBeens = receiveSeekHelpModel.getListReceiveSeekHelp();
                if (seekHelpBeens != null) {
                    // The first load with a non-null list creates the adapter and swaps it in for
                    // the base adapter; later loads only pass the new list to notifyData. A null
                    // list leaves the current contents as they are.
                    if (adapter != null) {
                        adapter.notifyData(seekHelpBeens);
                    } else {
                        adapter = new ReceiveSeekHelpAdapter(getActivity(), seekHelpBeens);
                        listView.setAdapter(adapter);
                    }
                    // The footer tip appears once everything is loaded: a total of 20 with 20
                    // items shows it, while a total of 25 with 20 items hides it.
                    if (receiveSeekHelpModel.getTotal() <= seekHelpBeens.size()) {
                        listView.setShowFootTip(true);
                        listView.showFootTips();
                    } else {
                        listView.setShowFootTip(false);
                        listView.hideFootTips();
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // Refresh reloads from the start through the model, and the model's finished load comes
        // back through onModelDidFinishLoad.
        if (receiveSeekHelpModel != null) {
            receiveSeekHelpModel.loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (receiveSeekHelpModel != null) {
            receiveSeekHelpModel.loadMoreData();
        }
    }

}
