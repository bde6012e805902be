/*
 * Decides from its ending whether a URL is an image, returning false for null and for two tracking
 * endpoint suffixes.
 */
package app.tracker;

public class ImageUrlFilter {
    public static boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        // These two tracking endpoints are not counted as images
        if (url.endsWith("hmma.baidu.com/app.gif") || url.endsWith("dr.netease.im/1.gif")) {
            return false;
        }
        // Lowercasing comes after the endpoint check, so those two suffixes must match exactly
        // while ".PNG" or ".Jpeg" still counts as an image.
        url = url.toLowerCase();
        return url.endsWith(".gif") || url.endsWith(".png") || url.endsWith(".jpg")
                || url.endsWith(".jpeg") || url.endsWith(".bmp") || url.endsWith(".webp") || url.endsWith(".heic");
    }
}
