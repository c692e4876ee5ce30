/*
 * Static entry point to one shared SystemPreferences$Impl: registerProvider gives it a provider,
 * and newInstance has it build SystemPreferences from the given builder object.
 */
package com.sinch.sanalytics.client.spi;

public final class SystemPreferences {
  public static final SystemPreferences$Impl sServiceProvider = new SystemPreferences$Impl();

  public static com.sinch.sanalytics.client.SystemPreferences newInstance(
      Object builder) {
    return sServiceProvider.newInstance(builder);
  }

  public static void registerProvider(
      Provider<com.sinch.sanalytics.client.SystemPreferences> provider) {
    sServiceProvider.registerProvider(provider);
  }
}
