package br.com.evvedor.hub.utils;

/**
 * A position of the driver (latitude, longitude and time in milliseconds), stored as JSON
 * by MyApplication.
 */
public class GPSPoint {

    private double lat;
    private double lon;
    private long time;

    public GPSPoint() {
    }

    public GPSPoint(double lat, double lon, long time) {
        this.lat = lat;
        this.lon = lon;
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Same place: same latitude and longitude, whatever the time.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GPSPoint)) {
            return false;
        }
        GPSPoint other = (GPSPoint) o;
        return Double.compare(lat, other.lat) == 0 && Double.compare(lon, other.lon) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(lat).hashCode() + Double.valueOf(lon).hashCode();
    }
}
