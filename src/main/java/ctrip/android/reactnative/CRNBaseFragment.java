// ctrip.android.reactnative.CRNBaseFragment: part of the project's CRN layer (the React Native fork); its
// JS runtime is not in the build. It shows the CRN URL it was given (argument "CRNURLKey") and
// reports the page as displayed once its view exists.
package ctrip.android.reactnative;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;

/**
 * Shows the CRN URL from argument CRNURLKey as centered text filling the fragment, and each time
 * its view is created marks the page rendered and tells the display listener.
 */
public class CRNBaseFragment extends Fragment {

    public interface OnLoadRNErrorListener {
        void onErrorBrokeCallback(int errorCode, String msg);
    }

    public interface OnReactViewDisplayListener {
        void reactViewDisplayed();
    }

    private OnLoadRNErrorListener loadRNErrorListener;
    private OnReactViewDisplayListener reactViewDisplayListener;
    /**
     * One manager per fragment, created with it and never replaced, so getReactInstanceManager
     * returns the same object for the fragment's whole life.
     */
    private final ReactInstanceManager reactInstanceManager = new ReactInstanceManager();

    public void setLoadRNErrorListener(OnLoadRNErrorListener listener) {
        loadRNErrorListener = listener;
    }

    public void setReactViewDisplayListener(OnReactViewDisplayListener listener) {
        reactViewDisplayListener = listener;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView label = new TextView(inflater.getContext());
        Bundle args = getArguments();
        // Missing arguments and a missing key both show empty text.
        label.setText(args == null ? "" : args.getString("CRNURLKey", ""));
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rendered flag is set before the listener runs, so the listener already sees it set.
        reactInstanceManager.getCRNInstanceInfo().isRendered = true;
        // A listener set after the view exists is not told until the view is created again.
        if (reactViewDisplayListener != null) {
            reactViewDisplayListener.reactViewDisplayed();
        }
    }
}
