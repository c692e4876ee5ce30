// Stand-in for the Freshchat support-chat SDK: the chat user's profile, kept in memory.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName, lastName, email, phoneCountryCode, phone;
    String externalId, restoreId;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
    }

    /** Null until identifyUser has run. */
    public String getRestoreId() {
        return restoreId;
    }
}
