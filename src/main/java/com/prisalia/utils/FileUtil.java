/*
 * File helpers. One reads a PEM key from assets into a bare Base64 string, and one gives a
 * directory for cached images. The others render a View into a Bitmap and insert a Bitmap into the
 * media store, showing a toast for the result. Errors are logged through NotesUtil and not
 * rethrown, so callers see an empty string or a failure toast.
 */
package com.prisalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.prisalia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件相关：assets中的密钥、图片缓存目录、保存图片
 */
public class FileUtil {

    /**
     * 读取assets中的PEM密钥，去掉-----BEGIN/END-----行，返回Base64内容
     *
     * @param context
     * @param fileName
     * @return 读取失败返回""
     */
    public static String getKeyFromAssets(Context context, String fileName) {
        if (context == null || fileName == null || fileName.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and the dashed BEGIN/END lines are dropped, and the rest are joined
                // without newlines, so a key split over many lines comes back as one string.
                if (line.length() == 0 || line.startsWith("-----")) {
                    continue;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            // A read error is only logged; the stream is still closed in finally.
            NotesUtil.log("getKeyFromAssets:", fileName + " " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 图片缓存目录(应用缓存目录下)
     */
    public static File getImageCacheDir() {
        // Lives under the JVM temp directory property and is created with its parents on first
        // use.
        File dir = new File(System.getProperty("java.io.tmpdir"), "prisalia_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把view画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // A view that has not been laid out yet reports 0×0, which createBitmap rejects, so each
        // side is raised to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        String uri = null;
        try {
            // insertImage returns the new entry's URI string, or null if the insert fails; the
            // time in the title keeps names distinct.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "prisalia_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            NotesUtil.log("saveImageToGallery:", String.valueOf(e));
        }
        // Both a thrown exception and a null URI leave uri null, so both show the failure message.
        NotesUtil.alert(context, uri != null ? R.string.prisalia_msg_save_image_success
                : R.string.prisalia_msg_save_image_fail);
    }
}
