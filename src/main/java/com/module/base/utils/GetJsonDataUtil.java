/*
 * Reads an asset as UTF-8 text, line by line, into one string.
 */
package com.module.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file from assets (e.g. province.json).
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assets = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assets.open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a '\n', including the last, so a file without a final newline
                // comes back with one added.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error the text read so far is returned, which is empty if the file could
            // not be opened.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
