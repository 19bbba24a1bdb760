/*
 * Turns a bitmap into PNG bytes and can recycle the bitmap once it has been compressed.
 */
package com.module.base.kit.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Util {

    /**
     * PNG bytes of a bitmap (WeChat thumbnails); recycles it when asked.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress has written the bytes, so callers passing true must
            // not use bmp afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
