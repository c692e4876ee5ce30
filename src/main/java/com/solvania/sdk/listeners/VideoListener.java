/*
 * Callback that receives a recorded video file together with a message string.
 */
package com.solvania.sdk.listeners;

import java.io.File;

public interface VideoListener {
    void onVideoRecorded(File mVideoFile, String message);
}
