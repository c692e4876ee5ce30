/*
 * Reports the outcome of a Realm reset; LoginActivity opens the dashboard on either outcome.
 */
package com.evvefen.app.view.login;

public interface RealmManagerListener {
    void onDeletionComplete();

    void onError();
}
