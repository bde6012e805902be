/*
 * Switches a full-size RelativeLayout between state views, each wrapped in a StateHolder and keyed
 * by the int value of a ViewState. The constructor registers the default, empty, error, net-error
 * and loading holders. getView attaches every holder view that has no parent. showState then calls
 * setHidden(false) on one holder and setHidden(true) on all the others. The listener setters only
 * reach holders that are registered before they are called.
 */
package com.syvero.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.widget.R;

import java.util.HashMap;

import unnamed.ContentHolder;
import unnamed.DefaultHolder;
import unnamed.EmptyHolder;
import unnamed.EmptyInfo;
import unnamed.ErrorHolder;
import unnamed.Goto1Holder;
import unnamed.Goto2Holder;
import unnamed.LoadingHolder;
import unnamed.NetErrorHolder;
import unnamed.RetryHolder;
import unnamed.StateHolder;
import unnamed.ViewState;

/**
 * 数据为空时 更换显示内容
 * <p>
 */
public class EmptyHolderView
        extends RelativeLayout {

    /**
     * Keyed by ViewState.getValue(). Each state has one holder, so a second put for the same state
     * replaces the first.
     */
    private HashMap<Integer, StateHolder> holders;

    private Context context;

    public EmptyHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHolders();
    }

    /**
     * This builds a new map, so calling it again drops any holders added by setHolder or
     * setContent. Their views stay attached to the layout.
     */
    public void initHolders() {
        // 设置默认的holder样式
        setGravity(Gravity.CENTER);
        // The view fills its parent. CENTER gravity centres each state view
        // inside it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holders = new HashMap<>();
        holders.
                put(ViewState.Default.getValue(), new DefaultHolder(context));
        holders.
                put(ViewState.
                        Empty.getValue(),
                        new EmptyHolder(context, new EmptyInfo(R.drawable.tj_widget_ic_empty,
                                "", "暂无数据")));
        holders.
                put(ViewState.
                        Error.getValue(), new ErrorHolder(context));
        holders.
                put(ViewState.
                        NetError.getValue(), new NetErrorHolder(context));
        holders.
                put(ViewState.
                        Loading.getValue(), new LoadingHolder(context));
    }

    public View getView() {
        // The parent check stops a view attached earlier, for example by setHolder, from being
        // added twice. Adding a child that already has a parent would throw.
        for (int key : holders.keySet()) {
            View view = holders.get(key).getView();
            if (view.getParent() == null) {
                addView(view);
            }
        }
        return this;
    }

    public void setHolder(ViewState viewState, StateHolder holder) {
        if (holders == null) {
            holders = new HashMap<>();
        }

        StateHolder stateHolder = holders.get(viewState.getValue());
        // When the state already has a holder, the old view is removed and the new one is added at
        // once. When the state has no holder yet, the new view is attached only by a later getView
        // call.
        if (stateHolder != null) {
            holders.remove(viewState.getValue());
            removeView(stateHolder.getView());
            if (holder.getView().getParent() == null) {
                addView(holder.getView());
            }

        }
        holders.put(viewState.getValue(), holder);
    }

    /**
     * 设置需要显示内容的View
     *
     * @param contentView
     */
    public void setContent(View contentView) {
        ContentHolder holder = new ContentHolder(contentView);
        setHolder(ViewState.Content, holder);
    }

    public StateHolder showState(ViewState state) {
        StateHolder currentVisible = null;
        // Keys are unique, so only one holder gets setHidden(false). For example, with Default,
        // Empty and Loading registered, showing Empty passes true to Default and Loading.
        if (holders.keySet().contains(state.getValue())) {
            for (int i : holders.keySet()) {
                boolean hide = i != state.getValue();
                StateHolder stateHolder = holders.get(i);
                stateHolder.setHidden(hide);
                if (!hide) {
                    currentVisible = stateHolder;
                }

            }
        } else {
            currentVisible = showState(ViewState.Default);
        }

        return currentVisible;
    }


    /*重试*/
    public void setRetryListener(OnClickListener listener) {
        // Only holders that implement RetryHolder get the listener. Call this after setHolder or
        // setContent so that holders added later also receive it.
        for (int i : holders.keySet()) {
            StateHolder stateHolder = holders.get(i);
            if (stateHolder instanceof RetryHolder) {
                ((RetryHolder) stateHolder).setRetryListener(listener);
            }
        }
    }

    /*前往1*/
    public void setGoto1Listener(OnClickListener listener) {
        for (int i : holders.keySet()) {
            StateHolder stateHolder = holders.get(i);
            if (stateHolder instanceof Goto1Holder) {
                ((Goto1Holder) stateHolder).setGoto1Listener(listener);
            }
        }
    }

    /*前往2*/
    public void setGoto2Listener(OnClickListener listener) {
        for (int i : holders.keySet()) {
            StateHolder stateHolder = holders.get(i);
            if (stateHolder instanceof Goto2Holder) {
                ((Goto2Holder) stateHolder).setGoto2Listener(listener);
            }
        }
    }
}
