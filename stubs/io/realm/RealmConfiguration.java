package io.realm;

/** Stand-in for Realm Java's RealmConfiguration; the in-memory store needs no settings. */
public class RealmConfiguration {
    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
