package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.business.ui.adapter.RecyclerViewLoadingFooterView;

/** Sets the footer state of a merchant IM list whose adapter is a LoadMoreWrapperAdapter. */
public class FooterStateHelper {

    public static void setState(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state.toState());
    }
}
