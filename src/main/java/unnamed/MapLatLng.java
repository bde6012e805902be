package unnamed;

/** A point on the house map (HouseDetailMapActivity): latitude and longitude in degrees. */
public class MapLatLng {
    private final double latitude;
    private final double longitude;

    public MapLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
