/*
 * Holds two flags, for extracting the full address and the name, plus a list of type strings, in
 * one lazily created shared instance. The setters only store values, and the getters return them
 * unchanged.
 */
package com.solvania.sdk.models;

import java.util.ArrayList;

public class AddressVerification {
    public static AddressVerification instance;

    public boolean extractFullAddress, extractName;
    public ArrayList<String> supportedTypes;

    public static AddressVerification getInstance() {
        if (instance == null) {
            instance = new AddressVerification();
        }

        return instance;
    }

    public void extractFullAddress(boolean extractFullAddress) {
        this.extractFullAddress = extractFullAddress;
    }

    public void extractName(boolean extractName) {
        this.extractName = extractName;
    }

    /**
     * Stays null until setSupportedTypes is called, and the list is returned as it was stored.
     */
    public ArrayList<String> getSupportedTypes() {
        return supportedTypes;
    }

    public boolean isExtractFullAddress() {
        return extractFullAddress;
    }

    public boolean isExtractName() {
        return extractName;
    }

    public void setSupportedTypes(ArrayList<String> supportedTypes) {
        this.supportedTypes = supportedTypes;
    }
}
