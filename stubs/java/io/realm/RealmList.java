// Stand-in for Realm's RealmList: a plain ArrayList, as an unmanaged RealmList is.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
