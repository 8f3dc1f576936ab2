package com.obsavel.videodownload.utils;

/**
 * Where the app's requests go. A URL keeps the host that the code names unless the setting
 * {@code server.<host>} (a system property, e.g. {@code server.www.instagram.com=http://127.0.0.1:8080})
 * points that host at another server, such as the replacement servers in stubs/.
 */
public final class ServerConfig {
    private ServerConfig() {
    }

    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String host = end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
        String target = System.getProperty("server." + host);
        if (target == null || target.isEmpty()) {
            return url;
        }
        return end < 0 ? target : target + url.substring(end);
    }
}
