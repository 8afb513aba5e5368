package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm Java's RealmList: the list type of model fields, a plain list here. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
