package app.location;

/**
 * Weather of the current place, as a location fetch yields it and AppSettings.saveWeather stores it.
 */
public final class LocationData {
    public double latitude;
    public double longitude;
}
