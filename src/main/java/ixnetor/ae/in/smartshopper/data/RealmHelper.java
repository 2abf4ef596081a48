package ixnetor.ae.in.smartshopper.data;

import io.realm.Realm;

/**
 * Hands out the default Realm, which MyApplication has initialised.
 */
public class RealmHelper {

    public static Realm getRealmInstance() {
        // Each call opens a reference that the caller must close on the same thread.
        return Realm.getDefaultInstance();
    }
}
