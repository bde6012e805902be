package unnamed;

/** The photo list's state for browsing one picture at a time: the picture shown. */
public class ImageBrowserHelper {
}
