package com.syvero.hotel.ctrip;

/**
 * The CRN home page as the home's first tab (SyveroRNBaseFragment loads it). The home listens for
 * the page's first display to take its cover away, and leaves the back key to the page while the
 * page says it handles it.
 */
public class RNHomeFragment extends SyveroRNBaseFragment {
    static final long serialVersionUID = 4623087716405533921L;

    /** Set while the CRN page intercepts the back key (its answer comes back by an event). */
    public static boolean RN_INTERCEPTED_BACK = false;
    private static OnReactViewDisplayedListener sDisplayedListener;

    public interface OnReactViewDisplayedListener {
        void OnReactViewDisplayed();
    }

    public static void setOnReactViewDisplayedListener(OnReactViewDisplayedListener listener) {
        sDisplayedListener = listener;
    }

    @Override
    public void reactViewDisplayed() {
        super.reactViewDisplayed();
        OnReactViewDisplayedListener listener = sDisplayedListener;
        if (listener != null) {
            listener.OnReactViewDisplayed();
        }
    }
}
