/*
 * Registers one TextWatcher at construction that passes each finished edit to the
 * NumericValueWatcher list. Watchers are added one at a time with addNumericValueChangedListener
 * and can only be removed all together. clear empties the text, which reaches the watchers as
 * onCleared.
 */
package com.evvefen.app.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Decimal amount field. Text may carry the locale's grouping separators (as set by the app's
 * formatters); getNumericValue reads it as a number, 0 when empty or not a number. Watchers hear
 * every change as a value, or onCleared when the field is emptied.
 */
public class CustomNumericEditText extends AppCompatEditText {

    public interface NumericValueWatcher {
        void onChanged(double value);

        void onCleared();
    }

    private final List<NumericValueWatcher> numericValueWatchers = new ArrayList<>();

    public CustomNumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set from code is not filtered by this input type, so getNumericValue still guards
        // against non-numeric text.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Iterates a copy, so a watcher that adds watchers or clears the list during its
                // callback does not break the loop.
                for (NumericValueWatcher watcher : new ArrayList<>(numericValueWatchers)) {
                    if (s.length() == 0) {
                        watcher.onCleared();
                    } else {
                        watcher.onChanged(getNumericValue());
                    }
                }
            }
        });
    }

    public void addNumericValueChangedListener(NumericValueWatcher watcher) {
        numericValueWatchers.add(watcher);
    }

    public void removeAllNumericValueChangedListeners() {
        numericValueWatchers.clear();
    }

    public double getNumericValue() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        // Strips grouping separators and turns the locale's decimal separator into a dot. For
        // example, with comma grouping and dot decimal, "1,234.50" becomes "1234.50" and parses to
        // 1234.5.
        String text = String.valueOf(getText()).trim()
                .replace(String.valueOf(symbols.getGroupingSeparator()), "")
                .replace(symbols.getDecimalSeparator(), '.');
        // A lone "-" or "." throws on parsing and yields 0, the same result as empty text.
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void clear() {
        setText("");
    }
}
