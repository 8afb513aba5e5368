package io.realm;

/** Stand-in for Realm Java's RealmModel: marks a class the in-memory store (Realm) can keep. */
public interface RealmModel {
}
