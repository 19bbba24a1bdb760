package com.module.base.kit;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;

/**
 * Money arithmetic on amount strings, the gallery and sharing helpers.
 */
public class AppKit {

    private static BigDecimal toDecimal(String s) {
        if (AppTools.isEmpty(s)) return BigDecimal.ZERO;
        return new BigDecimal(s.trim());
    }

    /**
     * a + b as a yuan string, e.g. ("10.5", "2") -> "12.5".
     */
    public static String addString(String a, String b) {
        return toDecimal(a).add(toDecimal(b)).toPlainString();
    }

    /**
     * a - b, exact to the cent, e.g. ("10.00", "2.5") -> 7.5; negative when b is larger.
     */
    public static Double subString(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).doubleValue();
    }

    public static String getpackageNames(Context context) {
        return context.getPackageName();
    }

    /**
     * Adds a saved picture to the system gallery.
     */
    public static void insertImage(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Shares a picture to the given app (e.g. "com.tencent.mm").
     */
    public static void shareImage(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
