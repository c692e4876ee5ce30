/*
 * Callback an adapter uses to ask its owner to load the next page of items.
 */
package com.evvefen.app.utils;

public interface PaginationAdapterCallback
{
    void loadMoreItems();
}
