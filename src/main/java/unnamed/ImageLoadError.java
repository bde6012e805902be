package unnamed;

/** Why a picture did not show: the request failed (after millis milliseconds). */
public class ImageLoadError {

    public final long millis;

    public ImageLoadError(long millis) {
        this.millis = millis;
    }
}
