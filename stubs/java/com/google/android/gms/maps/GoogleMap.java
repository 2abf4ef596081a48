// Stand-in for the maps library's GoogleMap: keeps the markers, camera, minimum zoom and map
// type it is given, and asks its MapView to redraw when the markers or camera change. No tiles
// are drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface CancelableCallback {

        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private float minZoomPreference;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Returns nothing; the library's addMarker returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        mapView.invalidate();
    }

    public void clear() {
        markers.clear();
        mapView.invalidate();
    }

    // The camera jumps at once; the callback, if any, is told the move finished.
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.getCameraPosition();
        mapView.invalidate();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoomPreference = minZoomPreference;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMinZoomPreference() {
        return minZoomPreference;
    }

    public int getMapType() {
        return mapType;
    }
}
