package unnamed;

import android.app.Activity;

/** A page (a fragment) whose clicks go to the analytics under the page's own name. */
public interface TrackedPage {

    Activity getActivity();
}
