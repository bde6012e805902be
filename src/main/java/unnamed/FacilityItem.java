package unnamed;

/** One choice of an enum list of the publish data (a facility, a service): its value and text. */
public class FacilityItem {
    public String value;
    public String text;

    public FacilityItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
