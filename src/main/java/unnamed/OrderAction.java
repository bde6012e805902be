package unnamed;

/** The actions on a PMS order, for the statistics. */
public enum OrderAction {
    OrderDetail,
    Delete,
    CheckIn,
    CheckOut,
    AutoSendPassword,
    AutoSendPasswordConfirm,
    Clean,
    LockManagement
}
