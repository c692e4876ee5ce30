// Stand-in for the Sinch analytics client library: a reference to a native object (none exists here).
package com.sinch.sanalytics.client.jni;

public interface NativeObjectRef {
}
