package io.realm;

/**
 * Stand-in for Realm Java's RealmObject, base of the stored model classes. An object is managed when
 * the store made it (copyToRealm, createObject, a query); it stays valid while the store holds it.
 */
public abstract class RealmObject implements RealmModel {
    // transient: neither Gson nor the store's copy sees it
    transient boolean managed;

    public RealmObject() {
    }

    public final boolean isValid() {
        return !managed || Realm.contains(this);
    }

    public final void deleteFromRealm() {
        Realm.checkWrite();
        Realm.remove(this);
    }
}
