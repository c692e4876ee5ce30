package com.dalverel.iswmobilesdk.shared.support;

/**
 * Provides a mechanism for cancelling queued requests that have not been processed or
 * computed. When an item gets added to the queue, it's accompanied by a cancel token,
 * which can be used to cancel any operation that would have been carried out on it.
 */
public final class CancelToken {
    /**
     * ApiCallback clears this once a response or failure arrives, so a later cancel only sets the
     * flag.
     */
    public Runnable onCancel = null;
    public boolean cancelled = false;

    /**
     * Marks this token as cancelled, so whatever wrapper is listening for it can
     * stop, and runs the registered cancel action, if any.
     */
    public final void cancel() {
        // The flag is set before the action runs, so a callback racing with cancel already sees it
        // as cancelled.
        cancelled = true;
        if (onCancel != null) {
            onCancel.run();
        }
    }
}
