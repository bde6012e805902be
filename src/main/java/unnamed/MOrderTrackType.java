package unnamed;

/**
 * What the host clicked on a merchant order (list row or detail), as the order statistics name it.
 * The fixed targets are constants; a button whose label changes with the order (insure, deposit,
 * comment) is named by its label through fromName.
 */
public final class MOrderTrackType {

    public static final MOrderTrackType viewOrder = new MOrderTrackType("viewOrder");
    public static final MOrderTrackType avatar = new MOrderTrackType("avatar");
    public static final MOrderTrackType unitDetail = new MOrderTrackType("unitDetail");
    public static final MOrderTrackType im = new MOrderTrackType("im");
    public static final MOrderTrackType phone = new MOrderTrackType("phone");
    public static final MOrderTrackType refuse = new MOrderTrackType("refuse");
    public static final MOrderTrackType confirm = new MOrderTrackType("confirm");

    private final String name;

    private MOrderTrackType(String name) {
        this.name = name;
    }

    /** The target named by a button's label. */
    public static MOrderTrackType fromName(String name) {
        return new MOrderTrackType(name == null ? "" : name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
