/*
 * Robolectric tests for the Facebook page that the main container shows when Facebook is the
 * chosen source. Instead of running the page's script, the tests call its JsBridge.processVideo
 * with a Base64-encoded JSON object. They check the quality dialog and the download of the chosen
 * quality, the toast for a video that cannot be looked up, the SD spinner stopping when a size
 * cannot be fetched, and the header chooser that switches the source to Instagram. The download
 * checks reuse the static helpers of BrowserFragmentTest.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.MP4;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.assertDownloaded;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.finished;
import static com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragmentTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.obsavel.videodownload.app.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import server.SocialServer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The Facebook page of the discover tab: its script's bridge call, the quality dialog, the source switch. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFragmentTest extends AppTest {
    @Before
    public void facebookChosen() {
        prepareDownloads();
        // story_type 2 with is_choose_story true makes the container open on the Facebook page.
        // commit() writes at once, so startMain sees these values.
        prefs().edit().putBoolean("is_choose_story", true).putInt("story_type", 2).commit();
    }

    /**
     * Starts the main screen and returns its container, whose currentFragment is the Facebook page
     * under these preferences.
     */
    static MainContainerFragment container() {
        return page(startMain(), MainContainerFragment.class);
    }

    @Test
    public void bridgeCallOpensTheQualityDialogAndTheChosenQualityDownloads() throws Exception {
        byte[] hd = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'h', 'd'};
        SocialServer.FacebookVideo video = social.addFacebookVideo("333", "Birds", "").setHd(hd).setSd(MP4);
        FacebookFragment page = (FacebookFragment) container().currentFragment;
        // src points at the server's SD file. The title text is expected to come out as
        // "Birds\nsinging", so the closing paragraph tag becomes a line break and the other tags
        // are dropped.
        String info = "{\"src\":\"" + social.facebookMediaUrl(video.sd) + "\",\"videoID\":\"333\","
                + "\"text\":\"<p>Birds</p>singing\",\"headNameText\":\"<strong>Dan</strong>\","
                + "\"headThumbText\":\"url(\\\"h.jpg\\\")\",\"videoThumbText\":\"url(\\\"v.jpg\\\")\"}";
        // The bridge is an inner class, so it is created on the page instance. NO_WRAP keeps the
        // Base64 on one line.
        page.new JsBridge().processVideo(Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlDialogFacebookDownloadHd) != null);
        Dialog dialog = latestDialog();
        assertEquals("Birds\nsinging", ((TextView) dialog.findViewById(R.id.tvDialogFacebookTitle)).getText().toString());
        // Picking HD saves the hd bytes, in a file named with the facebook_ prefix.
        dialog.findViewById(R.id.rlDialogFacebookDownloadHd).performClick();
        assertDownloaded(1, hd);
        assertTrue(finished().get(0).getFile().getName().startsWith("facebook_"));
    }

    @Test
    public void videoThatCannotBeLookedUpSaysTheLoadFailed() throws Exception {
        FacebookFragment page = (FacebookFragment) container().currentFragment;
        // No video with ID "404" was added and the src file does not exist, so the lookup fails
        // and only the str_loading_fail toast is expected.
        page.new JsBridge().processVideo(bridgeInfo("http://localhost/none.mp4", "404"));
        waitFor(() -> page.getString(R.string.str_loading_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void qualityWhoseSizeCannotBeFetchedStopsItsSpinner() throws Exception {
        social.addFacebookVideo("555", "Owls", "").setHd(MP4);
        FacebookFragment page = (FacebookFragment) container().currentFragment;
        // without an SD file of its own, the SD row fetches the size of the page's source, here the player's blob
        page.new JsBridge().processVideo(bridgeInfo("blob:https://www.facebook.com/8f1c2d4e", "555"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pbDialogFacebookSd) != null);
        Dialog dialog = latestDialog();
        // The fetch of the blob source cannot succeed, and the spinner must still end GONE rather
        // than spin on.
        waitFor(() -> dialog.findViewById(R.id.pbDialogFacebookSd).getVisibility() == View.GONE);
    }

    /**
     * Builds JSON with only src and videoID. Both are inserted without escaping, so they must not
     * contain quotes or backslashes.
     */
    private static String bridgeInfo(String src, String videoId) {
        String info = "{\"src\":\"" + src + "\",\"videoID\":\"" + videoId + "\"}";
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void headerSwitchesTheSourceToInstagram() {
        MainContainerFragment container = container();
        // The header row opens the source chooser. Picking Instagram and pressing OK stores
        // story_type 1 and swaps the container's page to InsLoginFragment.
        container.currentFragment.requireView().findViewById(R.id.llHomeChooseStory).performClick();
        Dialog chooser = latestDialog();
        chooser.findViewById(R.id.rlGuideChooseStoryIns).performClick();
        chooser.findViewById(R.id.tvGuideChooseStoryOk).performClick();
        idle();
        assertEquals(1, prefs().getInt("story_type", 0));
        assertTrue(container.currentFragment instanceof InsLoginFragment);
    }
}
