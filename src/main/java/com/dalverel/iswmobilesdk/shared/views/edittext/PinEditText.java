package com.dalverel.iswmobilesdk.shared.views.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalverel.iswmobilesdk.R;

public class PinEditText extends AppCompatEditText {

    // float variables
    public float cellSpacing = 24;
    public float cellWidth;
    /**
     * Changed to the XML maxLength in init; without attributes it keeps 4.
     */
    public float pinCount = 4;
    public float textOffset = 8;

    public int maxLength = 4;

    public Paint linePaint;

    public boolean masked = false;
    public View.OnClickListener clickListener;

    /**
     * Static accessor used from the anonymous click handler to read the listener set by the
     * outside caller.
     */
    public static View.OnClickListener getClickListener(PinEditText test) {
        return test.clickListener;
    }

    // colors and control variables
    public float lineWidth = 1;
    public float focusedLineWidth = 2;

    /**
     * Order matters: ColorStateList picks the first matching state set, so selected outranks
     * focused.
     */
    public int[][] states = new int[][]{
            new int[]{android.R.attr.state_selected}, // selected
            new int[]{android.R.attr.state_focused}, // focused
            new int[]{-android.R.attr.state_focused} // default
    };

    /**
     * Placeholder colours for edit mode; init replaces them with theme colours before the state
     * list is read.
     */
    public int[] colors = new int[]{
            0xFF00FF00, // green
            0xFF000000, // black
            Color.GRAY // grey
    };

    /**
     * The arrays are passed in before init changes colors; the theme colours take effect only if
     * this list reads colors without copying it.
     */
    public ColorStateList colorStateList = new ColorStateList(states, colors);

    public PinEditText(Context context) {
        // No attributes here, so init keeps the default pin count and input type.
        super(context);
        init(context, null);
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // width of one pin cell
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // A negative spacing makes gaps as wide as cells: 4 pins over 700px gives 100px cells, 7
        // slots in all.
        if (cellSpacing < 0) {
            cellWidth = (availableWidth / (pinCount * 2 - 1));
        } else {
            // With 4 pins, 24px spacing and 472px available: (472 - 72) / 4 = 100px per cell.
            cellWidth = (availableWidth - (cellSpacing * (pinCount - 1))) / pinCount;
        }

        // start position
        int startX;
        int bottom = getHeight() - getPaddingBottom();

        // get text
        Editable text = getText();
        int textLength = text.length();

        // get text width
        float[] textWidths = new float[textLength];
        // Reads the widths of every character, but only the first is used below to centre each
        // glyph.
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        startX = this.getPaddingLeft();

        for (int i = 0; i < pinCount; i++) {
            // the cell where the next character goes
            boolean nextChar = i == textLength;

            // add line width and then draw line
            if (isFocused()) {
                linePaint.setStrokeWidth(focusedLineWidth);
                linePaint.setColor(colorForStates(android.R.attr.state_focused));

                // The cell for the next character is marked with the selected colour, but only
                // while the field is focused.
                if (nextChar) {
                    linePaint.setColor(colorForStates(android.R.attr.state_selected));
                }

            } else {
                linePaint.setStrokeWidth(lineWidth);
                linePaint.setColor(colorForStates(-android.R.attr.state_focused));

            }

            canvas.drawLine(startX, bottom, startX + cellWidth, bottom, linePaint);

            // draw text
            if (textLength > i) {
                String str = text.toString();

                // When masked, every character is drawn as "*"; only the character at index i is
                // drawn in each cell.
                if (masked) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < getText().length(); j++) {
                        stringBuilder.append("*");
                    }
                    str = stringBuilder.toString();
                }

                // add pin width / 2
                // remove text width /2
                float middle = startX + cellWidth / 2;
                // Centring uses the width of the first character for every cell, which only lines
                // up exactly with evenly spaced glyphs.
                middle -= textWidths[0] / 2;
                canvas.drawText(str, i, i + 1, middle, bottom - textOffset, getPaint());
            }

            // increment pin width and next pin position
            startX += (cellSpacing < 0) ? (cellWidth * 2) : (cellWidth + cellSpacing);
        }
    }

    private int colorForStates(int... states) {
        return colorStateList.getColorForState(states, Color.GRAY);
    }

    /**
     * Prevent setting a
     * custom SelectionActionModeCallback because that conflicts with
     * the one needed internally.
     */
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // The internal callback set in init blocks the selection menu; allowing a replacement
        // would bring the menu back.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored rather than registered, so the internal click handler can move the cursor first
        // and then forward the click.
        this.clickListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        // floats
        float multi = context.getResources().getDisplayMetrics().density;
        // Dp-based sizes are scaled to pixels once here; calling init again would scale them a
        // second time.
        lineWidth = lineWidth * multi;
        focusedLineWidth = focusedLineWidth * multi;

        linePaint = new Paint(getPaint());
        linePaint.setStrokeWidth(lineWidth);

        if (!isInEditMode()) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            int resId = R.attr.colorControlActivated;
            theme.resolveAttribute(resId, typedValue, true);
            int primaryColor = typedValue.data;
            // colors is updated in place; see the note on colorStateList about when this takes
            // effect.
            colors[0] = primaryColor;

            resId = R.attr.colorPrimaryDark;
            theme.resolveAttribute(resId, typedValue, true);
            int selectedColor = typedValue.data;
            colors[1] = selectedColor;

            resId = R.attr.colorControlHighlight;
            theme.resolveAttribute(resId, typedValue, true);
            int normalColor = typedValue.data;
            colors[2] = normalColor;
        }

        // Disable background drawable, this class should control the painting of the pins
        setBackgroundResource(0);

        cellSpacing = cellSpacing * multi;
        textOffset = textOffset * multi;

        // Read straight from the android-namespace XML attribute, defaulting to 4; the number of
        // pins drawn follows this value.
        if (attrs != null) {
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        }
        pinCount = maxLength;

        int inputType = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", -1);

        // masked if password
        masked = inputType == 129 || inputType == 18;

        // block the text selection action mode
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            // Called when the action mode is created; startActionMode() was called
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so copy and paste never appear.
                return false;
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false; // Return false if nothing is done
            }

            // Called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Always set the cursor at the end of pins when clicked
                PinEditText.this.setSelection(PinEditText.this.getText().length());
                if (getClickListener(PinEditText.this) != null) {
                    getClickListener(PinEditText.this).onClick(v);
                }
            }
        });
    }
}
