// Stand-in for the maps library's UiSettings: stores the settings it is given.
package com.google.android.gms.maps;

/**
 * This stub holds only the zoom-controls setting; the library's UiSettings has many more.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
