package unnamed;

/** Whether a published house is shown to guests (HouseBrifeInfo.isActive). */
public enum HouseActiveState {
    Inactive(0), Active(1);

    private final int value;

    HouseActiveState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
