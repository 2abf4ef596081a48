// Stand-in for Realm: the real library needs its native core, which does not load in a JVM. Keeps
// the model objects themselves in memory (per class, in insertion order) and, after each committed
// write, has the live RealmResults of the changed classes refreshed and their listeners called on
// the main looper.
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.realm.annotations.PrimaryKey;

public class Realm {

    /** Guards the store, the registered results and the changed set; writes may come from any thread. */
    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> store = new HashMap<>();
    private static final List<RealmResults<?>> results = new ArrayList<>();
    private static final Set<Class<?>> changed = new HashSet<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Starts a fresh, empty store, as on a fresh install; earlier results lose their listeners.
     */
    public static void init(Context context) {
        synchronized (LOCK) {
            store.clear();
            for (RealmResults<?> r : results) {
                r.removeAllChangeListeners();
            }
            results.clear();
            changed.clear();
        }
    }

    public static Realm getDefaultInstance() {
        // Works without init; the library throws until Realm.init has run.
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the transaction on this thread; if it throws, the store's rows are put back as they
     * were and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            Map<Class<?>, List<Object>> backup = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : store.entrySet()) {
                backup.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            changed.clear();
            boolean committed = false;
            try {
                transaction.execute(this);
                committed = true;
            } finally {
                if (!committed) {
                    store.clear();
                    store.putAll(backup);
                    changed.clear();
                }
            }
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            for (RealmResults<?> r : results) {
                if (changed.contains(r.query.clazz)) {
                    r.changed(onMain);
                }
            }
            changed.clear();
        }
    }

    /**
     * Runs the transaction later, posted to the main looper.
     */
    public void executeTransactionAsync(final Transaction transaction) {
        // Posts the transaction to the main looper, where the library would run it on a background
        // thread.
        RealmResults.post(new Runnable() {
            @Override
            public void run() {
                executeTransaction(transaction);
            }
        });
    }

    public void delete(Class<? extends RealmObject> clazz) {
        // Works outside a transaction, where the library throws an IllegalStateException.
        synchronized (LOCK) {
            List<Object> removed = store.remove(clazz);
            if (removed != null && !removed.isEmpty()) {
                changed.add(clazz);
            }
        }
    }

    /**
     * Stores the object itself. With a @PrimaryKey field, an object already stored with the same
     * key is replaced at its place; otherwise the object is appended.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            List<Object> rows = rows(object.getClass());
            Field key = primaryKey(object.getClass());
            changed.add(object.getClass());
            // Without a primary key the object is appended; the library throws an
            // IllegalArgumentException instead.
            if (key != null) {
                Object id = read(key, object);
                for (int i = 0; i < rows.size(); i++) {
                    if (Objects.equals(read(key, rows.get(i)), id)) {
                        rows.set(i, object);
                        return object;
                    }
                }
            }
            rows.add(object);
            return object;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** The stored rows of a class; callers hold LOCK. */
    static List<Object> rows(Class<?> clazz) {
        List<Object> rows = store.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    static void register(RealmResults<?> r) {
        synchronized (LOCK) {
            results.add(r);
        }
    }

    /** The named field of the class or a superclass. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}
