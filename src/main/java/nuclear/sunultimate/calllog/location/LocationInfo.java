/*
 * Immutable pair of strings; because the constructor is package-private, instances are created
 * only by code in the location package, such as LocationLookup.
 */
package nuclear.sunultimate.calllog.location;

/**
 * Where a number is registered and its carrier; each is empty when unknown.
 */
public class LocationInfo {
    private final String location;
    private final String carrier;

    LocationInfo(String location, String carrier) {
        this.location = location;
        this.carrier = carrier;
    }

    public String getLocation() {
        return location;
    }

    public String getCarrier() {
        return carrier;
    }
}
