package br.com.evvedor.hub.utils;

/**
 * Uma posição do motorista (latitude, longitude e hora em milissegundos), guardada como JSON
 * pelo MyApplication.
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
     * Mesmo lugar: mesma latitude e longitude, seja qual for a hora.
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
