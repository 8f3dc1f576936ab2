/*
 * Reads a text file from the app's assets into a String and parses a JSON array into a list of
 * strings. Neither method throws on bad input. A failed asset read returns whatever bytes were
 * read before the failure, which is an empty string if the file never opened. A JSON failure
 * returns an empty list.
 */
package com.sysalor.ad.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

import kotlin.collections.EmptyList;

public final class FileUtil {
    public static final FileUtil INSTANCE = new FileUtil();

    public final String getAssetsFile(Context context, String fileName) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            // A null name throws NullPointerException here, which the catch below absorbs, so the
            // method returns an empty string.
            InputStream inputStream = context.getAssets().open(Objects.requireNonNull(fileName));
            bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at end of stream, and the loop stops on any value that is not
            // positive.
            while ((count = bis.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the buffered stream also closes the asset stream it wraps.
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Decodes the collected bytes with the platform's default charset.
        return outputStream.toString();
    }

    public final List<String> jsonToList(String json) {
        List<String> arrayList = null;
        try {
            arrayList = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Elements that are not strings are converted to text by getString.
                arrayList.add(array.getString(i));
            }
        } catch (Throwable e) {
            // Any failure, even one partway through the array, discards the elements already added
            // and returns Kotlin's shared read-only empty list, so callers must not add to the
            // result.
            arrayList = EmptyList.INSTANCE;
        }

        return arrayList;
    }
}
