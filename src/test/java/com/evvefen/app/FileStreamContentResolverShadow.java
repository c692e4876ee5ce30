package com.evvefen.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.FileNotFoundException;

/**
 * Host setting: Robolectric's image decoder cannot read an Android file descriptor on the JVM, so
 * an image shown from a file Uri (ImageView.setImageURI) fails to decode. For file Uris the
 * resolver hands out no descriptor, and the decoder reads the file as a stream instead, the way
 * Android's ImageDecoder does for files it cannot open as descriptors.
 */
@Implements(value = ContentResolver.class, isInAndroidSdk = false)
public class FileStreamContentResolverShadow extends ShadowContentResolver {

    @RealObject
    private ContentResolver resolver;

    @Implementation
    protected AssetFileDescriptor openAssetFileDescriptor(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return null;
        }
        return reflector(Resolver.class, resolver).openAssetFileDescriptor(uri, mode, signal);
    }

    @ForType(ContentResolver.class)
    interface Resolver {
        @Direct
        AssetFileDescriptor openAssetFileDescriptor(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException;
    }
}
