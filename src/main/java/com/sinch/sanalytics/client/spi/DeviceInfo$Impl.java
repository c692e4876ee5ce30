/*
 * Service provider for DeviceInfo; every behavior is inherited from AbstractServiceProvider.
 */
package com.sinch.sanalytics.client.spi;

public final class DeviceInfo$Impl extends
    AbstractServiceProvider<com.sinch.sanalytics.client.DeviceInfo>
{
  DeviceInfo$Impl() {
  }
}
