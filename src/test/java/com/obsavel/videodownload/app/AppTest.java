package com.obsavel.videodownload.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;
import com.sysalor.ad.AdManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

import database.DatabaseHelper;
import kotlinx.android.synthetic.main.activity_main.ActivityMainKt;
import server.SocialServer;
import server.VendorServer;
import storage.StoragePaths;

/**
 * What the Robolectric test classes share: the replacement servers of stubs/server for the class, the OkDownload reset
 * after each test (else the next test's Application fails), and the set-up steps that several classes take.
 */
public abstract class AppTest {
    protected static VendorServer vendor;
    protected static SocialServer social;

    @BeforeClass
    public static void startServers() throws Exception {
        vendor = VendorServer.start();
        social = SocialServer.start();
    }

    @AfterClass
    public static void stopServers() {
        social.stop();
        vendor.stop();
    }

    @After
    public void resetOkDownload() {
        OkDownloadReset.reset();
    }

    public static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    /** Not the first start: no language screen, no how-to, no disclaimer. */
    public static void setNotFirstRun() {
        prefs().edit().putBoolean("show_splash_launcher", false).putInt("show_instructions_version_code", 23)
                .putBoolean("disclaimer_is_show", true).commit();
    }

    /** Not the first start, logged out, an empty database and room on the storage. */
    public static void prepareDownloads() {
        setNotFirstRun();
        CookieManager.getInstance().removeAllCookies(null);
        UrlDownloadFragment.retryCount = 0;
        // Robolectric's file systems report no free space, and OkDownload checks it before writing.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(StoragePaths.getDownloadDir(), 1 << 20, 1 << 20, 1 << 20);
        clearTables("file_info", "poster_info");
    }

    /** Empties tables of the database, whose helper outlives each test's Application. */
    public static void clearTables(String... tables) {
        DatabaseHelper.init(ApplicationProvider.getApplicationContext());
        for (String table : tables) {
            DatabaseHelper.getInstance().getWritableDatabase().delete(table, null, null);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's downloads and loads run on other threads), at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static MainActivity startMain() {
        return startMain(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
    }

    public static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** Taps a tab of the main screen (its own tab bar: a page may hold a view of the same id). */
    public static void tapTab(MainActivity main, int index) {
        ActivityMainKt.getTabLayoutMainActivity(main).getTabAt(index).getCustomView().performClick();
        idle();
    }

    /** The screen's fragment of that type. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The next activity that the screen started of that type (the ones before it dropped), or null. */
    public static Intent nextStartedOf(Activity activity, Class<? extends Activity> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(type.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    public static ShadowNotificationManager notifications() {
        Context app = ApplicationProvider.getApplicationContext();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    public static void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** How many impressions of the first ad unit of the placement the analytics logged. */
    public static int impressions(String placement) {
        String unit = AdManager.Companion.getInstance().getAdBeans(placement).get(0).getId();
        int n = 0;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).getLoggedEvents()) {
            if (e.name.equals("Ad_Impression_Revenue") && unit.equals(e.params.getString("ad_unit_name"))) n++;
        }
        return n;
    }
}
