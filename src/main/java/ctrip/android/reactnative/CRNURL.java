// ctrip.android.reactnative.CRNURL: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: a CRN page address such as
// /rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=HomePage.
package ctrip.android.reactnative;

public class CRNURL implements java.io.Serializable {

    private final String url;

    public CRNURL(String url) {
        this.url = url;
    }

    public static boolean isCRNURL(String url) {
        return url != null && url.contains("CRNModuleName=") && url.contains("CRNType=1");
    }

    public boolean needHideDefaultLoading() {
        return url != null && url.contains("CRNHideDefaultLoading=YES");
    }

    public String getUrl() {
        return url;
    }
}
