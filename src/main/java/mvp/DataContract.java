package mvp;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

/** The contract of a page that loads one piece of data: its load state, then the data. */
public interface DataContract extends BaseContract {

    interface View<T> extends BaseContract.BaseView {

        void setPageStatus(NetEnumPageStatus status);

        /** The state with a message to show, e.g. the error of a failed load. */
        void setPageStatus(NetEnumPageStatus status, String message);

        void setSuccessContent(T content);
    }
}
