// ctrip.android.reactnative.CRNConfig: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: the texts of the CRN loading view.
package ctrip.android.reactnative;

public class CRNConfig {

    public static class UiConfig {
        public String getLoadingText() {
            return "";
        }

        public String getRetryText() {
            return "";
        }

        public String getLoadingFailedText() {
            return "";
        }
    }

    private static final UiConfig UI_CONFIG = new UiConfig();

    public static UiConfig getUiConfig() {
        return UI_CONFIG;
    }
}
