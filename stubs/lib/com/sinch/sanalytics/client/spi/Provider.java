// Stand-in for the Sinch analytics client library: makes a service instance from a builder object.
package com.sinch.sanalytics.client.spi;

public interface Provider<T> {
    T newInstance(Object builder);
}
