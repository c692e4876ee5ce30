/*
 * Stand-in for Android-Image-Cropper's CropImageView: only the Guidelines enum the app passes to
 * CropImage.ActivityBuilder.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private CropImageView() {
    }
}
