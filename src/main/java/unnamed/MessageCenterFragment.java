/*
 * Hosts the message centre page as a CRNBaseFragment child inside a FrameLayout built in code. The
 * container id is generated once and saved with the instance state, so after recreation the child
 * fragment manager restores the page into a container with the same id. onViewCreated adds the
 * child only when none with the tag exists yet, and turns each argument into a query parameter of
 * the page URL.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ctrip.android.reactnative.CRNBaseFragment;

/**
 * The message centre (the CRN page MessageCenter of module rn_im, the page of the
 * "message/newscenter" route) as a fragment: MessageCenterActivity shows it. Its arguments
 * ("showBackButton", "showStatusBar") go to the page with its URL.
 */
public class MessageCenterFragment extends Fragment {
    static final String MESSAGE_CENTER_URL = "/rn_im/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=MessageCenter";

    private static final String STATE_CONTENT_ID = "content_id";

    private FrameLayout content;
    /**
     * The id is kept in this field as well as in the saved state, so a view recreated while the
     * fragment instance survives reuses the same id.
     */
    private int contentId = View.NO_ID;

    public static MessageCenterFragment newInstance(Bundle args) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        // Restores the id that onSaveInstanceState saved; without it, a restored child fragment
        // would look for a container id that no longer exists.
        if (contentId == View.NO_ID && savedInstanceState != null) {
            contentId = savedInstanceState.getInt(STATE_CONTENT_ID, View.NO_ID);
        }
        if (contentId == View.NO_ID) {
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        return content;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTENT_ID, contentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A child restored after recreation is already attached, and adding another would stack a
        // second page.
        if (getChildFragmentManager().findFragmentByTag("crn_fragment_tag") != null) {
            return;
        }
        Uri.Builder url = Uri.parse(MESSAGE_CENTER_URL).buildUpon();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                // Each value goes through String.valueOf, so a boolean false becomes
                // showBackButton=false and a null value becomes the text null.
                url.appendQueryParameter(key, String.valueOf(args.get(key)));
            }
        }
        CRNBaseFragment crnFragment = new CRNBaseFragment();
        Bundle crnArgs = new Bundle();
        crnArgs.putString("CRNURLKey", url.build().toString());
        crnFragment.setArguments(crnArgs);
        // Allowing state loss keeps the add from throwing if the view is created after the state
        // has been saved.
        getChildFragmentManager().beginTransaction().add(content.getId(), crnFragment, "crn_fragment_tag").commitAllowingStateLoss();
    }
}
