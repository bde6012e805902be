package unnamed;

/** The actions of the room-status house filter, for the statistics. */
public enum TrackAction {
    All,
    Submit
}
