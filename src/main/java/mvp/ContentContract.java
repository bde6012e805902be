package mvp;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

/**
 * The contract of a page that loads its content from the network: the load state, then the
 * content, which a paged list also gets with the request code (page index) it answers.
 */
public interface ContentContract extends BaseContract {

    interface ContentView<T> extends BaseContract.BaseView {

        void setPageStatus(NetEnumPageStatus status);

        /** The state with a message to show, e.g. the error of a failed load. */
        void setPageStatus(NetEnumPageStatus status, String message);

        void setSuccessContent(T content);

        /** The content that answers one request, e.g. a page of a list; by default shown as is. */
        default void setSuccessContent(T content, int requestCode) {
            setSuccessContent(content);
        }
    }
}
