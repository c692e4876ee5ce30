/*
 * An EditText that keeps typed expiry input in the form MM/YY by attaching an ExpiryTextWatcher,
 * which rewrites the text after every change. The watcher first removes one slash. It then checks
 * indexes 1 to 3, deleting misplaced slashes and inserting one at index 2. Finally it drops a
 * trailing slash. getStringValue strips slashes back out, and the month and year getters slice
 * that value once it has at least four characters.
 */
package com.dalverel.iswmobilesdk.shared.views.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CardExpiryEditText extends AppCompatEditText {
    public ExpiryTextWatcher formatter;

    public CardExpiryEditText(Context context) {
        super(context);
        addFormatter();
    }

    public CardExpiryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFormatter();
    }

    public CardExpiryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addFormatter();
    }

    /**
     * Every constructor calls this after super. The null check keeps a repeated call from
     * registering a second watcher that would format the text twice.
     */
    private void addFormatter() {
        if (formatter == null) {
            formatter = new ExpiryTextWatcher();
            addTextChangedListener(formatter);
        }
    }

    public String getCardExpiryYear() {

        String value = getStringValue();
        // Fewer than four characters after stripping slashes means month and year are incomplete,
        // so the getter returns nothing rather than a partial year.
        if (value.length() < 4)
            return "";

        // Everything after the first two characters is the year, so "12/25" gives "25" and longer
        // input such as "12/256" gives "256".
        return value.substring(2);
    }

    public String getCardExpiryMonth() {
        String value = getStringValue();
        if (value.length() < 4) return "";

        // The first two characters are the month, so "12/25" gives "12".
        return value.substring(0, 2);
    }

    public String getStringValue() {
        // Removes every slash, so "12/25" becomes "1225", the form both getters slice.
        return getText() != null ? getText().toString().replace("/", "") : null;
    }

    /**
     * A {@link TextWatcher} which formats input to resemble a bank card expiry date.
     */
    public static final class ExpiryTextWatcher implements TextWatcher {

        /**
         * Shared by every call on this watcher because each delete or insert below fires
         * afterTextChanged again. It is public, so setting it true from outside suspends
         * formatting.
         */
        public boolean updating;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) { /* unused */ }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) { /* unused */ }

        @Override
        public final void afterTextChanged(Editable editable) {
            if (updating) {
                // Text updated by self, don't go through the below steps again.
                return;
            }
            // Lock against modifications from self.
            updating = true;

            // Dropping the first slash lets the loop rebuild the separator from the digits. Any
            // later slash is handled by the loop or by the trailing check.
            int separatorIndex = editable.toString().indexOf('/');
            if (separatorIndex != -1) {
                editable.delete(separatorIndex, separatorIndex + 1);
            }

            // Keep a '/' only at index 2, right after the expiry month.
            for (int i = 1; i < editable.length() && i <= 3; i++) {
                // The loop re-reads the length on each pass because inserts and deletes shift the
                // text. Capping i at 3 limits the checks to the month's second digit, the
                // separator slot and the next character. For example, "1225" becomes "12/25" when
                // i reaches 2.
                char c = editable.charAt(i);
                // True only at index 2, the single position where a slash belongs.
                boolean eventFromBackground = i == 2;
                if (!eventFromBackground && c == '/') {
                    // Remove a separator in the wrong place.
                    editable.delete(i, i + 1);
                } else if (eventFromBackground && c != '/') {
                    // Add the missing separator.
                    editable.insert(i, "/");
                }
            }

            // Remove trailing separator
            int lastIndex = editable.length() - 1;
            // Guards the empty Editable, where lastIndex is -1, before removing a slash left at
            // the end. For example, "1/2/" reaches this point as "12/" and ends as "12".
            if (lastIndex != -1) {
                char lastChar = editable.charAt(lastIndex);
                if (lastChar == '/') {
                    editable.delete(lastIndex, lastIndex + 1);
                }
            }
            // Unlock from modification.
            updating = false;
        }
    }
}
