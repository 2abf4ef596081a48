// Stand-in for the Places library's PlaceAutocomplete: builds an intent for a place picker and
// reads the picked place from the result intent's extras "latitude", "longitude" and "address".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent data) {
        final LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        final String address = data.getStringExtra(EXTRA_ADDRESS);
        return new Place() {
            @Override
            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }
        };
    }

    public static class IntentBuilder {

        /**
         * The mode is ignored in this stub; in the Places library it chooses between full-screen
         * and overlay display.
         */
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity) {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
