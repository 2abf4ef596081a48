// Stand-in for Realm's RealmObject: base class of the stored models. The in-memory store keeps the
// objects themselves, so they are always loaded and valid.
package io.realm;

public abstract class RealmObject {

    public final boolean isLoaded() {
        return true;
    }

    /**
     * Always true here; Realm gives false once the object is deleted or its Realm is closed.
     */
    public final boolean isValid() {
        return true;
    }
}
