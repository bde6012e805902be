package unnamed;

/** The actions of the PMS room-status board, for the statistics. */
public enum TrackEvent {
    GoBack, MoreAction, SelectRoomType, DatePicker, RoomName, NewOrder, EditUnitInstance,
    EditUnitInstanceOpen, EditUnitInstanceClose, ExportDetail
}
