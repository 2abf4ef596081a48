// Stand-in for Realm's RealmResults: a live read-only list of a query's matches, refreshed after
// each committed write to its class; listeners, until removed, are called on the main looper after
// the async load and after each such write.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {

    final RealmQuery<E> query;
    private List<E> rows = new ArrayList<>();
    private boolean loaded;
    private boolean pending;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(RealmQuery<E> query, boolean load) {
        this.query = query;
        if (load) {
            rows = query.evaluate();
            loaded = true;
        }
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always true here; Realm gives false once the Realm is closed.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Null is accepted here; Realm throws for a null listener.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** After a committed write to this class; a write on the main thread shows at once. */
    void changed(boolean onMain) {
        if (onMain) {
            rows = query.evaluate();
        }
        schedule();
    }

    /** Posts one refresh and listener call; further writes before it runs share it. */
    void schedule() {
        synchronized (Realm.LOCK) {
            if (pending) {
                return;
            }
            pending = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (Realm.LOCK) {
                    pending = false;
                    rows = query.evaluate();
                }
                loaded = true;
                for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
