/*
 * Stand-in for Realm (io.realm): a query over one model class of an in-memory store; equalTo
 * conditions are ANDed and compare String.valueOf of the field with the given value.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Field field : Realm.fields(type)) {
            if (field.getName().equals(fieldName)) {
                fields.add(field);
                values.add(value);
                return this;
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + type.getName());
    }

    /**
     * Results here are a one-time snapshot; Realm's findAll results are live and follow later
     * store changes.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        synchronized (store) {
            for (Object object : store.tables.getOrDefault(type, Collections.emptyList())) {
                if (matches(object)) {
                    matches.add(type.cast(object));
                }
            }
        }
        return new RealmResults<>(store, matches);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.value(fields.get(i), object);
            String wanted = values.get(i);
            // Matches any field type by its text, whereas Realm rejects a String equalTo on a
            // non-string field.
            if (actual == null ? wanted != null : !String.valueOf(actual).equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
