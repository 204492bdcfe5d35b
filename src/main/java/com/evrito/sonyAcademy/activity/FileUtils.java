/*
 * Turns a picked Uri into a File. A file Uri maps directly to its path; a content Uri is copied
 * into the app cache under the Uri's last path segment.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives the file behind a picked Uri: a file Uri's own file, or a copy of a content Uri's bytes in the cache,
 * under the Uri's last name.
 */
public class FileUtils {

    public File getFileFromUri(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // A second pick with the same last segment overwrites the earlier copy in the cache.
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read stops returning bytes. Try-with-resources closes
            // both streams even when a write fails.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
