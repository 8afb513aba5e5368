package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for Realm Java's RealmQuery: equality conditions on named fields of one stored class. */
public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    /**
     * The value's type is not checked against the field's type. Realm Java throws
     * IllegalArgumentException on such a mismatch. Here a mismatched condition just never matches,
     * except that two numbers compare by value.
     */
    private RealmQuery<E> condition(String fieldName, Object value) {
        conditions.add(new Object[]{field(fieldName), value});
        return this;
    }

    /** Live: each read of the results runs the query again on the current store. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.table(clazz)) {
            if (matches(object))
                found.add(object);
        }
        return found;
    }

    private boolean matches(E object) {
        try {
            for (Object[] condition : conditions) {
                Object actual = ((Field) condition[0]).get(object);
                Object expected = condition[1];
                boolean equal = actual instanceof Number && expected instanceof Number
                        ? ((Number) actual).doubleValue() == ((Number) expected).doubleValue()
                        : Objects.equals(actual, expected);
                if (!equal)
                    return false;
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }
}
