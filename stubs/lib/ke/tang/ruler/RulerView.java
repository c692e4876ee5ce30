/*
 * Stand-in for ke.tang.ruler's RulerView: a SeekBar (0..100) that reports each progress change
 * as (value, String.valueOf(value)).
 */
package ke.tang.ruler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RulerView extends SeekBar {

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setOnRulerValueChangeListener(OnRulerValueChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onRulerValueChanged(progress, String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
