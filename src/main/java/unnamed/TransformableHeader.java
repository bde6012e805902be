package unnamed;

/** A header that fades both its background and its title. */
public interface TransformableHeader extends FadingBackground, FadingTitle {
}
