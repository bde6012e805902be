package unnamed;

/** The image facade under another name (see ImageLoader). */
public class UnitImageLoader extends ImageLoader {
}
