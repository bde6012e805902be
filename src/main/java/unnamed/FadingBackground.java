package unnamed;

/** A header whose background fades in as the page scrolls; alpha is 0-255. */
public interface FadingBackground {
    void setBackgroundAlpha(int alpha);
}
