/*
 * Pairs two raw OkHttp response bodies, one for airtime billers and one for data billers, so they
 * can travel as a single result.
 */
package com.evvefen.app.models;

import okhttp3.ResponseBody;

public class ZippedResponse {

    public ResponseBody airtimeBillers;

    public ResponseBody dataBillers;

    /**
     * Each ResponseBody is a one-shot stream that the receiver must read or close.
     */
    public ZippedResponse(ResponseBody airtimeBillers, ResponseBody dataBillers) {
        this.airtimeBillers = airtimeBillers;
        this.dataBillers = dataBillers;
    }

    public ResponseBody getAirtimeBillers() {
        return airtimeBillers;
    }

    public ResponseBody getDataBillers() {
        return dataBillers;
    }

    public void setAirtimeBillers(ResponseBody airtimeBillers) {
        this.airtimeBillers = airtimeBillers;
    }

    public void setDataBillers(ResponseBody dataBillers) {
        this.dataBillers = dataBillers;
    }
}
