/*
 * Callback through which a tab fragment hands the page Meta it just loaded to its host.
 */
package com.evvefen.app.view.earnings;

import com.evvefen.app.models.Meta;

public interface EarningsListener {
    public void onEarningsFetched(Meta meta);
}
