/*
 * A scroll listener that asks for the next page once the last item comes into view. Subclasses
 * report whether a load is already running and whether the list has ended. onScrolled calls
 * loadMoreItems only when neither of these holds.
 */
package com.evvefen.app.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener
{
    public RecyclerView.LayoutManager layoutManager;

    public PaginationScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void loadMoreItems();

    public abstract boolean isLoading();

    public abstract boolean hasListEnded();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Stays 0 for other layout managers, so the check then treats the first item as the first
        // one visible.
        int firstVisibleItemPosition = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        // Fires when the visible count plus the first visible index reaches the total; for
        // example, 5 visible from index 15 with 20 items gives 20 >= 20. The >= 0 guard skips the
        // -1 returned when no item is laid out.
        if (!isLoading() && !hasListEnded() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
            loadMoreItems();
        }
    }
}
