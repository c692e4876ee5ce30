/*
 * Static entry point to one shared DeviceInfo$Impl: registerProvider hands a provider to it, and
 * newInstance asks it to build a DeviceInfo from the given builder.
 */
package com.sinch.sanalytics.client.spi;

public class DeviceInfo {
    public static final DeviceInfo$Impl sServiceProvider = new DeviceInfo$Impl();

    public static com.sinch.sanalytics.client.DeviceInfo newInstance(
            Object builder) {
        return sServiceProvider.newInstance(builder);
    }

    public static void registerProvider(Provider<com.sinch.sanalytics.client.DeviceInfo> provider) {
        sServiceProvider.registerProvider(provider);
    }
}
