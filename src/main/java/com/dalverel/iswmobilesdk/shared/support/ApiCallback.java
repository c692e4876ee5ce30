package com.dalverel.iswmobilesdk.shared.support;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback that forwards the response body or the error, on the main thread,
 * to the callback registered on this class. Each enqueued request is paired with a
 * [CancelToken] that can be used to cancel it.
 *
 * @param <T> The response type to be processed and returned.
 * @see Callback
 */
public final class ApiCallback<T> implements Callback<T> {

    /**
     * Set by enqueue. deliverResult reads it, so a result can only be delivered to a call that
     * went through enqueue.
     */
    public com.dalverel.iswmobilesdk.shared.services.Callback<T> resultCallback;
    public Call<T> call;
    public CancelToken cancelToken = new CancelToken();

    public ApiCallback(Call<T> call) {
        this.call = call;
    }

    @Override
    public final void onFailure(@NonNull Call<T> call, @NonNull Throwable throwable) {
        // clear cancel on -> [http request response]
        cancelToken.onCancel = null;

        // if the request was cancelled, exit...
        if (call.isCanceled()) return;

        // if not cancelled, handle request result
        if (!cancelToken.cancelled) {
            // Failure is dropped if either the Retrofit call or the token was cancelled, since a
            // cancel can come from either side.
            deliverResult(null, throwable);
        }
    }

    @Override
    public final void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // clear cancel on -> [http request response]
        cancelToken.onCancel = null;

        // if the request was cancelled, exit...
        if (cancelToken.cancelled) return;

        // get the body, return error if response was not successful...
        if (!response.isSuccessful()) {
            // handle response error
            deliverResult(null, new HttpException(response));
            return;
        }

        // Only a successful response reaches here, with a possibly null body and a null error.
        deliverResult(response.body(), null);
    }

    /**
     * Enqueues the wrapped call for processing.
     *
     * @param callback  A [com.dalverel.iswmobilesdk.shared.services.Callback] to handle the result once the response
     *                  has been processed.
     * @return A [CancelToken] associated with this request, that can be used to
     * cancel it at any time by calling [CancelToken.cancel] on it.
     */
    public final CancelToken enqueue(com.dalverel.iswmobilesdk.shared.services.Callback<T> callback) {
        resultCallback = callback;

        // enqueue in okhttp for processing
        call.enqueue(this);

        // cancel the request if cancel token is invoked
        cancelToken.onCancel = new Runnable() {
            @Override
            public final void run() {
                // This is registered only after enqueue. A token cancelled before then just sets
                // the flag, which both callbacks check.
                call.cancel();
            }
        };

        return cancelToken;
    }

    /**
     * Passes result of response processing to the main thread after a short delay,
     * notifying the callback on the main thread of the result.
     *
     * @param result The processed response result.
     * @param error  The error that occurred.
     */
    private void deliverResult(final T result, final Throwable error) {
        // Posting to the main looper lets onResult touch views. The 500 ms delay applies to every
        // result, success or error.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Cancellation is checked again here, so a cancel made during the 500 ms delay
                // drops the result.
                if (cancelToken.cancelled) return;
                resultCallback.onResult(result, error);
            }
        }, 500);
    }
}
