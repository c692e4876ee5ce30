// Stand-in for the Sinch analytics client library: hands newInstance to the registered provider.
package com.sinch.sanalytics.client.spi;

public abstract class AbstractServiceProvider<T> {
    private volatile Provider<T> provider;

    public AbstractServiceProvider() {
    }

    public T newInstance(Object builder) {
        Provider<T> current = provider;
        if (current == null) {
            throw new IllegalStateException("No provider registered");
        }
        return current.newInstance(builder);
    }

    public void registerProvider(Provider<T> provider) {
        this.provider = provider;
    }
}
