// Stand-in for the Mailchimp mobile SDK: a contact's subscription status.
package com.mailchimp.sdk.api.model;

public enum ContactStatus {
    SUBSCRIBED, UNSUBSCRIBED
}
