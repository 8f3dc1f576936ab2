/*
 * Robolectric tests for pasting a post link on the main screen, which parses it against the local
 * social server, may show a choice dialog, saves the media under DCIM/1InsDownloader and records
 * each file in file_info. The tests only put text on the clipboard and then expect the main screen
 * to react without any click. The helpers paste, finished, assertDownloaded and latestDialog, and
 * the JPEG and MP4 contents, are public static so FacebookFragmentTest can reuse them. The tests
 * also cover a blank paste, a page whose view is made again, the retry dialog that offers the
 * login on the third failure, and Facebook links with HD and SD choices and with the login flow.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import db.DbUtils;
import download.DownloadItem;
import network.NetworkUtils;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** Paste a post link on the browser page: parse, choose, download into the folder and file_info. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest extends AppTest {
    /**
     * The bytes the server serves as media, compared byte for byte with the saved files.
     */
    public static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    public static final byte[] MP4 = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 9, 8, 7};

    @Before
    public void prepare() {
        // Runs before every test, so each starts from the same download state.
        prepareDownloads();
    }

    /**
     * Only sets the primary clip, labelled "link". Any reaction to it comes from the app.
     */
    static void paste(String text) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    public static List<DownloadItem> finished() {
        // Only rows with download_type 1 are counted, and the tests treat these as completed
        // downloads.
        return DbUtils.queryFileInfo("select * from file_info where download_type = 1");
    }

    /**
     * Waits until exactly count rows exist, then checks row i against contents[i] in query order.
     * For example, count 2 with JPEG and second expects row 0 to hold JPEG and row 1 to hold
     * second. contents must have at least count entries, or indexing past its end throws.
     */
    public static void assertDownloaded(int count, byte[]... contents) throws Exception {
        waitFor(() -> finished().size() == count);
        List<DownloadItem> rows = finished();
        for (int i = 0; i < count; i++) {
            File file = rows.get(i).getFile();
            assertTrue(file.getAbsolutePath().contains("DCIM/1InsDownloader"));
            assertArrayEquals(contents[i], Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * Fails unless a dialog exists and is still showing, so a dismissed dialog cannot pass as the
     * current one.
     */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pastedInstagramPhotoPostDownloadsEveryPhoto() throws Exception {
        byte[] second = {(byte) 0xFF, (byte) 0xD8, 9, 9, (byte) 0xFF, (byte) 0xD9};
        // The second image has bytes of its own, so the check in assertDownloaded also proves the
        // order of the files.
        social.addInstagramPost("PHOTO1", "anna", "beach #sun").addImage(JPEG).addImage(second);
        MainActivity main = startMain();
        paste("https://www.instagram.com/p/PHOTO1/");
        assertDownloaded(2, JPEG, second);
        // The saved row keeps the post link exactly as pasted and the name of the poster.
        assertEquals("https://www.instagram.com/p/PHOTO1/", finished().get(0).getPostUrl());
        assertEquals("anna", finished().get(0).getPosterName());
        // A finished download also starts DownloadInfoActivity.
        assertNotNull(nextStartedOf(main, DownloadInfoActivity.class));
    }

    @Test
    public void instagramVideoPostOffersVideoOrCoverThenDownloadsTheChoice() throws Exception {
        social.addInstagramPost("VIDEO1", "ben", "").addVideo(MP4, JPEG);
        startMain();
        paste("https://www.instagram.com/reel/VIDEO1/");
        // Another dialog may be the latest one before the choice dialog appears, so the wait looks
        // for the choice dialog's cover box.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cbChooseCover) != null);
        Dialog choose = latestDialog();
        ((CheckBox) choose.findViewById(R.id.cbChooseVideo)).setChecked(false);
        ((CheckBox) choose.findViewById(R.id.cbChooseCover)).setChecked(true);
        // With video unticked and cover ticked, only the cover is saved: one JPEG file whose name
        // ends in .jpg.
        choose.findViewById(R.id.tvChooseDownload).performClick();
        assertDownloaded(1, JPEG);
        assertTrue(finished().get(0).getFile().getName().endsWith(".jpg"));
    }

    @Test
    public void blankPasteSaysPasteALinkFirst() {
        startMain();
        // Whitespace-only text counts as an empty link and shows the str_url_empty toast.
        paste("   ");
        idle();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.str_url_empty),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browserPageMadeAgainTakesEachPasteOnce() {
        MainActivity main = startMain();
        BrowserFragment browser = page(main, BrowserFragment.class);
        // its view is made again, as on a return from the back stack
        main.getSupportFragmentManager().beginTransaction().detach(browser).commitNow();
        // Attaching the fragment again builds its view again.
        main.getSupportFragmentManager().beginTransaction().attach(browser).commitNow();
        idle();
        paste("   ");
        idle();
        // One paste must give exactly one toast. A clipboard listener added a second time when the
        // view is rebuilt would give two.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void failedParseOffersRetryAndEveryThirdFailureTheLogin() throws Exception {
        MainActivity main = startMain();
        // NOSUCH is not on the server, so the parse fails, shows the str_analyse_no toast and then
        // a retry AlertDialog.
        paste("https://www.instagram.com/p/NOSUCH/");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(main.getString(R.string.str_analyse_no), ShadowToast.getTextOfLatestToast());
        // Failures 2 and 3 each come from clicking Retry. Waiting for a dialog other than the one
        // just clicked makes sure the next failure's dialog has appeared.
        for (int failure = 2; failure <= 3; failure++) {
            Dialog retry = ShadowDialog.getLatestDialog();
            ((AlertDialog) retry).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            waitFor(() -> ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // The static counter counts all three failed attempts.
        assertEquals(3, UrlDownloadFragment.retryCount);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After the third failure the dialog's positive button starts InsLoginActivity and stores
        // is_choose_story as true.
        assertNotNull(nextStartedOf(main, InsLoginActivity.class));
        assertTrue(prefs().getBoolean("is_choose_story", false));
    }

    @Test
    public void facebookLinkOffersHdAndSdThenDownloadsTheChoice() throws Exception {
        // HD content that differs from MP4, so the saved file shows which quality was picked.
        byte[] hd = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'h', 'd'};
        // Friends only: it takes the session where the app keeps it (an Instagram login keeps only that one).
        social.addFacebookVideo("111", "Cats", "my cats #cat").setHd(hd).setSd(MP4).loginRequired = true;
        // The session cookie is set on m.facebook.com before the paste, as the video needs a
        // login.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=42");
        startMain();
        paste("https://www.facebook.com/watch/?v=111");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlDialogFacebookDownloadSd) != null);
        Dialog dialog = latestDialog();
        // The HD row shows because this video has an HD file.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlDialogFacebookDownloadHd).getVisibility());
        // Picking SD saves the MP4 bytes, in a file whose name starts with facebook_.
        dialog.findViewById(R.id.rlDialogFacebookDownloadSd).performClick();
        assertDownloaded(1, MP4);
        assertTrue(finished().get(0).getFile().getName().startsWith("facebook_"));
    }

    @Test
    public void loggedOutFacebookLinkAsksForLoginAndParsesAfterIt() throws Exception {
        // No Facebook cookie is set in this test, so the paste shows the login tip rather than a
        // parse result.
        social.addFacebookVideo("222", "Dogs", "").setSd(MP4);
        MainActivity main = startMain();
        paste("https://www.facebook.com/watch/?v=222");
        idle();
        Dialog login = latestDialog();
        assertEquals(main.getString(R.string.dlg_fb_login_tip),
                ((TextView) login.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = nextStartedOf(main, FbLoginActivity.class);
        assertNotNull(next);
        // Confirming only starts the login screen, and no session exists yet.
        assertFalse(NetworkUtils.isFacebookLoggedIn());

        FbLoginActivity fb = Robolectric.buildActivity(FbLoginActivity.class, next).setup().get();
        WebView web = fb.findViewById(R.id.webView);
        // A c_user cookie plus a finished load of home.php act as a completed login: the login
        // activity finishes and isFacebookLoggedIn turns true.
        CookieManager.getInstance().setCookie("https://www.facebook.com/", "c_user=42");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.facebook.com/home.php");
        assertTrue(fb.isFinishing());
        assertTrue(NetworkUtils.isFacebookLoggedIn());

        // Written as watch?v= without the slash, this link is accepted too. The video has only SD,
        // so the HD row is GONE.
        paste("https://www.facebook.com/watch?v=222");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlDialogFacebookDownloadSd) != null);
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.rlDialogFacebookDownloadSd).getVisibility());
        assertEquals(View.GONE, latestDialog().findViewById(R.id.rlDialogFacebookDownloadHd).getVisibility());
    }
}
