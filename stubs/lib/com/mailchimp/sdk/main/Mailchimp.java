// Stand-in for the Mailchimp mobile SDK: no mailing service is reached; contacts are kept in memory by email address.
package com.mailchimp.sdk.main;

import com.mailchimp.sdk.api.model.Contact;
import com.mailchimp.sdk.core.MailchimpSdkConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mailchimp {
    private static volatile Mailchimp instance;

    private final MailchimpSdkConfiguration configuration;
    private final Map<String, Contact> contacts = new ConcurrentHashMap<>();

    private Mailchimp(MailchimpSdkConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized Mailchimp initialize(MailchimpSdkConfiguration configuration) {
        instance = new Mailchimp(configuration);
        return instance;
    }

    public static Mailchimp sharedInstance() {
        if (instance == null) {
            throw new IllegalStateException("Mailchimp.initialize has not been called");
        }
        return instance;
    }

    /**
     * The contact is kept in memory only, replacing any contact with the same email, while the
     * real SDK sends it to Mailchimp.
     */
    public void createOrUpdateContact(Contact contact) {
        contacts.put(contact.getEmailAddress(), contact);
    }
}
