package unnamed;

/** The picture of a map marker: a drawable resource (made by MarkerIconFactory). */
public class MarkerIcon {
    private final int resourceId;

    MarkerIcon(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
