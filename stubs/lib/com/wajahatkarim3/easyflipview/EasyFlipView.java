/*
 * Stand-in for EasyFlipView: a FrameLayout whose first child is the front side and second the
 * back side; flipTheView() swaps which one is visible (no animation) and tells the listener.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView view, FlipState newCurrentSide);
    }

    private boolean frontSide = true;
    private OnFlipAnimationListener listener;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSides();
    }

    public boolean isFrontSide() {
        return frontSide;
    }

    public void flipTheView() {
        frontSide = !frontSide;
        showSides();
        if (listener != null) {
            listener.onViewFlipCompleted(this, frontSide ? FlipState.FRONT_SIDE : FlipState.BACK_SIDE);
        }
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        this.listener = listener;
    }

    private void showSides() {
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(frontSide ? VISIBLE : GONE);
            getChildAt(1).setVisibility(frontSide ? GONE : VISIBLE);
        }
    }
}
