// Stand-in for Realm's RealmChangeListener: called on the main looper with the live results when
// they are loaded or changed.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
