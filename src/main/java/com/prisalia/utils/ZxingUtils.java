/*
 * Renders text as Code 128 barcodes or QR codes into ARGB_8888 bitmaps through ZXing. Each encoder
 * yields a BitMatrix whose set cells become opaque black pixels while the rest stay fully
 * transparent. The one-dimensional code and CreateTwoDCodeDip take sizes in dp converted by
 * SystemUtil.dip2px, while CreateTwoDCode takes pixels. Empty content or an encoding error yields
 * null.
 */
package com.prisalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class ZxingUtils {

    /**
     * 生成横向一维码
     * 默认250*50
     */
    public static Bitmap CreateOneDCode(Context context, String content) {
        // Uses a default size of 250 by 50 dp.
        return CreateOneDCode(context,content,250,50);
    }
    public static Bitmap CreateOneDCode(Context context, String content,int width,int height) {
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(content)){
            try {
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                // The bitmap is sized from the matrix's own width and height rather than the
                // requested ones.
                BitMatrix matrix = multiFormatWriter.encode(content, BarcodeFormat.CODE_128, SystemUtil.dip2px(context, width) , SystemUtil.dip2px(context, height));
                int w = matrix.getWidth();
                int h = matrix.getHeight();
                int[] pixels = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (matrix.get(x, y)) {
                            // Pixels are stored row by row at y * w + x; unset entries stay 0,
                            // which is fully transparent in ARGB.
                            pixels[y * w + x] = 0xff000000;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    public static Bitmap CreateTwoDCodeDip(Context context, String content, int width, int height) {
        // The dp conversion happens first, so the 100-pixel minimum below applies to the converted
        // values.
        return  CreateTwoDCode(context,content, SystemUtil.dip2px(context, width), SystemUtil.dip2px(context, height));
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     */
    public static Bitmap CreateTwoDCode(Context context, String content, int widthPix,
                                        int heightPix) {
        // Each dimension is checked separately, so 80 by 300 becomes 200 by 300.
        if (widthPix < 100) {
            widthPix = 200;
        }
        if (heightPix < 100) {
            heightPix = 200;
        }

        Bitmap bmp = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            if(TextUtils.isEmpty(content)){
                return bmp;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // UTF-8 lets Chinese and other non-ASCII text be encoded, and a margin of 1 keeps the
            // quiet zone one module wide.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // 图像数据转换，使用了矩阵转换
            BitMatrix matrix = multiFormatWriter.encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }

                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
