/*
 * Empty class with no fields or methods and no state.
 */
package com.sinch.sanalytics.client.spi;

public class SystemPreferences$1
{
}
