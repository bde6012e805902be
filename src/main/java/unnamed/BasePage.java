package unnamed;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A page that a DecorActivity shows (a PageContainer, so the step launchers can start screens from it). Its screen hands it data with putArgument; a page reads an
 * argument from its own arguments first, then from its screen's intent, whose extras
 * ("base_in_data" ...) every page of the screen shares.
 */
public class BasePage extends PageContainer implements PageContext {

    private String pageName;
    private String statsPageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** The page's name in the page statistics (its StatsBinder sets it). */
    public void setStatsPageName(String statsPageName) {
        this.statsPageName = statsPageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsBinder.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statsPageName != null) {
            EventTracker.onPageStart(getActivity(), statsPageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statsPageName != null) {
            EventTracker.onPageEnd(getActivity(), statsPageName);
        }
    }

    public void putArgument(String key, Serializable value) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        arguments.putSerializable(key, value);
    }

    public Serializable getSerializableArgument(String key) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(key)) {
            return arguments.getSerializable(key);
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent().getSerializableExtra(key);
        }
        return null;
    }

    /** The page's "base_in_data" argument. */
    public Serializable getSerializableArgument() {
        return getSerializableArgument("base_in_data");
    }
}
