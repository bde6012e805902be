package unnamed;

import com.android.volley.Response;
import com.syvero.hotel.common.net.response.SyveRoResponse;

/** A list page's handler of one page of T: the listener its request answers to. */
public interface ListCallback<T> {

    Response.Listener<SyveRoResponse<T>> getListener();
}
