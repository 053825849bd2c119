package br.com.evvedor.hub.service.persistence.direction;

import java.util.List;

/**
 * Reply of the Google Directions API; only the routes are read.
 */
public class Root {

    private List<Routes> routes;

    public List<Routes> getRoutes() {
        return routes;
    }

}
