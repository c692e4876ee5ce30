/*
 * Stores one boolean flag in a lazily created shared instance. The setter writes it and
 * isFaceVerificationService reads it back, false until set.
 */
package com.solvania.sdk.models;

public class FaceVerification {
    public static FaceVerification instance;

    public boolean faceService;

    public static FaceVerification getInstance() {
        if (instance == null) {
            instance = new FaceVerification();
        }

        return instance;
    }

    public boolean isFaceVerificationService() {
        return faceService;
    }

    public void setFaceVerificationService(boolean faceService) {
        this.faceService = faceService;
    }
}
