/*
 * Passes the outcome of an HTTP request to native code: complete and completeExceptionally have
 * native bodies, and getNativeRef exposes the native reference held here.
 */
package com.sinch.sanalytics.client.jni;

import java.util.Map;

public class HttpRequestCallback implements com.sinch.sanalytics.client.HttpRequestCallback,
        NativeObjectHolder {
    /**
     * Each callback gets its own reference when it is created, and the field is final, so it is
     * never replaced.
     */
    public final NativeObjectRef mNativeObject = new DefaultNativeObjectRef();

    @Override
    public native void complete(int status, Map headers,
                                 byte[] data);

    @Override
    public native void completeExceptionally(Exception e);

    @Override
    public NativeObjectRef getNativeRef() {
        return mNativeObject;
    }
}
