/*
 * Holds shared string constants: two key names and a sales contact page address.
 */
package com.evvefen.app.view.shuftipro;

public class DbConstants {

    public static final String SECRET_KEY = "secret_key";
    public static final String CLIENT_ID = "client_id";

    public static final String SHUFTIPRO_SALES = "https://shuftipro.com/contact-us/";
}
