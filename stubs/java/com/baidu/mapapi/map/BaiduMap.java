// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map a {@link MapView} shows. Nothing is drawn: the map keeps its markers, its info window
 * and its status, so a caller can read back what it would show.
 */
public final class BaiduMap {
    /** Called when the user taps a marker; true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus = new MapStatus(12, null);
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        infoWindow = null;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** What a tap on the marker does: hands it to the listener. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
