package unnamed;

/** The actions of the door-lock password screen, for the statistics. */
public enum RoomLockAction {
    GoBack, Generate, Send
}
