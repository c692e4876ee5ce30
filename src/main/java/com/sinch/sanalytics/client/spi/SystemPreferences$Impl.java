/*
 * Service provider for SystemPreferences; every behavior is inherited from
 * AbstractServiceProvider.
 */
package com.sinch.sanalytics.client.spi;

public final class SystemPreferences$Impl extends
    AbstractServiceProvider<com.sinch.sanalytics.client.SystemPreferences>
{
  SystemPreferences$Impl() {
  }
}
