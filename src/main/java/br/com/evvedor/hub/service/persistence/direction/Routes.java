package br.com.evvedor.hub.service.persistence.direction;

public class Routes {

    private OverviewPolyline overview_polyline;

    public OverviewPolyline getOverview_polyline() {
        return overview_polyline;
    }

    public void setOverview_polyline(OverviewPolyline overview_polyline) {
        this.overview_polyline = overview_polyline;
    }

}
