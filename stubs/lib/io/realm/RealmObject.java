/*
 * Stand-in for Realm (io.realm): base class of the stored models. Fields declared below it are
 * what the in-memory store copies.
 */
package io.realm;

public abstract class RealmObject {
}
