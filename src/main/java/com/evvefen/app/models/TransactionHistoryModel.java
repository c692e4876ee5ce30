/*
 * Stores one transaction history entry as a Realm record, keyed by an integer id and holding its
 * creation time, owning user, type and memo behind plain getters and setters.
 */
package com.evvefen.app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class TransactionHistoryModel extends RealmObject {

    /**
     * Unique Realm key that defaults to 0, so each record needs a distinct id set before it is
     * saved.
     */
    @PrimaryKey
    public int id = 0;

    @Required
    public String created;

    public int userId = 0;
    public String type;
    public String memo;

    /**
     * Realm needs this public no-argument constructor to build instances.
     */
    public TransactionHistoryModel() {
    }

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
