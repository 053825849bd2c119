package br.com.evvedor.hub.service.persistence.direction;

/**
 * The route as an encoded polyline.
 */
public class OverviewPolyline {

    private String points;

    public String getPoints() {
        return points;
    }

}
