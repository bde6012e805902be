package unnamed;

/**
 * What a share says when no home page config (HomePageConfig) has been loaded: the text template,
 * where {P7} is the app's name and {P6} the download link, and the download page's path on the GO
 * host.
 */
public final class ShareDefaults {
    public static final String DEFAULT_RECOMMENDATION_TEMPLATE = "{P7} {P6}";
    public static final String APP_DOWNLOAD_PATH = "/download";

    private ShareDefaults() {
    }
}
