/*
 * Extends ScrollView so that several listeners can follow its scrolling. On every scroll change it
 * calls each registered listener with the new and old vertical offsets.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** A ScrollView that tells its listeners each vertical scroll offset. */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(ObservableScrollView view, int scrollY, int oldScrollY);
    }

    private final List<OnScrollListener> listeners = new ArrayList<>();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView's own handling runs first, so listeners see the view after it has moved.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : listeners) {
            // Only the vertical offsets are passed on. Listeners run in the order they were added,
            // and a listener added twice is called twice.
            listener.onScrollChanged(this, t, oldt);
        }
    }
}
