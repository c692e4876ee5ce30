/*
 * Returns the file path behind a Uri: content Uris go through a MediaStore DATA column query, and
 * anything else yields the Uri's own path part.
 */
package com.evvefen.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a file or media content Uri into a file path.
 */
public class UriHelper {

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // try-with-resources closes the cursor, and a null cursor is simply skipped.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
            // No cursor or no row gives null.
            return null;
        }
        return uri.getPath();
    }
}
