package com.dalverel.iswmobilesdk.shared.views.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalverel.iswmobilesdk.shared.support.CardBrandMatcher;
import com.dalverel.iswmobilesdk.shared.support.DisplayUtils;

public class CardPanEditText extends AppCompatEditText {
    public PanTextWatcher formatter;
    /**
     * -1 stands for no icon yet, so the first detection always loads a drawable.
     */
    public int iconResId = -1;
    public Drawable cardIcon;

    public CardPanEditText(Context context) {
        super(context);
        addFormatter();
    }

    public CardPanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFormatter();
    }

    public CardPanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addFormatter();
    }

    private void addFormatter() {
        if (this.formatter == null) {
            this.formatter = new PanTextWatcher();
            this.addTextChangedListener(formatter);
        }
    }

    public String getStringValue() {
        // Returns the digits without dashes, or null when there is no text.
        return getText() != null ? stripDashes(getText()) : null;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        // Detect card brand
        int newResId = CardBrandMatcher.detectBrand(stripDashes(text), !isEnabled());
        if (newResId != iconResId) {
            iconResId = newResId;
            // The drawable is reloaded only when the resource id changes, so typing inside one
            // brand costs nothing.
            cardIcon = getResources().getDrawable(iconResId);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If no designated card icon, do not draw anything
        if (cardIcon == null) return;

        // Draw the card icon
        CharSequence error = getError();
        int extraRightPadding = 0;
        if (error != null && error.length() > 0) {
            // When an error is showing, about 32dp is reserved so the icon does not overlap the
            // error indicator; the scaled value is converted to whole pixels.
            extraRightPadding = (int) (32 * getResources().getDisplayMetrics().density);
        }
        int sidePadding = (int) DisplayUtils.dpToPixels(getContext(), 5);

        int right = getWidth() - sidePadding - extraRightPadding;
        int bottom = getHeight() - getPaddingBottom();
        float iconAspect = (float) cardIcon.getIntrinsicWidth() / cardIcon.getIntrinsicHeight();
        // Width follows from the icon's aspect ratio and the height used: a 1.5 aspect at 40px
        // high gives a 60px wide icon.
        int left = (int) (right - ((bottom - sidePadding) * iconAspect));
        int top = sidePadding;
        cardIcon.setBounds(left, top, right, bottom);
        cardIcon.draw(canvas);
    }

    /**
     * A {@link TextWatcher} which formats input to resemble one in four groups of numbers.
     */
    public static final class PanTextWatcher implements TextWatcher {

        public boolean updating; // Flag to prevent infinite loop when updating.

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

            // Keep a dash after every group of four digits, within the first 16 characters
            int maxDigits = 16;
            // Dashes belong at indexes 4, 9 and 14; each one shifts the next group by 5, that is 4
            // digits plus the dash.
            int separatorIndex = 4;
            // The bound is re-read on every pass because deletes and inserts change the length
            // while the loop runs.
            for (int i = 1; i < editable.length() && i <= maxDigits; i++) {
                char c = editable.charAt(i);
                boolean eventFromBackground = i == separatorIndex;
                if (!eventFromBackground && c == '-') {
                    // Remove a separator in the wrong place.
                    editable.delete(i, i + 1);
                } else if (eventFromBackground) {
                    // Add separator
                    if (c != '-') {
                        editable.insert(i, "-");
                    }
                    // The next dash position moves on whether the dash was already there or was
                    // just inserted.
                    separatorIndex += 5;
                }
            }

            // Remove trailing separator
            int lastIndex = editable.length() - 1;
            if (lastIndex != -1) {
                char lastChar = editable.charAt(lastIndex);
                if (lastChar == '-') {
                    // A dash right after a full group is removed, so "1234-" shows as "1234" until
                    // the fifth digit is typed.
                    editable.delete(lastIndex, lastIndex + 1);
                }
            }
            // Unlock from modification.
            updating = false;
        }
    }

    /**
     * Throws NullPointerException on null input, so callers check for null first.
     */
    public static String stripDashes(CharSequence string) {
        return string.toString().replace("-", "");
    }
}
