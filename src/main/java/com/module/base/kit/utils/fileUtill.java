/*
 * Checks the external storage state and writes a byte array to a file inside a folder, which it
 * creates when missing.
 */
package com.module.base.kit.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class fileUtill {

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the bytes to dir/fileName, creating the folder; true on success.
     */
    public static boolean writeToSdcard(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        // When the folder cannot be created, false is returned before any write is tried.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // An existing file with this name is overwritten, not appended to.
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on success and failure alike, and a failing close does not
            // change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
