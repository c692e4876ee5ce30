/*
 * Reports which adapter position a SnapHelper has snapped a RecyclerView to. Depending on
 * scrollTrigger, the check runs either once scrolling settles to idle or on every scroll step.
 * Each check asks the SnapHelper for the snapped view and maps it to a position. The listener gets
 * the old and new positions only when the result differs from the stored snapPosition, which is
 * then updated. reset forces the stored position to 0.
 */
package com.dalverel.iswmobilesdk.modules.wallet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {

    public static final class ScrollTrigger {
        protected ScrollTrigger() {
        }

        /**
         * ON_SCROLL is 1 and ON_IDLE is 2; scrollTrigger must hold one of them, since any other
         * value disables both checks.
         */
        public static final int ON_SCROLL = 1, ON_IDLE = ON_SCROLL + 1;
        public static final int[] VALUES = {ON_SCROLL, ON_IDLE};
    }

    // Member variables
    public int scrollTrigger = ScrollTrigger.ON_IDLE;
    @Nullable
    public SnapPositionListener positionListener;
    /**
     * Starts at NO_POSITION (-1), so the first check that finds a snapped view at, say, position 2
     * reports (-1, 2).
     */
    public int snapPosition = RecyclerView.NO_POSITION;
    public SnapHelper snapHelper;

    /**
     * Constructor
     */
    public SnapScrollListener(@NonNull SnapHelper snapHelper, SnapPositionListener positionListener) {
        this.snapHelper = snapHelper;
        this.positionListener = positionListener;
    }

    private void notifySnapPositionIfChanged(@NonNull RecyclerView recyclerView) {
        int currentPosition = getSnapPosition(recyclerView);
        boolean positionChanged = snapPosition != currentPosition;
        if (positionChanged) {
            if (positionListener != null) {
                positionListener.onSnapPositionChanged(snapPosition, currentPosition);
            }
            snapPosition = currentPosition;
        }
    }

    public final void reset() {
        if (positionListener != null) {
            // Reports the move to 0 without comparing, so the listener is called even when
            // snapPosition is already 0.
            positionListener.onSnapPositionChanged(snapPosition, 0);
        }
        snapPosition = 0;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (scrollTrigger == ScrollTrigger.ON_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapPositionIfChanged(recyclerView);
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (scrollTrigger == ScrollTrigger.ON_SCROLL) {
            notifySnapPositionIfChanged(recyclerView);
        }
    }

    /**
     * Returns NO_POSITION when there is no layout manager or nothing to snap to; a stored position
     * then changes to -1 and that change is reported.
     */
    private int getSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(snapView);
        return position;
    }

    public interface SnapPositionListener {
        void onSnapPositionChanged(int previousPosition, int newPosition);
    }
}
