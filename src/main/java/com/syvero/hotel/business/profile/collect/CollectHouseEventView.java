/*
 * Turns an image view into the favourite toggle for one house unit. An accepted click flips the
 * icon at once and sends an add or delete request. The callbacks then update the favourite unit
 * ids held in AppRuntimeFlags and post a FavouriteEvent carrying the unit id, and a failed request
 * puts the icon back. While attached to a window each instance is registered with EventBusHelper,
 * so every attached view bound to the same unit picks up the change in onEvent.
 * setHouseIDAndHotelID must be called first, because until then the unit id is -1 and clicks do
 * nothing.
 */
package com.syvero.hotel.business.profile.collect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import unnamed.AppRuntimeFlags;
import unnamed.CallHelper;
import unnamed.ClickStatistics;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.LoginDialogFragment;
import unnamed.LoginGuard;
import unnamed.LoginResultListener;
import unnamed.RequestHeaderBuilder;

public class CollectHouseEventView extends AppCompatImageView {
    private Context context;
    /**
     * Current state that toggleFavourite reads to choose between add and delete;
     * updateFavouriteState is its only writer.
     */
    private boolean favourite;
    private OnHandleFavouriteListener favouriteListener;
    /**
     * With a last accepted click at 10,000 ms, a click at 10,400 is dropped, while one at 10,600
     * goes through and becomes the new value.
     */
    private long lastClickTime = 0;
    /**
     * When true, removing a favourite first waits for a confirm dialog; adding never asks.
     */
    private boolean confirmRequired = false;
    /**
     * -1 means no unit has been set; both the click handler and onEvent ignore that value.
     */
    private long unitId = -1L;
    private long hotelId = -1L;
    /**
     * While the view is visible, this makes updateFavouriteState treat every state as favourite,
     * so each click takes the delete path.
     */
    private boolean favoriteFragment = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // ignore repeated clicks within 500 ms
            if (System.currentTimeMillis() - CollectHouseEventView.this.lastClickTime < 500) {
                return;
            }
            CollectHouseEventView.this.lastClickTime = System.currentTimeMillis();
            // There is nothing to add or delete until setHouseIDAndHotelID has supplied a unit.
            if (CollectHouseEventView.this.unitId == -1) {
                return;
            }
            if (!LoginGuard.canProceed(CollectHouseEventView.this.context)) {
                return;
            }
            // A freshly made dialog is never added yet, so for a logged-out user it is shown when
            // the context is a BaseActivity. The activity also gets the login result when it
            // implements LoginResultListener. The click itself is dropped either way, so the user
            // must click again after logging in.
            if (!SyveRoApplication.getInstance().isLoggedIn()) {
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                if (!loginDialogFragment.isAdded()) {
                    if (CollectHouseEventView.this.context instanceof BaseActivity) {
                        loginDialogFragment.show(((BaseActivity) CollectHouseEventView.this.context).getSupportFragmentManager(), loginDialogFragment.getClass().getName());
                    }
                    if (CollectHouseEventView.this.context instanceof LoginResultListener) {
                        loginDialogFragment.setLoginResultListener((LoginResultListener) CollectHouseEventView.this.context, 20001);
                        return;
                    }
                    return;
                }
                return;
            }
            // The listener hears of every click that gets this far, but the click is tracked only
            // when adding.
            if (!CollectHouseEventView.this.favourite) {
                ClickStatistics.trackClick(v);
                if (CollectHouseEventView.this.favouriteListener != null) {
                    CollectHouseEventView.this.favouriteListener.onHandleFavourite(0, null);
                }
            } else if (CollectHouseEventView.this.favouriteListener != null) {
                CollectHouseEventView.this.favouriteListener.onHandleFavourite(0, null);
            }
            // Runs after the listener, so the listener sees the state from before the toggle.
            CollectHouseEventView.this.toggleFavourite();
        }
    };
    /**
     * The icon was already set to favourite before the add request, so success only records the
     * unit and broadcasts, and an error reverts the icon.
     */
    private NetCallback<Void> addCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object obj, Object obj2) {
            onNetSuccess((Void) obj, obj2);
        }

        public void onNetSuccess(Void responsecontent, Object enumtype) {
            AppRuntimeFlags.addFavouriteUnit(CollectHouseEventView.this.unitId);
            List<Long> favouriteList = AppRuntimeFlags.getFavouriteUnitIds();
            if (ListUtils.isNotEmpty(favouriteList) && !favouriteList.contains(Long.valueOf(CollectHouseEventView.this.unitId))) {
                AppRuntimeFlags.setFavouriteUnitIds(favouriteList);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", CollectHouseEventView.this.unitId);
            // Event type 1 carries the unit id under "unitid". onEvent of every registered view,
            // this one included, then sets the favourite icon when the id matches.
            EventBusHelper.post(1, bundle);
        }

        @Override
        public void onNetError(TJError error, Object enumtype) {
            // Undoes the early icon change that toggleFavourite made before the request.
            CollectHouseEventView.this.updateFavouriteState(false);
        }
    };
    /**
     * Mirror of addCallback for deletes: success drops the unit and posts type 2, and an error
     * restores the favourite icon.
     */
    private NetCallback<Void> deleteCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object obj, Object obj2) {
            onNetSuccess((Void) obj, obj2);
        }

        public void onNetSuccess(Void responsecontent, Object enumtype) {
            AppRuntimeFlags.removeFavouriteUnit(CollectHouseEventView.this.unitId);
            List<Long> favouriteList = AppRuntimeFlags.getFavouriteUnitIds();
            // Removes every copy of the unit id, not only the first, before writing the list back;
            // a list that ListUtils reports as empty is not written back.
            if (ListUtils.isNotEmpty(favouriteList)) {
                Iterator<Long> iterator = favouriteList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().longValue() == CollectHouseEventView.this.unitId) {
                        iterator.remove();
                    }
                }
                AppRuntimeFlags.setFavouriteUnitIds(favouriteList);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", CollectHouseEventView.this.unitId);
            EventBusHelper.post(2, bundle);
        }

        @Override
        public void onNetError(TJError error, Object enumtype) {
            CollectHouseEventView.this.updateFavouriteState(true);
        }
    };

    public CollectHouseEventView(Context context) {
        super(context);
        setupView(context);
    }

    public CollectHouseEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Starts from the cached favourite state in AppRuntimeFlags, so the icon is right before any
     * request is made. The custom text tags this view with the unit id for TAVOpenApi.
     */
    public void setHouseIDAndHotelID(long unitId, long hotelId) {
        this.unitId = unitId;
        this.hotelId = hotelId;
        updateFavouriteState(AppRuntimeFlags.isFavouriteUnit(this.unitId));
        TAVOpenApi.setCustomText(this, "house_id_" + this.unitId);
    }

    public void setConfirm(boolean required) {
        this.confirmRequired = required;
    }

    public void setOnHandleFavouriteListener(OnHandleFavouriteListener listener) {
        this.favouriteListener = listener;
    }

    /**
     * Event registration happens in onAttachedToWindow and is paired with the unregister in
     * onDetachedFromWindow.
     */
    private void setupView(Context context) {
        this.context = context;
        setOnClickListener(this.clickListener);
    }

    /**
     * The icon changes before the request is sent, and the callbacks revert it on error. With
     * confirmRequired, both steps run only from the dialog's confirm-button listener.
     */
    private void toggleFavourite() {
        if (this.favourite) {
            if (this.confirmRequired) {
                CallHelper.createConfirmDialog(this.context, "确定取消收藏这个房屋吗", "取消", null, "确定", new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        CollectHouseEventView.this.updateFavouriteState(false);
                        CollectHouseEventView.this.requestFavourite(false);
                    }
                }).show();
                return;
            }
            updateFavouriteState(false);
            requestFavourite(false);
            return;
        }
        // Adding never shows a confirmation.
        updateFavouriteState(true);
        requestFavourite(true);
    }

    /**
     * isAdd picks both the request params and the callback that handles the result. Both expect a
     * SyveRoResponse<Void> body.
     */
    private void requestFavourite(boolean isAdd) {
        if (isAdd) {
            CollectHouseAddRequestParams requestParams = new CollectHouseAddRequestParams();
            // Both request kinds carry only the unit id. The URL comes from the params' request
            // enum type and the headers from RequestHeaderBuilder.
            requestParams.parameter.houseId = this.unitId;
            Type type = new TypeToken<SyveRoResponse<Void>>() {
            }.getType();
            new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(requestParams.getEnumType())).setParams(requestParams).addHeader(RequestHeaderBuilder.buildHeaders(this.context)).setResponseType(type).create(this.context, this.addCallback);
            return;
        }
        CollectHouseDelRequestParams requestParams2 = new CollectHouseDelRequestParams();
        requestParams2.parameter.houseId = this.unitId;
        Type type2 = new TypeToken<SyveRoResponse<Void>>() {
        }.getType();
        new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(requestParams2.getEnumType())).setParams(requestParams2).addHeader(RequestHeaderBuilder.buildHeaders(this.context)).setResponseType(type2).create(this.context, this.deleteCallback);
    }

    private long getUnitId() {
        return this.unitId;
    }

    /**
     * The icon is redrawn only while the view is VISIBLE. The field is always updated. In favoriteFragment mode both the icon and the field are forced to true.
     */
    private void updateFavouriteState(boolean isFavourite) {
        // The forcing to true happens only inside this branch. In favoriteFragment mode while the
        // view is GONE, updateFavouriteState(false) stores false and leaves the background as it
        // was, so the next click takes the add path.
        if (getVisibility() == View.VISIBLE) {
            if (this.favoriteFragment) {
                isFavourite = true;
            }
            setBackgroundResource(isFavourite ? R.drawable.houselist_listheader_ic_fav_h : R.drawable.houselist_listheader_ic_fav_n);
        }
        this.favourite = isFavourite;
    }

    public void setFavoriteFragment(boolean favoriteFragment) {
        this.favoriteFragment = favoriteFragment;
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so a detached view misses FavouriteEvents and
        // keeps its old icon until setHouseIDAndHotelID runs again.
        EventBusHelper.register(this);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        EventBusHelper.unregister(this);
        // Drops the activity reference once the activity is finishing, so this view does not hold
        // on to it.
        if (this.context != null && (this.context instanceof Activity) && ((Activity) this.context).isFinishing()) {
            this.context = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Type 2 (delete) clears the icon and type 1 (add) sets it for the matching unit. Other types,
     * and bundles without "unitid" (read as -1), are ignored. For example, a delete of unit 42
     * made elsewhere updates only views bound to 42.
     */
    public void onEvent(EventBusHelper.FavouriteEvent event) {
        long unitID;
        if (event.getType() == 2) {
            unitID = event.getBundle().getLong("unitid", -1L);
            if (unitID == getUnitId() && unitID != -1) {
                updateFavouriteState(false);
            }
        } else if (event.getType() == 1) {
            unitID = event.getBundle().getLong("unitid", -1L);
            if (unitID == getUnitId() && unitID != -1) {
                updateFavouriteState(true);
            }
        }
    }

    /**
     * Called with action 0 and null data on each accepted click, before the state flips.
     */
    public interface OnHandleFavouriteListener {
        void onHandleFavourite(int action, Object data);
    }
}
