// Stand-in for the maps library's MapsInitializer: there is nothing to set up, so it does nothing.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
