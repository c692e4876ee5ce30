/*
 * Holds one downline member record, with id, username, code and creation time, persisted by Realm
 * and filled from JSON by Gson. The accessors are direct reads and writes of the public fields.
 * All four fields are strings, so id and created arrive as text with no parsing.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Downline extends RealmObject {

    @SerializedName("id")
    public String id;

    @SerializedName("username")
    public String username;

    @SerializedName("code")
    public String code;

    @SerializedName("created")
    public String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
