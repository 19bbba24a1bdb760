/*
 * Resolves a picked image Uri to a readable file path. file: URIs give their path directly, while
 * media-document URIs and other content URIs are looked up in the MediaStore DATA column through
 * getDataColumn. When that yields nothing readable, copyToCache streams the content into the cache
 * folder and returns that copy's path instead.
 */
package com.module.base.kit.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path of a picture picked from the gallery.
 */
public class GetImagePath {

    /**
     * The file behind the uri. When the provider gives no file path, the picture is copied into
     * the app's cache folder and that copy's path is returned; null if it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // Returned without checking that the file exists or can be read.
            return uri.getPath();
        }
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id has the form type:id, so "image:42" is queried as _ID=42 in the
            // external images table; any other type leaves path null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2 && "image".equals(split[0])) {
                path = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content URIs, including document URIs from other providers, are asked directly
            // for their DATA column.
            path = getDataColumn(context, uri, null, null);
        }
        // A listed path that the app cannot read also falls through to the copy.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Null when the provider has no DATA column; query failures are logged and also
                // give null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            // Each call writes a new timestamped file with a .jpg name, whatever the image type.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
