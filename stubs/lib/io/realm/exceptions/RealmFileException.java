/*
 * Stand-in for Realm (io.realm): thrown when a store cannot be opened (here: a wrong encryption
 * key) or its file cannot be written.
 */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
