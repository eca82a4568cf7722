package app.city;

/**
 * A city with its country and time zone, as the world-clock widgets store it.
 */
public final class CityItem {
    public String code;
    public String country;
    public String id;
    public String offset;
    public String city;

    public CityItem(String code, String country, String id, String offset, String city) {
        this.code = code;
        this.country = country;
        this.id = id;
        this.offset = offset;
        this.city = city;
    }

    public CityItem(CityItem cityItem) {
        this(cityItem.code, cityItem.country, cityItem.id, cityItem.offset, cityItem.city);
    }
}
