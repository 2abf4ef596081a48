// Stand-in for the Places library's Place: a picked place's position and address.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * This stub has only position and address; the library's Place also has an id, a name and more.
 */
public interface Place {

    LatLng getLatLng();

    CharSequence getAddress();
}
