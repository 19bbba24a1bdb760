// Stand-in for android-pickers' ConvertUtils (library not served): reads a stream into a string.
package cn.addapp.pickers.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConvertUtils {

    /** Reads the whole stream as UTF-8 and closes it; "" when it cannot be read. */
    public static String toString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
