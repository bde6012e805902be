/*
 * Shows a paged list of houses for one unit and returns the house the user picks to the caller.
 * The static start method launches it for a result, with the unit id in the intent. onCreate reads
 * that id, builds the list with a load-more wrapper and a status view, shows a one-time guide
 * dialog, then requests page 0. Every successful response goes through handleHouses, which stores
 * the page index the server reports and sets the footer state that decides whether scrolling may
 * ask for the next page. Picking an item puts its title, text, image and detail URL into the
 * result intent and finishes.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.messagemodule.business.ui.adapter.RecyclerViewLoadingFooterView;
import com.syvero.messagemodule.im.model.ReserveBookHouseItemModel;
import com.syvero.messagemodule.im.model.ReserveBookHousesModel;
import com.syvero.messagemodule.im.net.req.ReserveBookHousesParams;
import com.syvero.messagemodule.im.net.resp.GetReserveBookHouseResp;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.AppResources;
import unnamed.ReserveBookTracker;
import unnamed.OnLoadMoreListener;
import unnamed.RecyclerViewStateUtils;
import unnamed.LoadMoreWrapperAdapter;
import unnamed.ReserveBookHouseAdapter;
import unnamed.HostConfig2;
import unnamed.StatusViewHolder;
import unnamed.StatusType;
import unnamed.EmptyStatusContent;
import unnamed.PageContainer;
import unnamed.GuideDialog;

public class ReserveBookActivity extends BaseActivity implements View.OnClickListener, ReserveBookHouseAdapter.OnHouseSelectListener {

    /**
     * The request is started through the page container, so the result returns to it under
     * requestCode; the enter animation is set on the container's host activity.
     */
    public static void start(final PageContainer pageContainer, int requestCode, long unitId) {
        final Activity activity = pageContainer.getActivity();
        Intent intent = new Intent(activity, ReserveBookActivity.class);
        intent.putExtra("key_unitId", unitId);
        pageContainer.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(AppResources.anim.im_show_in, AppResources.anim.im_activity_stay);
    }

    private StatusViewHolder emptyViewHolder;
    private LoadMoreWrapperAdapter adapter;
    private RecyclerView houseList;
    private ImageView closeView;
    private ReserveBookHouseAdapter houseAdapter;

    /**
     * handleHouses replaces this with the page index each non-empty response reports, and
     * load-more asks for that value plus one.
     */
    private int pageIndex = 0;//页码 =1代表第二页
    /**
     * Set to -1 when the extra is absent and left at 0 when there is no intent; it is sent
     * unchanged with every page request.
     */
    private long unitId;//从 Intent 中传递过来的 unitId

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.im_activity_reserve_book);
        readUnitId();
        initViews();
        setListeners();

        showFirstGuide();
        loadHouses(pageIndex);
    }


    private void showFirstGuide() {
        // The flag lives in its own private preferences file, so the guide shows once per install
        // until app data is cleared.
        SharedPreferences returnvalue = getSharedPreferences("reserve_pop_guide", Context.MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        boolean isFirstIn = returnvalue.getBoolean("reserve_pop_is_first_guide", true);

        // 首次进入时弹出引导弹窗
        if(isFirstIn){
            showGuideDialog(this);
            // The flag is written right after the dialog is shown, not when it is confirmed, so
            // leaving without pressing confirm still counts as seen.
            SharedPreferences.Editor editor = returnvalue.edit();
            editor.putBoolean("reserve_pop_is_first_guide", false);//使用putXXX()方法保存对应的值
            editor.apply();
        }
    }

    private void readUnitId() {
        Intent intent = getIntent();
        if (intent != null) {
            unitId = intent.getLongExtra("key_unitId", -1);
        }
    }

    private void initViews() {
        houseList = (RecyclerView) findViewById(AppResources.id.ll_house_items);

        houseList.setLayoutManager(new LinearLayoutManager(this));

        closeView = (ImageView) findViewById(AppResources.id.close);
        houseAdapter = new ReserveBookHouseAdapter(this);
        // Rows go into houseAdapter, but the RecyclerView gets the wrapper so a loading footer
        // follows the rows.
        adapter = new LoadMoreWrapperAdapter(this, houseList, houseAdapter, true);
        houseList.setAdapter(adapter);

        View inflate = findViewById(AppResources.id.empty_view_holder);
        emptyViewHolder = new StatusViewHolder(inflate);
        EmptyStatusContent lyEmptyContent = new EmptyStatusContent(getContext(), "", getResources().getString(AppResources.string.im_no_reserve_house));
        emptyViewHolder.getConfig().setStatusContent(StatusType.Empty, lyEmptyContent);
        emptyViewHolder.getConfig().bindContentView(houseList);
        // The loading state stays until handleHouses or showError changes it.
        emptyViewHolder.showLoading();

    }

    private void setListeners() {
        closeView.setOnClickListener(this);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView view, RecyclerViewLoadingFooterView.State state) {
                // Loading and End block another request; handleHouses sets End when a page has
                // fewer than 10 items.
                if (state == RecyclerViewLoadingFooterView.State.Loading || state == RecyclerViewLoadingFooterView.State.End) {
                    return;
                }
                // An empty adapter means page 0 never filled, so there is nothing to continue
                // from.
                if (houseAdapter.getItemCount() != 0) {
                    loadHouses(pageIndex + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // closeView is the only view given this listener.
        if (v == closeView) {
            ReserveBookActivity.this.finish();
        }
    }

    @Override
    public void onReserveHouseSelected(String title, String description, ReserveBookHouseItemModel item, int position) {
        // The selection is tracked even when item is null and nothing is returned.
        ReserveBookTracker.trackSelect(this, position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_RESERVE_BOOK_TITLE", title);
        intent.putExtra("EXTRA_RESERVE_BOOK_TEXT", description);
        intent.putExtra("EXTRA_RESERVE_BOOK_IMAGEURL", item.getHousePictureUrl());
        // navbar=0 is appended as one more query parameter, so x?id=5 becomes x?id=5&navbar=0.
        intent.putExtra("EXTRA_RESERVE_BOOK_DETAILURL", item.getAttentionUrl() + "&navbar=0");
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onItemStateChanged(int position) {
        ReserveBookTracker.trackItem(this, position);
    }

    private void loadHouses(int pageIndex) {
        // The page size of 10 matches the full-page test in handleHouses.
        final ReserveBookHousesParams request = new ReserveBookHousesParams(unitId, pageIndex, 10);
        NetAgentBuilder.init()
                .setParams(request.parameter)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(request.controllerName)
                .setApiEnum(request.requestType)
                .setResponseType(new TypeToken<GetReserveBookHouseResp>() {
                }.getType())
                .setContext(this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object responseObj, Object inputObj) {
                        handleHouses((ReserveBookHousesModel) responseObj, inputObj);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object inputObj) {
                        // Every failure, including one for a later page, goes to the status view
                        // with a fixed message.
                        showError("线路忙，请稍后重试");
                    }
                })
                .sendW();
    }

    void handleHouses(ReserveBookHousesModel obj, Object inputObj) {
        // The loading or error state is cleared first; the empty check below may then switch to
        // the empty state.
        emptyViewHolder.showContent();
        if (obj == null || !CollectionUtils.isNotEmpty(obj.getList())) {
            // An empty result shows the empty state only when no rows are loaded yet; an empty
            // later page leaves the existing rows in place.
            if (houseAdapter != null && CollectionUtils.isEmpty(houseAdapter.getList())) {
                emptyViewHolder.showEmpty();
            }
            return;
        }
        pageIndex = obj.getPageIndex();
        houseAdapter.setData(obj.getTitle(), obj.getText(), obj.getList());
        // A full page may have more behind it: 10 items sets Normal and lets load-more fire, while
        // 7 items sets End and stops it.
        if (obj.getList().size() >= 10) {
            RecyclerViewStateUtils.setFooterViewState(houseList, RecyclerViewLoadingFooterView.State.Normal);
        } else {
            RecyclerViewStateUtils.setFooterViewState(houseList, RecyclerViewLoadingFooterView.State.End);
        }
    }

    private void showError(String errorMessage) {
        emptyViewHolder.showError(errorMessage);
    }

    public void showGuideDialog(Context context) {
        final GuideDialog dialog = new GuideDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(AppResources.layout.im_dialog_reserve_notice_guide, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is shown before its width is set: 271 dp is converted to pixels and the
        // changed attributes are applied back to its window.
        lp.width = DisplayUtils.dpToPx(271);
        dialogWindow.setAttributes(lp);
        Button confirmBtn = (Button) view.findViewById(AppResources.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dialog.dismiss();
            }
        });
    }
}
