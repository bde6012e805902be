package unnamed;

/** Makes marker icons for the house map. */
public class MarkerIconFactory {

    public static MarkerIcon fromResource(int resourceId) {
        return new MarkerIcon(resourceId);
    }
}
