/*
 * Returns a fixed version name and a fixed build id string, both hard-coded.
 */
package com.welrovex.mobile.android.details;

public class SdkVersion
{
    public static String getVersionName()
    {
        return "2.2.0";
    }

    public static String getBuildId()
    {
        return "HEAD.1444751109276";
    }
}
