/*
 * Stand-in for Realm (io.realm): the stored (managed) objects a query found, in store order.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> objects;

    RealmResults(Realm.Store store, List<E> objects) {
        this.store = store;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes exactly these objects (by identity) from the store; the results become empty. */
    public boolean deleteAllFromRealm() {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                table.removeIf(doomed::contains);
            }
        }
        objects.clear();
        return !doomed.isEmpty();
    }
}
