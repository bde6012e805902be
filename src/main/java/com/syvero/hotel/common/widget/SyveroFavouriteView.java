package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.hotel.business.profile.collect.CollectHouseEventView;

/**
 * Heart icon on unit cards (CardUnit, the home page's footprint cards). It is the favourites
 * icon of CollectHouseEventView (flip, add/remove request, favourite events) under the card API:
 * the unit is set by id alone and clicks are reported through this class's listeners.
 */
public class SyveroFavouriteView extends CollectHouseEventView {

    private OnAddFavListener addFavListener;
    private OnHandleFavouriteListener handleFavouriteListener;
    private long unitId = -1L;
    private float finalPrice;

    public SyveroFavouriteView(Context context) {
        super(context);
    }

    public SyveroFavouriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
        setHouseIDAndHotelID(unitId, -1L);
    }

    /** The bound unit's price, handed to the add listener with the unit. */
    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setOnAddFavListener(OnAddFavListener listener) {
        this.addFavListener = listener;
        setOnHandleFavouriteListener(handleFavouriteListener);
    }

    /**
     * Reports each handled click (the same action and data as CollectHouseEventView's listener);
     * a click that adds the unit also reaches the OnAddFavListener.
     */
    public void setOnHandleFavouriteListener(final OnHandleFavouriteListener listener) {
        this.handleFavouriteListener = listener;
        super.setOnHandleFavouriteListener(new CollectHouseEventView.OnHandleFavouriteListener() {
            @Override
            public void onHandleFavourite(int action, Object data) {
                boolean adding = !unnamed.AppRuntimeFlags.isFavouriteUnit(unitId);
                if (listener != null) {
                    listener.onFavouriteClick(action, data);
                }
                if (adding && addFavListener != null) {
                    addFavListener.onAddFav(unitId, finalPrice);
                }
            }
        });
    }

    public interface OnAddFavListener {
        void onAddFav(long unitId, float finalPrice);
    }

    public interface OnHandleFavouriteListener {
        void onFavouriteClick(int resId, Object obj);
    }
}
