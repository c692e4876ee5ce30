// Stand-in for the Mailchimp mobile SDK: a mailing-list contact (email, merge fields, tags, status).
package com.mailchimp.sdk.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contact {
    private final String emailAddress;
    private final Map<String, String> mergeFields;
    private final List<String> tags;
    private final ContactStatus status;

    Contact(Builder builder) {
        emailAddress = builder.emailAddress;
        mergeFields = new HashMap<>(builder.mergeFields);
        tags = new ArrayList<>(builder.tags);
        status = builder.status;
    }

    /**
     * Only the email address has a getter in this stub, unlike the real Contact, which also
     * exposes its merge fields, tags and status.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    public static class Builder {
        private final String emailAddress;
        private final Map<String, String> mergeFields = new HashMap<>();
        private final List<String> tags = new ArrayList<>();
        private ContactStatus status;

        public Builder(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public Builder setMergeField(String key, String value) {
            mergeFields.put(key, value);
            return this;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setContactStatus(ContactStatus status) {
            this.status = status;
            return this;
        }

        public Contact build() {
            return new Contact(this);
        }
    }
}
