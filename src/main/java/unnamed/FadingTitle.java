package unnamed;

/** A header whose title fades and slides as the page scrolls. */
public interface FadingTitle {
    void setTitleAlpha(float alpha);

    void setTitleMarginTop(int marginTop);
}
