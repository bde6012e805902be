package unnamed;

import android.view.View;

/**
 * The favourite articles' state view: a ThemeEmptyHelper whose content view and state configs are
 * set through getHelper().
 */
public class EmptyView extends ThemeEmptyHelper {

    public EmptyView(View stateView) {
        super(stateView);
    }

    public Helper getHelper() {
        return new Helper();
    }

    public class Helper {
        public void bindContentView(View view) {
            getStateConfigs().setContentView(view);
        }

        public void setStateConfig(EmptyViewType type, EmptyStateConfig config) {
            getStateConfigs().set(type, config);
        }
    }

    public void setOnEmptyButtonClickListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }
}
