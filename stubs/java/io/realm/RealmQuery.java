// Stand-in for Realm's RealmQuery: conditions on Java field names of a model class, read by
// reflection and checked against the in-memory store. Conditions are ANDed; or() starts a new
// alternative.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {

    final Class<E> clazz;
    private final List<List<Condition>> groups = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    /**
     * No thread check is made here or in any other query method, unlike Realm, which throws
     * IllegalStateException when a query is used on a thread other than its Realm's.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, String.class, value, null);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Boolean.class, value, null);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, Integer.class, value, null);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, Long.class, value, null);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, String.class, value, casing);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this, true);
        Realm.register(results);
        return results;
    }

    /** Empty and not loaded at first; loaded, and its listeners called, on the main looper. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this, false);
        Realm.register(results);
        // The load is posted to the main looper whichever thread calls this, unlike Realm, which
        // delivers to the calling thread's own looper and throws IllegalStateException on a thread
        // that has none.
        results.schedule();
        return results;
    }

    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (Object row : Realm.rows(clazz)) {
                if (matches(row)) {
                    matches.add(clazz.cast(row));
                }
            }
        }
        return matches;
    }

    private boolean matches(Object row) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition c : group) {
                if (!c.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(String fieldName, Class<?> type, Object value, Case casing) {
        Field field = Realm.field(clazz, fieldName);
        if (!kind(field.getType()).equals(kind(type))) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + type.getSimpleName() + ", expected " + field.getType().getSimpleName() + ".");
        }
        groups.get(groups.size() - 1).add(new Condition(field, value, casing));
        return this;
    }

    private static String kind(Class<?> c) {
        if (c == boolean.class || c == Boolean.class) {
            return "boolean";
        }
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class
                || c == short.class || c == Short.class || c == byte.class || c == Byte.class) {
            return "integer";
        }
        return c.getName();
    }

    private static class Condition {
        final Field field;
        final Object value;
        final Case casing;

        Condition(Field field, Object value, Case casing) {
            this.field = field;
            this.value = value;
            this.casing = casing;
        }

        boolean matches(Object row) {
            Object v = Realm.read(field, row);
            if (casing == null) {
                if (v instanceof Number && value instanceof Number) {
                    return ((Number) v).longValue() == ((Number) value).longValue();
                }
                return Objects.equals(v, value);
            }
            if (v == null || value == null) {
                return false;
            }
            // Lowercases every character with Locale.ROOT, unlike Realm, whose case-insensitive
            // matching folds only Latin-1 letters.
            if (casing == Case.INSENSITIVE) {
                return v.toString().toLowerCase(Locale.ROOT).contains(value.toString().toLowerCase(Locale.ROOT));
            }
            return v.toString().contains(value.toString());
        }
    }
}
