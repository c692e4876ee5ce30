/*
 * Static entry point to one shared HttpClient$Impl: registerProvider passes a provider to it, and
 * newInstance has it build an HttpClient from the given builder object.
 */
package com.sinch.sanalytics.client.spi;

public final class HttpClient {
    public static final HttpClient$Impl sServiceProvider = new HttpClient$Impl();

    public static com.sinch.sanalytics.client.HttpClient newInstance(
            Object builder) {
        return sServiceProvider.newInstance(builder);
    }

    public static void registerProvider(Provider<com.sinch.sanalytics.client.HttpClient> provider) {
        sServiceProvider.registerProvider(provider);
    }
}
