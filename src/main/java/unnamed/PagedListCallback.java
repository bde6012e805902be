package unnamed;

import com.android.volley.Response;
import com.syvero.hotel.common.net.response.SyveRoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list's handler of one page: its request's listener hands the page's rows to a(list),
 * an empty list when the reply has none. keepEmpty tells whether a reply without rows is still
 * handed on (true) or dropped.
 */
public abstract class PagedListCallback<T> implements ListCallback<T> {

    private final boolean keepEmpty;

    public PagedListCallback(boolean keepEmpty) {
        this.keepEmpty = keepEmpty;
    }

    public abstract void a(List<T> result);

    @Override
    @SuppressWarnings("unchecked")
    public Response.Listener<SyveRoResponse<T>> getListener() {
        return new Response.Listener() {
            @Override
            public void onResponse(Object reply) {
                List<T> rows = new ArrayList<>();
                Object content = reply instanceof SyveRoResponse ? ((SyveRoResponse) reply).content : reply;
                if (content instanceof List) {
                    rows.addAll((List<T>) content);
                } else if (content != null) {
                    rows.add((T) content);
                }
                if (!rows.isEmpty() || keepEmpty) {
                    a(rows);
                }
            }
        };
    }
}
