// Stand-in for Realm's Case: whether RealmQuery.contains compares letters with or without case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
