package com.syvero.messagemodule.business.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading footer of the merchant IM's paged lists under the name the module uses: the same
 * footer (and State) as com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView.
 */
public class RecyclerViewLoadingFooterView extends com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView {

    /** The footer's State under the name the manager messages page uses. */
    public enum FooterState {
        Normal, Loading, End, NetWorkError;

        public State toState() {
            return State.valueOf(name());
        }

        public static FooterState of(State state) {
            return state == null ? Normal : valueOf(state.name());
        }
    }

    public RecyclerViewLoadingFooterView(Context context) {
        super(context);
    }

    public RecyclerViewLoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
