/*
 * Empty final class with no fields, methods or state of its own.
 */
package com.sinch.sanalytics.client.jni;

public final class ClassLoaderDummy {
}
