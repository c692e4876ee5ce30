// Stand-in for the Sinch analytics client library: an object tied to a native object.
package com.sinch.sanalytics.client.jni;

public interface NativeObjectHolder {
    NativeObjectRef getNativeRef();
}
