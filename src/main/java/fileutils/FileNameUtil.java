package fileutils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * File checks by path and name.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The MIME type for the file name's extension, such as "video/mp4" or "image/jpeg"; empty
     * when the extension is unknown.
     */
    public static String getFileType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        if (type == null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
            }
        }
        return type != null ? type : "";
    }
}
