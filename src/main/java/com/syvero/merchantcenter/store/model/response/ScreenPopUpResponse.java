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

    /** A popup of a title and its text. */
    public static class TextScreen implements Serializable {
        public String title;
        public String content;
    }

    /** An agreement the merchant is asked to read. */
    public static class AgreementScreen extends TextScreen {
    }

    /** A notice to the merchant. */
    public static class NoticeScreen extends TextScreen {
    }

    /** An advert; its id keys whether it was seen already. */
    public static class AdvertScreen implements Serializable {
        public String appScreenId;
    }
}
