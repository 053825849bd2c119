/*
 * Wraps one route; the field keeps the underscore name, so a mapper that matches by field name
 * finds overview_polyline.
 */
package br.com.evvedor.hub.service.persistence.direction;

public class Routes {

    private OverviewPolyline overview_polyline;

    public OverviewPolyline getOverview_polyline() {
        return overview_polyline;
    }

}
