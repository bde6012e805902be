package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/**
 * Answer of PMS /v1/getappscreen: the popup the merchant home shows at start, if any. At most one
 * is shown: the agreement before the notice before the advert.
 */
public class ScreenPopUpResponse implements Serializable {

    public AgreementScreen agreementScreen;
    public NoticeScreen noticeScreen;
    public AdvertScreen advertScreen;

    /** An agreement the merchant is asked to read. */
    public static class AgreementScreen implements Serializable {
        public String title;
        public String content;
    }

    /** A notice to the merchant. */
    public static class NoticeScreen implements Serializable {
        public String title;
        public String content;
    }

    /** An advert; its id keys whether it was seen already. */
    public static class AdvertScreen implements Serializable {
        public String appScreenId;
    }
}
