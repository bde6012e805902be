package unnamed;

/** The actions on a PMS order's form and its contacts, for the statistics. */
public enum ContactAction {
    GoBack, Save, SendPassword, ViewPassword, CallGuest, SMSGuest, CallContact, SMSContact
}
