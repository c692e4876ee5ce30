// Stand-in for the ShuftiPro KYC SDK: shared document-verification settings.
package com.solvania.sdk.models;

import java.util.ArrayList;

public class DocumentVerification {
    public static DocumentVerification instance;

    public boolean extractName, extractDob, extractDocumentNumber, extractExpiryDate, extractIssueDate;
    public ArrayList<String> supportedTypes;

    public static DocumentVerification getInstance() {
        if (instance == null) {
            instance = new DocumentVerification();
        }
        return instance;
    }

    public void setSupportedTypes(ArrayList<String> supportedTypes) {
        this.supportedTypes = supportedTypes;
    }

    public void extractName(boolean extractName) {
        this.extractName = extractName;
    }

    public void extractDob(boolean extractDob) {
        this.extractDob = extractDob;
    }

    public void extractDocumentNumber(boolean extractDocumentNumber) {
        this.extractDocumentNumber = extractDocumentNumber;
    }

    public void extractExpiryDate(boolean extractExpiryDate) {
        this.extractExpiryDate = extractExpiryDate;
    }

    public void extractIssueDate(boolean extractIssueDate) {
        this.extractIssueDate = extractIssueDate;
    }
}
