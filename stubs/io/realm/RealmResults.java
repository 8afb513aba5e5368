package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmResults: a live view of a query. Every read runs the query on the
 * current store, so later inserts and deletes show; an iterator walks the rows present when it starts.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.matches().iterator();
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = query.matches();
        if (rows.isEmpty())
            return false;
        Realm.checkWrite();
        for (E row : rows)
            Realm.remove(row);
        return true;
    }

    public void deleteFromRealm(int location) {
        Realm.checkWrite();
        Realm.remove(get(location));
    }
}
