package unnamed;

/** The house-status day picker's listener under the name its callers implement: see bul. */
public interface DayPickerListener extends bul {
}
