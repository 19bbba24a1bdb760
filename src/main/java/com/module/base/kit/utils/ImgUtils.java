/*
 * Decodes an image file at reduced size, then recompresses it as JPEG until it is small enough.
 * getimage first reads only the bounds, picks a sample factor from the longer side and then
 * decodes; compressImage lowers the quality and decodes the result again.
 */
package com.module.base.kit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Loads a photo scaled down for upload.
 */
public class ImgUtils {

    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;
    private static final int MAX_KB = 200;

    /**
     * Decodes the file sampled down to about 480x800, then lowers the JPEG quality until it is
     * under 200 KB. Null when the file is missing or not an image.
     */
    public static Bitmap getimage(String srcPath) {
        if (srcPath == null) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) return null;
        int be = 1;
        if (w > h && w > MAX_WIDTH) {
            // The factor is truncated: 1920x1080 gives 1920/480 = 4, and a 1080x1920 portrait
            // gives 1920/800 = 2.
            be = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            be = (int) (h / MAX_HEIGHT);
        }
        if (be <= 0) be = 1;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) return null;
        return compressImage(bitmap);
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 per pass and stops at 10; the whole-KB division lets anything up to
        // 200.99 KB pass.
        while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // If the first pass at quality 100 already fits, the original bitmap is returned without
        // decoding again.
        if (quality == 100) return image;
        Bitmap out = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return out != null ? out : image;
    }
}
