package unnamed;

import android.app.Activity;

import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.widget.UnitDetailTitleBarLayout;

/**
 * Links the unit detail scroll view to its title bar: the bar fades in over the first
 * fadeDistance pixels of scrolling (the photo header, 250dp until the holder sets its height).
 */
public class TitleBarIndicator implements ObservableScrollView.OnScrollListener {

    private final UnitDetailTitleBarLayout titleBar;
    private int fadeDistance;

    public TitleBarIndicator(Activity activity, ObservableScrollView scrollView, UnitDetailTitleBarLayout titleBar) {
        this.titleBar = titleBar;
        this.fadeDistance = (int) (250 * activity.getResources().getDisplayMetrics().density);
        if (scrollView != null) {
            scrollView.addOnScrollListener(this);
        }
    }

    public void setFadeDistance(int fadeDistance) {
        if (fadeDistance > 0) {
            this.fadeDistance = fadeDistance;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView view, int scrollY, int oldScrollY) {
        if (titleBar != null) {
            titleBar.setScrollAlpha(scrollY / (float) fadeDistance);
        }
    }
}
