/*
 * Stand-in for ke.tang.ruler's OnRulerValueChangeListener: told of each RulerView value change.
 */
package ke.tang.ruler;

public interface OnRulerValueChangeListener {
    void onRulerValueChanged(int value, String displayValue);
}
