package com.obsavel.videodownload.mvvm.ui.fragment;

import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.MP4;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.assertDownloaded;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.finished;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.idle;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.latestDialog;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.main;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.page;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.util.Base64;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.OkDownloadReset;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import server.SocialServer;
import server.VendorServer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The Facebook page of the discover tab: its script's bridge call, the quality dialog, the source switch. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFragmentTest {
    static VendorServer vendor;
    static SocialServer social;

    @BeforeClass
    public static void startServers() throws Exception {
        vendor = VendorServer.start();
        social = SocialServer.start();
    }

    @AfterClass
    public static void stopServers() {
        vendor.stop();
        social.stop();
    }

    @After
    public void resetOkDownload() {
        OkDownloadReset.reset();
    }

    @Before
    public void facebookChosen() {
        BrowserFragmentTest.prepare();
        prefs().edit().putBoolean("is_choose_story", true).putInt("story_type", 2).commit();
    }

    static android.content.SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    static MainContainerFragment container() {
        return page(main(), MainContainerFragment.class);
    }

    @Test
    public void bridgeCallOpensTheQualityDialogAndTheChosenQualityDownloads() throws Exception {
        byte[] hd = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'h', 'd'};
        SocialServer.FacebookVideo video = social.addFacebookVideo("333", "Birds", "").setHd(hd).setSd(MP4);
        FacebookFragment page = (FacebookFragment) container().currentFragment;
        String info = "{\"src\":\"" + social.facebookMediaUrl(video.sd) + "\",\"videoID\":\"333\","
                + "\"text\":\"<p>Birds</p>singing\",\"headNameText\":\"<strong>Dan</strong>\","
                + "\"headThumbText\":\"url(\\\"h.jpg\\\")\",\"videoThumbText\":\"url(\\\"v.jpg\\\")\"}";
        page.new JsBridge().processVideo(Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlDialogFacebookDownloadHd) != null);
        Dialog dialog = latestDialog();
        assertEquals("Birds\nsinging", ((TextView) dialog.findViewById(R.id.tvDialogFacebookTitle)).getText().toString());
        dialog.findViewById(R.id.rlDialogFacebookDownloadHd).performClick();
        assertDownloaded(1, hd);
        assertTrue(finished().get(0).getFile().getName().startsWith("facebook_"));
    }

    @Test
    public void headerSwitchesTheSourceToInstagram() {
        MainContainerFragment container = container();
        container.currentFragment.requireView().findViewById(R.id.llHomeChooseStory).performClick();
        Dialog chooser = latestDialog();
        chooser.findViewById(R.id.rlGuideChooseStoryIns).performClick();
        chooser.findViewById(R.id.tvGuideChooseStoryOk).performClick();
        idle();
        assertEquals(1, prefs().getInt("story_type", 0));
        assertTrue(container.currentFragment instanceof InsLoginFragment);
    }
}
