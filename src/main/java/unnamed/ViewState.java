package unnamed;

/**
 * The states of a page that shows its content or an empty, error or loading holder in its place
 * (EmptyHolderView keys its holders by getValue()). success and error are the names the
 * house-publish pages use for Content and Error.
 */
public enum ViewState {
    Default(0), Content(1), Empty(2), Error(3), NetError(4), Loading(5);

    public static final ViewState success = Content;
    public static final ViewState error = Error;

    private final int value;

    ViewState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
