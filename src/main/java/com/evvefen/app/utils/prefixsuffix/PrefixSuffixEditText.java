package com.evvefen.app.utils.prefixsuffix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvefen.app.R;

/**
 * EditText that draws a suffix (app:suffix) right after the typed text, in the hint colour, so a
 * federated name shows its domain while it is typed. setHideSuffix(true) hides it.
 */
public class PrefixSuffixEditText extends AppCompatEditText {

    private final String suffix;
    private final TextPaint suffixPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private boolean hideSuffix = true;

    public PrefixSuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrefixSuffixEditText);
        suffix = typedArray.getString(R.styleable.PrefixSuffixEditText_suffix);
        typedArray.recycle();
    }

    public void setHideSuffix(boolean hideSuffix) {
        this.hideSuffix = hideSuffix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hideSuffix && suffix != null && length() > 0) {
            suffixPaint.set(getPaint());
            suffixPaint.setColor(getCurrentHintTextColor());
            float x = getCompoundPaddingLeft() + getPaint().measureText(String.valueOf(getText()));
            canvas.drawText(suffix, x, getBaseline(), suffixPaint);
        }
    }
}
