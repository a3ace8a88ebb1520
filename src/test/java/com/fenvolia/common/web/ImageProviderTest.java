/*
 * Writes bytes to the path ImageManager gives for a cached image name, then reads them through the
 * content URI ContentProviderImageManager builds for that name. The same resolver then asks for an
 * uncached name and for writing, and both return null.
 */
package com.fenvolia.common.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Cached images are served read-only through the app's content provider. */
@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {

    @Test
    public void cachedImageIsReadBackThroughItsContentUriAndNothingElseIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bytes include values above 127, so any text decoding on the way would alter them.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 255};
        File cached = new File(ImageManager.getCachedImage(app, "bubble.png"));
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(image);
        }

        ContentResolver resolver = app.getContentResolver();
        Uri uri = ContentProviderImageManager.GetContentUri(app, "bubble.png", false);
        try (InputStream in = resolver.openInputStream(uri)) {
            // The whole stream must match byte for byte.
            assertArrayEquals(image, in.readAllBytes());
        }

        // the provider opens no file for a name that isn't cached, nor for writing: no stream
        assertNull(resolver.openInputStream(ContentProviderImageManager.GetContentUri(app, "not-cached.png", false)));
        assertNull(resolver.openOutputStream(uri));
    }
}
