package com.obsavel.videodownload.app;

import com.liulishuo.okdownload.OkDownload;

import java.lang.reflect.Field;

/**
 * Robolectric starts a new Application for each test in the same process, while OkDownload keeps the singleton
 * that ForInsApplication installs in a static field that may be set only once: each test clears it when it ends.
 */
public final class OkDownloadReset {
    private OkDownloadReset() {
    }

    public static void reset() {
        try {
            Field singleton = OkDownload.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
