package util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The Uri of a media item given as a "content://" text or a file path: the MediaStore entry of
 * the file when the system has indexed it (the form other apps can open), else the file itself.
 */
public class MediaUriResolver {
    public static Uri resolve(Context context, String path) {
        if (path.startsWith("content://")) {
            return Uri.parse(path);
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        }
        return Uri.fromFile(new File(path));
    }
}
