/*
 * Lists the sale products of one theme, lets the user switch themes from a drop-down under the
 * action bar, and hosts inventory, booking, detail and share actions for each product. onCreate
 * reads the theme id and title, builds a SaleThemeController with this activity as its listener,
 * and asks it to load the theme. The controller answers through the callbacks here, which fill the
 * theme list and the product adapter. handleResultVisibility switches the list, loading spinner
 * and empty view as one set. Lifecycle calls are forwarded to the controller, and share results
 * reach the ShareView only after a share sheet has been opened.
 */
package com.syvero.hotel.business.sale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SaleSortItem;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.LoginDialogFragment;
import unnamed.LoginResultListener;
import unnamed.MenuPopupView;
import unnamed.RequestResult;
import unnamed.SaleProductClickListener;
import unnamed.SaleProductListener;
import unnamed.SaleThemeAdapter;
import unnamed.SaleThemeController;
import unnamed.SaleTracker;
import unnamed.SalesProductAdapter;
import unnamed.InventoryPopHelper;
import com.syvero.hotel.model.ShareSettingInfo;

public class SaleThemeActivity extends BaseActivity implements View.OnClickListener, LoginResultListener, SaleProductListener {

    static final long serialVersionUID = -3864855752956779039L;

    private Context mContext = this;
    private ListView mProductListView;
    /**
     * Source tag read from the intent, with "-精选主题" appended, and passed on to the unit detail
     * page.
     */
    private String from;
    /**
     * Theme id from the intent. It is -1 when the extra is absent, which makes onCreate finish at
     * once.
     */
    private int themeId;
    private String themeTitle;

    private View loadingView;
    private View noResultView;

    private SalesProductAdapter mProductAdapter;

    private SaleThemeController mController;

    private TJCommonHeaderWithMenu mHeader;
    private View actionBar;
    private TextView actionBarTitle;
    private ImageView actionBarArrow;
    /**
     * Theme drop-down, built on first open and then reused. It stays null until a non-empty theme
     * list has arrived.
     */
    private PopupWindow themePickView;
    private List<SaleSortItem> mThemeList = new ArrayList<>();
    /**
     * After onThemeListSuccess finds a matching id, this points at that item inside mThemeList, so
     * id comparisons and isSelected flags refer to the same objects.
     */
    private SaleSortItem mSelectedTheme;
    private AdapterView.OnItemClickListener onThemePickItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // The drop-down only exists once mThemeList is non-empty, and that list is filled only
            // when a non-null selected theme arrives, so mSelectedTheme is set by the time this
            // runs.
            SaleSortItem item = mThemeList.get(position);
            // The drop-down closes on every tap. Tapping the theme already shown changes nothing
            // else.
            showOrDismissThemePickView();
            if (mSelectedTheme.id != item.id) {
                handleResultVisibility(false, true, false);
                mSelectedTheme = item;
                // 取消列表当前的触摸事件
                MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mProductListView.dispatchTouchEvent(evt);
                // Clearing before loadTheme makes onThemeProductSuccess see an empty adapter, so
                // it scrolls the new results back to the top.
                mProductAdapter.clearProducts();
                mController.loadTheme(mSelectedTheme.id);
                actionBarTitle.setText(mSelectedTheme.name);
                // Exactly one item is flagged, matched by id, so the drop-down highlights the new
                // theme.
                for (SaleSortItem i : mThemeList) {
                    i.isSelected = (i.id == mSelectedTheme.id);
                }
                mThemeAdapter.notifyDataSetChanged();
            }
        }
    };
    private SaleThemeAdapter mThemeAdapter;

    /**
     * Created on the first inventory tap and then kept. inventoryPopView holds the last popup it
     * made, so onBackPressed can close it.
     */
    private InventoryPopHelper mInventoryHelper;
    private PopupWindow inventoryPopView;

    private TimeTextView countDownTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_theme);
        // initData creates mController before the themeId check, so onDestroy, which Android still
        // calls after finish() here, has a controller to call.
        initData();
        // Any negative id, including the -1 default, ends the screen before any view is set up.
        if (themeId < 0) {
            LogUtil.e(TAG, "must have a themeId !");
            finish();
            return;
        }
        initLayout();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // shareView exists only after toShare has run. Before that, new intents and activity
        // results are not forwarded.
        if (shareView != null) {
            shareView.onWeiboResultIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onResume();

        // Each return to the screen lets the controller refresh the products already shown and
        // then redraws them. On the first resume the adapter is still empty.
        if (mProductAdapter != null) {
            mController.refreshProducts(mProductAdapter.getProducts());
            mProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mController.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareView != null) {
            shareView.onWeiboAuthResult(requestCode, resultCode, data);
        }
    }

    private void initData() {
        mController = new SaleThemeController(mContext, this);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            // A missing "from" extra gives null, and string concatenation turns it into
            // "null-精选主题".
            from += "-精选主题";
            themeId = intent.getIntExtra("themeId", -1);
            themeTitle = intent.getStringExtra("themeTitle");
        }

        mProductAdapter = new SalesProductAdapter(mContext, new ArrayList<SalesProduct>());
        mProductAdapter.setClickListener(mOnSaleProductClickListener);
        mProductAdapter.setController(mController);
        mProductAdapter.setDisplayType(2);
    }

    private void initLayout() {
        actionBar = findViewById(R.id.action_bar);

        mHeader = (TJCommonHeaderWithMenu) findViewById(2131302086);
        mHeader.setHeader(R.drawable.topnav_backarrow_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, "");
        // The default menu holds share and collect items. updateShareSettings rebuilds it once
        // share settings arrive.
        mHeader.getMenuPop().addShareItem().addCollectItem().refresh();

        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setOnClickListener(this);
        actionBarArrow = (ImageView) findViewById(R.id.action_bar_arrow);

        // Without a title extra, the title row stays hidden until onThemeListSuccess shows it with
        // the selected theme's name.
        if (TextUtils.isEmpty(themeTitle)) {
            ((View) actionBarTitle.getParent()).setVisibility(View.GONE);
        } else {
            ((View) actionBarTitle.getParent()).setVisibility(View.VISIBLE);
            actionBarTitle.setText(themeTitle);
        }

        countDownTimeView = (TimeTextView) findViewById(R.id.time_layout);
        countDownTimeView.setHeaderTip("距开始:", "距结束:");
        // The countdown view is handed to the controller with separate prefixes for before the
        // start and before the end.
        mController.bindCountDown(countDownTimeView);
        // The time area stays hidden until onThemeListSuccess makes it visible.
        findViewById(R.id.time).setVisibility(View.GONE);

        mProductListView = (ListView) findViewById(R.id.list_view);
        mProductListView.setAdapter(mProductAdapter);

        loadingView = findViewById(R.id.loading_progress);
        noResultView = findViewById(R.id.no_result_view);

        // The loading state is shown first, then the request is made. The answer arrives through
        // the callbacks below.
        handleResultVisibility(false, true, false);
        mController.loadTheme(themeId);
    }

    /**
     * Every call in this class passes exactly one true, so exactly one of list, loading view and
     * empty view is visible.
     */
    private void handleResultVisibility(boolean isShowListView, boolean isShowLoading, boolean isShowNoResult) {
        noResultView.setVisibility(isShowNoResult ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        mProductListView.setVisibility(isShowListView ? View.VISIBLE : View.GONE);
    }

    private void initThemePickPopView() {
        FrameLayout layout = new FrameLayout(mContext);
        // The dimmed full-screen frame holds the list at its top. Tapping the frame outside the
        // list closes the drop-down.
        layout.setBackgroundColor(getResources().getColor(R.color.transparent_black_default));

        ListView listView = new ListView(mContext);
        listView.setDivider(getResources().getDrawable(R.color.home_line));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onThemePickItemClickListener);
        mThemeAdapter = new SaleThemeAdapter(mContext, mThemeList);
        listView.setAdapter(mThemeAdapter);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        layout.addView(listView, params);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showOrDismissThemePickView();
            }
        });

        // Match-parent size lets the dim frame fill the space below the anchor when it is shown as
        // a drop-down.
        themePickView = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        themePickView.setAnimationStyle(R.style.tjweex_pop_anim_style);
        themePickView.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissal by any path restores the closed arrow and the black title that
                // showOrDismissThemePickView changed on opening.
                actionBarArrow.setImageResource(R.drawable.selected_arrow);
                actionBarTitle.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Toggles the drop-down. With no themes loaded it returns early and no popup is created.
     */
    private void showOrDismissThemePickView() {
        if (themePickView == null) {
            if (ListUtils.isEmpty(mThemeList)) {
                return;
            }
            initThemePickPopView();

        }
        if (themePickView.isShowing()) {
            themePickView.dismiss();
        } else {
            actionBarArrow.setImageResource(R.drawable.selected_arrow_on);
            actionBarTitle.setTextColor(getResources().getColor(R.color.mc1));
            themePickView.showAsDropDown(actionBar);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the theme drop-down first, then an open inventory popup, and leaves the
        // screen only when neither is showing.
        if (themePickView != null && themePickView.isShowing()) {
            showOrDismissThemePickView();
        } else {
            if (inventoryPopView != null && inventoryPopView.isShowing()) {
                inventoryPopView.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case R.id.action_bar_title:
                // Same guard as in showOrDismissThemePickView, so a title tap before the themes
                // arrive does nothing.
                if (ListUtils.isNotEmpty(mThemeList)) {
                    showOrDismissThemePickView();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(RequestResult.ApiError error) {
        // Any general error switches to the empty view alone.
        handleResultVisibility(false, false, true);
    }

    /**
     * Login success triggers nothing here, so a booking tap that asked for login has to be
     * repeated after logging in.
     */
    @Override
    public void onQuickLoginSuccess(int Destination) {

    }

    @Override
    public void onThemeListSuccess(SaleSortItem selectedTheme, List<SaleSortItem> themeList) {
        findViewById(R.id.time).setVisibility(View.VISIBLE);
        // A null selected theme closes the screen with a toast and skips tracking. Otherwise the
        // list is replaced and its flags are reset by id.
        if (selectedTheme != null) {
            mSelectedTheme = selectedTheme;
            mThemeList.clear();
            mThemeList.addAll(themeList);
            for (SaleSortItem item : mThemeList) {
                if (item.id == mSelectedTheme.id) {
                    item.isSelected = true;
                    // The list's own instance is swapped in, so later id checks and isSelected
                    // refer to the items the adapter shows.
                    mSelectedTheme = item;
                } else {
                    item.isSelected = false;
                }
            }
            // The theme adapter exists only after the drop-down has first been opened. Before
            // that, the first open builds it over the updated list.
            if (mThemeAdapter != null) {
                mThemeAdapter.notifyDataSetChanged();
            }

            actionBarTitle.setText(mSelectedTheme.name);
            ((View) actionBarTitle.getParent()).setVisibility(View.VISIBLE);
        } else {
            finish();
            showToast("未指定主题！");
            return;
        }

        // Tracking reports the name of the theme now shown.
        SaleTracker.trackThemeView(mContext, mSelectedTheme.name);
    }

    @Override
    public void onThemeListError(RequestResult.ApiError error) {

    }

    @Override
    public void onThemeProductSuccess(List<SalesProduct> products) {
        boolean isNeedListViewToTop = false;
        handleResultVisibility(true, false, false);
        // If the batch is empty and nothing is shown yet, a toast and the empty view appear.
        // Otherwise the list stays visible and hasMore is worked out from the batch size.
        if (products.size() == 0 && mProductAdapter.getProducts().size() == 0) {
            showToast("暂无房屋");
            handleResultVisibility(false, false, true);
        } else {
            if (products.size() == 0) {
                mProductAdapter.setHasMore(true);
            } else {
                // r is the remainder against the page size. With page size 20, 45 products give r
                // = 5 and hasMore true, and 40 give r = 0 and hasMore false. An empty batch while
                // products are already shown sets hasMore true.
                int r = products.size() % mController.getPageSize();
                if (r > 0 && r < mController.getPageSize()) {
                    mProductAdapter.setHasMore(true);
                } else {
                    mProductAdapter.setHasMore(false);
                }
            }
            // Checked before setProducts. When the adapter was empty, as after a theme switch, the
            // list jumps back to the first row.
            if (mProductAdapter.getProducts().size() == 0) {
                isNeedListViewToTop = true;
            }
            mProductAdapter.setProducts(products);
            mProductAdapter.notifyDataSetChanged();

            if (isNeedListViewToTop) {
                mProductListView.setSelection(0);
            }
        }
    }

    /**
     * Errors while loading products also end in the empty view alone.
     */
    public void onThemeProductError(RequestResult.ApiError error) {
        handleResultVisibility(false, false, true);
    }

    // 分享功能－－－开始
    private PopupWindow sharePop;
    private ShareView shareView;

    @Override
    public void onShareSettingUpdate(final ShareSettingInfo shareInfo) {
        updateShareSettings(shareInfo);
    }

    /**
     * With share settings, the menu is rebuilt with an SMS item and a share listener bound to
     * these settings. Without them it falls back to share and collect.
     */
    private void updateShareSettings(final ShareSettingInfo shareInfo) {
        MenuPopupView menuPop = mHeader.getMenuPop();
        if (shareInfo != null) {
            menuPop.clearItems();
            menuPop.addShareItem().addCollectItem().addSMSItem().refresh();
            menuPop.setShareListener(new MenuPopupView.ShareMenuPopListener() {

                @Override
                public void onShareClick() {
                    toShare(shareInfo);
                }
            });
        } else {
            menuPop.clearItems();
            menuPop.addShareItem().addCollectItem().refresh();
        }
    }

    private void toShare(ShareSettingInfo shareInfo) {
        // A new ShareView and popup are built on every share tap, and shareView keeps the latest
        // one for onNewIntent and onActivityResult.
        shareView = new ShareView(this, true, shareInfo.getEnumAppShareChannel());
        shareView.setReturnSuccess(shareInfo.isReturnShareResult());
        // The share_mask listener set here is replaced by the one set further down, because a view
        // keeps only a single click listener.
        shareView.findViewById(R.id.share_mask).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });

        shareView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });

        shareView.setShareMessage(shareInfo.getShareMessage());
        // appendUserId appends "uid=" plus the user id, after "?" or "&", only when logged in. For
        // user 42, ".../p" becomes ".../p?uid=42" and ".../p?a=1" becomes ".../p?a=1&uid=42".
        String shareUrl = shareInfo.isAppendShareUser() ? appendUserId(shareInfo.getShareUrl()) : shareInfo.getShareUrl();
        shareView.setUnitUrl(shareUrl);
        shareView.setImgUrl(shareInfo.getShareImageUrl());
        // The image is preloaded with empty callbacks, so nothing here reacts to whether the load
        // succeeds.
        ImageLoader.preload(mContext, shareInfo.getShareImageUrl(), new ImageLoadListener() {

            @Override
            public void onStart(String url, long id) {

            }

            @Override
            public void onSuccess(String url, Bitmap bitmap, long id) {

            }

            @Override
            public void onFailure(String url, long id) {

            }
        });
        shareView.setShareTittle(shareInfo.getShareTitle());
        shareView.setDescription(shareInfo.getShareDescription());

        FlagTailLayout shareLayout = (FlagTailLayout) shareView.findViewById(R.id.share_mask);
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                sharePop.dismiss();
            }
        });

        sharePop = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 需要获取焦点
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
        // Touches outside are not treated as dismissal. The mask and the close button close the
        // popup instead.
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(R.style.tjweex_pop_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(2131100525));
        sharePop.update();
        // Shown over the whole decor view, anchored bottom-right with no offset.
        sharePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    private String appendUserId(String shareUrl) {
        if (SyveRoApplication.getInstance().isLogin()) {
            shareUrl += (shareUrl.contains("?") ? "&uid=" : "?uid=") + SyveRoApplication.getInstance().getUserInfo().userID;
        }
        return shareUrl;
    }

    // 分享功能－－－结束

    @Override
    public void onSecKillStateChange(EnumSecKillState secKillState) {
        mProductAdapter.setSecKillState(secKillState);
    }

    @Override
    public void onSecKillProductNeedsNotify() {
        mProductAdapter.notifyDataSetChanged();
    }

    private SaleProductClickListener mOnSaleProductClickListener = new SaleProductClickListener() {

        @Override
        public void onInventoryClick(int position) {
            // The helper is made once. Each tap builds a new popup and keeps it in
            // inventoryPopView for the back key.
            if (mInventoryHelper == null) {
                mInventoryHelper = new InventoryPopHelper(mContext);
            }

            // position indexes the adapter's current product list. A null entry shows nothing.
            SalesProduct product = mProductAdapter.getProducts().get(position);
            if (product != null) {
                inventoryPopView = mInventoryHelper.createPopup(product, false);
                inventoryPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }

        @Override
        public void onDetailClick(int position) {
            SalesProduct product = mProductAdapter.getProducts().get(position);
            toUnitDetail(product);
        }

        @Override
        public void onBookClick(int position) {
            // Booking needs a logged-in user. Otherwise the login dialog opens with destination 1
            // and the tapped product is not remembered.
            if (!SyveRoApplication.getInstance().isLogin()) {
                toLogin(1);
            } else {
                SalesProduct product = mProductAdapter.getProducts().get(position);
                mController.bookProduct(product);
            }
        }

    };

    /**
     * Opens unit details with the unit and product ids, the activity info and the source tag,
     * marked as coming from the sale flow. A null product does nothing.
     */
    private void toUnitDetail(SalesProduct product) {
        if (product != null) {
            Intent intent = new Intent(mContext, UnitDetailActivity.class);
            Bundle bd = new Bundle();
            bd.putLong("unitid", product.unitId);
            bd.putLong("extra_product_id", product.productId);
            bd.putString("activity_info", product.activityInfo);
            bd.putInt("launchmode", 0);
            bd.putBoolean("fromSale", true);
            bd.putString("from", from);
            intent.putExtras(bd);
            startActivity(intent);
        }
    }

    private void toLogin(int destination) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArgs(this, destination);
        // A freshly made fragment is not yet added, so the dialog is shown on each call.
        if (!fragment.isAdded()) {
            fragment.show(this.getSupportFragmentManager(), fragment.getClass().getName());
        }
    }
}
