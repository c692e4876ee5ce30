/*
 * Service provider for HttpClient; every behavior is inherited from AbstractServiceProvider.
 */
package com.sinch.sanalytics.client.spi;

public final class HttpClient$Impl extends
    AbstractServiceProvider<com.sinch.sanalytics.client.HttpClient>
{
  HttpClient$Impl() {
  }
}
