/*
 * Starts the app under Robolectric and checks that the Application named in the manifest runs its
 * start-up. It registers itself in AppContextHolder, gives OkDownload a 10 s connect timeout, and
 * asks vendor once for a cache code. It stores that code under mem_cache_code in prefs() only some
 * time later, so the test polls for it.
 */
package com.obsavel.videodownload.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.AppContextHolder;

/** The Application that the manifest names starts, sets up the app and asks the vendor for its config code. */
@RunWith(RobolectricTestRunner.class)
public class ForInsApplicationTest extends AppTest {
    @BeforeClass
    public static void reportCacheCode() throws Exception {
        // Set in @BeforeClass, before Robolectric creates the Application for the test, so the
        // answer is ready when start-up asks; 17 is the value read back at the end.
        vendor.setCacheCode("videoeditor.videomaker.trim.music.videoeditorforyoutube", 17);
    }

    @Test
    public void applicationFromManifestRunsItsStartUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof ForInsApplication);
        assertSame(app, AppContextHolder.instance);
        // a download gives up on a server that doesn't answer after 10 s
        assertEquals(10_000, ((DownloadOkHttp3Connection.Factory) OkDownload.with().connectionFactory()).builder().build().connectTimeoutMillis());

        // Polls for up to 10 s in 50 ms steps; 0 is the default read while nothing is stored, so
        // any non-zero value ends the wait.
        long deadline = System.currentTimeMillis() + 10_000;
        int code = 0;
        while (System.currentTimeMillis() < deadline) {
            code = prefs().getInt("mem_cache_code", 0);
            if (code != 0) {
                break;
            }
            Thread.sleep(50);
        }
        // Exactly one request was made, so start-up asks once and does not retry while the answer
        // is pending.
        assertEquals(1, vendor.cacheCodeRequests().size());
        assertEquals(17, code);
    }
}
