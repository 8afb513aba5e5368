package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java's Realm (it can't run on a JVM): an in-memory object store, one table per
 * class. The store and its transaction state are process-wide and init() replaces them, so every Realm
 * instance, even one kept from before the last init(), works on the current store. As in Realm, writes
 * outside a transaction and a nested beginTransaction throw IllegalStateException.
 */
public class Realm {
    private static Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private static boolean inTransaction;

    private Realm() {
    }

    /** Starts a fresh, empty store. */
    public static void init(Context context) {
        tables = new HashMap<>();
        inTransaction = false;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (inTransaction)
            throw new IllegalStateException("The Realm is already in a write transaction. Nested transactions are not allowed.");
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isClosed() {
        return false;
    }

    /** Runs the transaction and commits it; if it throws, the transaction ends and the error goes on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /** Stores a deep copy of the object (nested objects and lists copied and stored too) and returns it. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        return copy(object, true);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        E object = newInstance(clazz);
        store(object);
        return object;
    }

    /** Deep unmanaged copies of the given objects. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects)
            copies.add(copy(object, false));
        return copies;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    static void checkWrite() {
        if (!inTransaction)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> List<E> table(Class<E> clazz) {
        return (List<E>) rows(clazz);
    }

    private static List<RealmModel> rows(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static boolean contains(RealmModel object) {
        for (RealmModel row : rows(object.getClass())) {
            if (row == object)
                return true;
        }
        return false;
    }

    static void remove(RealmModel object) {
        rows(object.getClass()).removeIf(row -> row == object);
    }

    private static void store(RealmModel object) {
        if (object instanceof RealmObject)
            ((RealmObject) object).managed = true;
        rows(object.getClass()).add(object);
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E copy(E object, boolean managed) {
        E copy = (E) newInstance(object.getClass());
        if (managed)
            store(copy);
        try {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0)
                        continue;
                    field.setAccessible(true);
                    field.set(copy, copyValue(field.get(object), managed));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static Object copyValue(Object value, boolean managed) {
        if (value instanceof RealmModel)
            return copy((RealmModel) value, managed);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value)
                list.add(copyValue(element, managed));
            return list;
        }
        return value;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
