package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/** RecyclerViewStateUtils.setFooterViewState under the name the landlord comment list calls. */
public class LoadingFooterHelper {

    public static void setFooterState(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }
}
