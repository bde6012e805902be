package unnamed;

/** The actions of the PMS payment export, for the statistics. */
public enum ExportAction {
    GoBack, Account, Detail, Submit
}
