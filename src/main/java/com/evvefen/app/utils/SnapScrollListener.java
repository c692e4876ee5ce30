/*
 * Reports the adapter position of the view a SnapHelper would snap to, but only when it differs
 * from the last position reported. Both scroll callbacks funnel into notifySnapPositionChange, and
 * the behaviour chosen at construction decides whether every scroll step or only the return to
 * idle triggers the check. The last position is held per listener instance, so sharing one
 * instance between lists would mix their positions.
 */
package com.evvefen.app.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Tells the listener when the position a SnapHelper snaps to changes, while scrolling or once the
 * scroll settles, as the behaviour says. NO_POSITION (-1) is reported when nothing is snapped.
 */
public class SnapScrollListener extends RecyclerView.OnScrollListener {

    public enum Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public interface OnSnapPositionChangeListener {
        void onSnapPositionChange(int position);
    }

    private final SnapHelper snapHelper;
    private final Behavior behavior;
    private final OnSnapPositionChangeListener listener;
    /**
     * Starts at NO_POSITION, so a first check that finds no snap view reports nothing.
     */
    private int snapPosition = RecyclerView.NO_POSITION;

    public SnapScrollListener(SnapHelper snapHelper, Behavior behavior, OnSnapPositionChangeListener listener) {
        this.snapHelper = snapHelper;
        this.behavior = behavior;
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifySnapPositionChange(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapPositionChange(recyclerView);
        }
    }

    private void notifySnapPositionChange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        // A missing layout manager and a missing snap view both give NO_POSITION.
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        // E.g. moving from item 2 to 3 reports 3 once; later scroll steps still on 3 report
        // nothing. The position is stored even when no listener is set.
        if (position != snapPosition) {
            snapPosition = position;
            if (listener != null) {
                listener.onSnapPositionChange(position);
            }
        }
    }
}
