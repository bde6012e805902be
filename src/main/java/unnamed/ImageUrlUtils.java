package unnamed;

/**
 * The thumbnails of an uploaded house photo. The upload asks the file host for two cut copies
 * ("thumbs" s,210,210 and m,500,500), stored beside the original under its name with "_s" or "_m"
 * before the extension: the medium one is the large picture of the screens, the small one the
 * list picture.
 */
public class ImageUrlUtils {

    public static String toLargeUrl(String url) {
        return withSuffix(url, "_m");
    }

    public static String toSmallUrl(String url) {
        return withSuffix(url, "_s");
    }

    private static String withSuffix(String url, String suffix) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot <= slash) {
            return url + suffix;
        }
        return url.substring(0, dot) + suffix + url.substring(dot);
    }
}
