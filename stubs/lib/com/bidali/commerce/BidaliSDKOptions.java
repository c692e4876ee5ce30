/*
 * Stand-in for Bidali commerce's BidaliSDKOptions: what BidaliSDK.show needs. email is not used.
 */
package com.bidali.commerce;

import java.util.ArrayList;

public class BidaliSDKOptions {

    public final String apiKey;
    public String email;
    public ArrayList<String> paymentCurrencies;
    public BidaliSDK.BidaliSDKListener listener;

    public BidaliSDKOptions(String apiKey) {
        this.apiKey = apiKey;
    }
}
