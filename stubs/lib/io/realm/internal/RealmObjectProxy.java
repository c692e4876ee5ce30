/*
 * Stand-in for Realm (io.realm): the type of managed proxies. The in-memory store makes none, so
 * no model object is ever one.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
