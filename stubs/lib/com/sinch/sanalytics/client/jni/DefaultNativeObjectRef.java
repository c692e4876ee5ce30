// Stand-in for the Sinch analytics client library: the default native object reference.
package com.sinch.sanalytics.client.jni;

public class DefaultNativeObjectRef implements NativeObjectRef {
}
