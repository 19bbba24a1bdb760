/*
 * Standard Base64 encoding and decoding built on one alphabet table. INDEX is its reverse lookup
 * and is filled once when the class loads. encode turns each 3-byte group into 4 characters and
 * pads a short last group with '='. decode feeds 6-bit values into a bit buffer, writes a byte
 * whenever 8 bits are ready, and stops at the first '='.
 */
package com.prisalia.utils;

import java.io.ByteArrayOutputStream;

/**
 * Base64编解码(标准字母表，带=补位，编码不换行；解码忽略换行等非编码字符)
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Covers ASCII 0–127 only; -1 marks every character outside the alphabet.
     */
    private static final int[] INDEX = new int[128];

    static {
        for (int i = 0; i < INDEX.length; i++) {
            INDEX[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // Exact output length, e.g. 5 bytes → (5+2)/3*4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(ALPHABET[b0 >> 2]);
            sb.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
            // With one byte left in the last group, two characters plus "==" are written; with two
            // bytes left, three characters plus "=".
            sb.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
            sb.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
        }
        return sb.toString();
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '=') {
                break;
            }
            // Skipping non-alphabet characters is what makes line breaks and spaces inside the
            // input harmless.
            if (c >= 128 || INDEX[c] < 0) {
                continue;
            }
            buffer = (buffer << 6) | INDEX[c];
            bits += 6;
            // For example, after "TW" the buffer holds 12 bits, one byte is written and 4 bits
            // stay. Bits pushed out of the top of the int are never read again.
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
