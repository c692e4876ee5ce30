// Stand-in for the Sinch analytics client library: the type that supplies stored preferences (no members used).
package com.sinch.sanalytics.client;

public interface SystemPreferences {
}
