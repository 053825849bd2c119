/*
 * Requests a route between two coordinates from the Maps Directions web service on a background
 * thread and draws it on a GoogleMap. The constructor shows a wait dialog at once. doInBackground
 * builds the request URL, downloads the JSON body and parses it into a Root. onPostExecute runs
 * back on the UI thread: it dismisses the dialog and passes the result to configureRoute, which
 * decodes the encoded overview polyline, adds it to the map and animates the camera to fit it. A
 * null Root leaves the map untouched, but the dialog is dismissed either way.
 */
package br.com.evvedor.hub.utils;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.asyncTask.DialogWaitProcess;
import br.com.evvedor.hub.service.exception.CommonsException;
import br.com.evvedor.hub.service.persistence.direction.Root;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RouteMapTask extends AsyncTask<Void, Void, Root> {

    private BaseActivity mBaseActivity;
    private LatLng origin;
    private LatLng destination;
    private GoogleMap mMap;
    private int screenWidth;
    private int screenHeight;
    private DialogWaitProcess dialogWaitProcess;
    /**
     * Static, so one value is shared by every instance and each constructor call replaces it.
     */
    public  static AsyncResponseRouteMap delegate = null;

    public RouteMapTask(BaseActivity baseActivity, LatLng origin, LatLng destination, GoogleMap mMap, Object delegate) {
        this.mBaseActivity = baseActivity;
        this.origin = origin;
        this.destination = destination;
        this.mMap = mMap;
        // The cast is unchecked, so a non-null object that doesn't implement AsyncResponseRouteMap
        // throws ClassCastException here.
        this.delegate = (AsyncResponseRouteMap) delegate;
        // The dialog is shown as soon as the task is built, before execute(), so it covers the
        // whole request; onPostExecute is the one place that dismisses it.
        dialogWaitProcess = new DialogWaitProcess();
        dialogWaitProcess.show(baseActivity.getSupportFragmentManager(), DialogWaitProcess.TAG);
    }

    public interface AsyncResponseRouteMap {

    }

    @Override
    protected Root doInBackground(Void... voids) {
        String url = getDirectionsUrl(origin, destination);

        String data = "";

        try {
            // downloadUrl logs its own connect and read errors and returns an empty string, so the
            // parser may get ""; parse failures arrive as CommonsException and give null.
            data = downloadUrl(url);
            try {
                return (Root) GsonUtil.parseStringJsonToObject(data, new Root());
            } catch (CommonsException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Root root) {
        super.onPostExecute(root);
        if (dialogWaitProcess != null) {
            // Dismisses without requiring that the activity's state be unsaved, so it still works
            // if the activity was backgrounded during the request.
            dialogWaitProcess.dismissAllowingStateLoss();
        }
        configureRoute(root);
    }

    /**
     * Coordinates use Java's default double formatting, which yields only digits, '-', '.' and
     * possibly 'E', so nothing is URL-encoded. Example: origin (-23.5, -46.6) gives
     * origin=-23.5,-46.6.
     */
    public String getDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String parameters = str_origin + "&" + str_dest + "&sensor=false";
        String output = "json";
        return "https://maps.googleapis.com/maps/api/directions/" +
                output + "?" + parameters + "&key=" + mBaseActivity.getString(R.string.maps_key_directions);
    }

    /**
     * Reads the body line by line into one string, dropping line breaks. Any connect or read
     * failure, including an HTTP error status that makes getInputStream throw, is logged and
     * yields ""; only close() in finally can throw the declared IOException.
     */
    public String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.d("Exception  url", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Returns without drawing when root or its route list is null or the list is empty. Each loop
     * pass rebuilds the points and PolylineOptions, so only the last pass's values are drawn and
     * used for the camera; width 10 is in screen pixels.
     */
    private void configureRoute(Root root) {
        PolylineOptions polylineOptions = null;
        if(root != null) {
            if(root.getRoutes() != null) {
                if (root.getRoutes().size() < 1) {
                    return;
                }
                ArrayList<LatLng> points = null;
                for (int i = 0; i < root.getRoutes().size(); i++){
                    points = new ArrayList<>();
                    polylineOptions = new PolylineOptions();

                    List<LatLng> list = PolyUtil.decode(root.getRoutes().get(0).getOverview_polyline().getPoints());

                    for (LatLng point : list) {
                        points.add(point);
                    }
                    polylineOptions.addAll(points);
                    polylineOptions.width(10);
                }
                mMap.addPolyline(polylineOptions);
                getScreenDimensions();
                // The line is already on the map, so the endpoints added here only widen the
                // camera bounds.
                if (origin != null) {
                    points.add(origin);
                }
                if(destination != null) {
                    points.add(destination);
                }
                zoomRoute(mMap, points);
            }
        }
    }

    private void getScreenDimensions() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

    }

    /**
     * Does nothing for a null map or a null or empty point list. This newLatLngBounds overload
     * needs the map view already laid out, so it must run after the map is shown.
     */
    public void zoomRoute(GoogleMap googleMap, List<LatLng> lstLatLngRoute) {
        if (googleMap == null || lstLatLngRoute == null || lstLatLngRoute.isEmpty())
            return;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLngPoint : lstLatLngRoute)
            boundsBuilder.include(latLngPoint);
        // Padding applies on every side; a 1080 px wide screen gives (int) 388.8 = 388 px.
        int routePadding = (int) (mBaseActivity.getResources().getDisplayMetrics().widthPixels * 0.36); //tamanho da tela com 36% de padding
        LatLngBounds latLngBounds = boundsBuilder.build();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, routePadding));
    }
}
