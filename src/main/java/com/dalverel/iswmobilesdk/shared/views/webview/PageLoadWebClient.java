/*
 * Tracks WebView navigation so a PageLoadListener hears about page starts, finished pages, load
 * errors and one chosen resource URL. shouldOverrideUrlLoading loads each requested URL itself,
 * and if the current page had not finished, it marks the navigation as a redirect. onPageFinished
 * then withholds that finish and clears the flag. pageFinished and redirecting are shared between
 * these callbacks, so the order in which the WebView calls them decides what gets reported.
 */
package com.dalverel.iswmobilesdk.shared.views.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageLoadWebClient extends WebViewClient {

    /**
     * Compared in onLoadResource against every resource URL the WebView loads.
     */
    public String targetUrl;
    public PageLoadListener listener;
    public boolean pageFinished;
    public boolean redirecting;


    public PageLoadWebClient(String targetUrl, PageLoadListener listener) {
        this.targetUrl = targetUrl;
        this.listener = listener;
    }

    @Override
    public final void onLoadResource(WebView webView, String resource) {
        // Uses exact string equality, so the same resource with a different query or fragment does
        // not notify.
        if (resource.equals(targetUrl))
            if (listener != null)
                listener.onResourceLoaded();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The finish event of a page that redirects is swallowed, so onPageFinished fires only
        // once the final page loads.
        if (!redirecting)
            pageFinished = true;

        if (pageFinished && !redirecting) {
            //Done loading
            if (listener != null)
                listener.onPageFinished();
        } else
            redirecting = false;
    }


    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Cleared on each start so a finish recorded for the previous page cannot count for this
        // one.
        pageFinished = false;


        if (listener != null)
            listener.onPageStarted();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // A navigation requested before the current page finished is treated as a redirect. One
        // requested after the finish leaves redirecting unchanged.
        if (!pageFinished)
            redirecting = true;

        pageFinished = false;
        // Loading the URL here and returning true keeps the navigation inside this WebView, and
        // its events come back through these callbacks.
        view.loadUrl(url);

        return true;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Passes neither the request nor the error on, so listeners only learn that something
        // failed. pageFinished and redirecting are left unchanged.
        if (listener != null)
            listener.onError();
    }

    public interface PageLoadListener {
        void onPageStarted();

        void onPageFinished();

        void onError();

        void onResourceLoaded();
    }
}
