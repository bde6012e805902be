package unnamed;

import android.view.View;

/** LoadingStateView under the name the landlord comment list uses: getConfig() binds the content. */
public class LoadingHelper extends LoadingStateView {

    public LoadingHelper(View root) {
        super(root);
    }

    public StateHelper getConfig() {
        return getStateHelper();
    }
}
