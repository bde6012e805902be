package com.syvero.hotel.common.recyclerviewadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The last row of a list that loads page by page: it tells whether more can be loaded (Normal),
 * a page is on its way (Loading), the list is complete (End) or the last page failed
 * (NetWorkError).
 */
public class RecyclerViewLoadingFooterView extends TextView {

    public enum State {
        Normal, Loading, End, NetWorkError
    }

    private State state = State.Normal;

    public RecyclerViewLoadingFooterView(Context context) {
        this(context, null);
    }

    public RecyclerViewLoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setText("加载中…");
                break;
            case End:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("加载失败，上拉重试");
                break;
            default:
                setText("");
        }
    }
}
