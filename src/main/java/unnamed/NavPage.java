package unnamed;

/**
 * Where a publish page was opened from (its requestTag extra): FORMHOUSENAV is the house's publish
 * overview, which the page goes back to once saved (see BackToFlutterHouseNavPlugin: tag 1).
 */
public enum NavPage {
    FORMHOUSENAV(1);

    private final int value;

    NavPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
