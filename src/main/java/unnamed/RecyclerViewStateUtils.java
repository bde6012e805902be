package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/** LoadingFooterUtils.setState under the name the merchant IM pages call. */
public class RecyclerViewStateUtils {

    public static void setFooterViewState(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State state) {
        LoadingFooterUtils.setState(recyclerView, state);
    }
}
