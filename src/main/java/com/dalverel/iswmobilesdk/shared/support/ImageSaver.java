package com.dalverel.iswmobilesdk.shared.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A helper class that supports image saving in the downloads directory.
 */
public final class ImageSaver {
    /**
     * Saves the image to the public downloads directory and returns the image name or null on error
     *
     * @param context  The context to use in saving the image, preferably the activity context
     * @param bitmap   The bitmap to be saved
     * @param fileName The filename to use
     * @return name of the saved image file
     */
    public static String saveBitmapToDownloads(Context context, Bitmap bitmap, String fileName) {
        // Returns null when the permission is missing or writing throws. Callers must treat null
        // as "not saved".
        try {
            // make sure we access storage
            if (!hasStoragePermission(context)) return null;

            // get the public download directory
            File downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // ".png" is always appended. A file of the same name in Downloads is overwritten.
            String imageName =  fileName + ".png";
            String filePath = downloadsPath.getPath() + File.separator + imageName;

            File file = new File(filePath);
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // Compress into png format image at 100% quality
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();

                // close
                fOut.close();
            } catch (IOException e) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
                file.delete();
                throw e;
            }

            // return the name of the image stored
            return file.getName();

        } catch (IOException io) {
            io.printStackTrace();
        }

        return null;
    }

    /**
     * The check uses the application context, so any context from the same app gives the same
     * answer.
     */
    public static boolean hasStoragePermission(Context context) {
        // check permission
        return ContextCompat.checkSelfPermission(
                context.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
