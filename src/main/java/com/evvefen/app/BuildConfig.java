package com.evvefen.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvefen.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstore";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "0.0.32";
  public static final String MAILCHIMP_API_KEY = "YOUR_MAILCHIMP_API_KEY";
  public static final String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
}
