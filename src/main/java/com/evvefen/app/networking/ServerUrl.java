package com.evvefen.app.networking;

public class ServerUrl {

    /**
     * Base URL must end with "/" for Retrofit to resolve relative paths. The system property
     * wallet.server.url points it at another server (a local one for tests).
     */
    public static String getSerVerUrl() {
        return System.getProperty("wallet.server.url", "https://backend.example/prow/x/");
    }


    /**
     * The geo-IP service; the system property wallet.geoip.url points it at another server.
     */
    public static String Main_UrlJSON = System.getProperty("wallet.geoip.url", "http://ip-api.com/");
    public static String TeamsandCondition = "https://partner.example/points-redemption/apis/";



    /**
     * hh is the 12-hour clock, so the AM/PM marker tells 13:00 (01 PM) from 01:00 (01 AM).
     */
    public static String ShowDateFormat = "EEEE MMMM dd, yyyy hh:mm:ss a";
    public static String APIResponseDateFormat = "yyyy-MM-dd HH:mm:ss" ;



}
