package com.dalverel.iswmobilesdk.shared.services;

/**
 * Generic callback that receives the result or the error of a request
 */
public interface Callback<T> {

    /**
     * Handle the result or error for the request
     *
     * @param result the result gotten from the service
     * @param error  the error thrown in the service
     */
    void onResult(T result, Throwable error);
}
