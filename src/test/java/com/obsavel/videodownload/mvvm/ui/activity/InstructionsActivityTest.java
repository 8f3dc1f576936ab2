/*
 * Tests the how-to guide in two steps. Tapping the Facebook entry on the chooser must start the
 * detail screen with type 2. The detail screen for type 2 must hold four pages that the next
 * button walks through; on the last page the next button is gone, the OK button is visible, and OK
 * finishes the screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.obsavel.videodownload.app.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The how-to guide: choose Facebook or Instagram, then page through the four steps. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest extends AppTest {
    @Test
    public void facebookGuideOpensFacebookSteps() {
        InstructionsActivity choose = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        choose.findViewById(R.id.tvInstructionsDownloadFromFacebook).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(InstructionsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 in getIntExtra means a missing extra cannot pass as 2.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void nextWalksFourPagesThenOkCloses() {
        // The detail screen is built directly with the same "type" extra the chooser sends, so
        // this test does not rely on the first one.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InstructionsDetailActivity.class)
                .putExtra("type", 2);
        InstructionsDetailActivity detail =
                Robolectric.buildActivity(InstructionsDetailActivity.class, intent).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.vpBrowserHow);
        View next = detail.findViewById(R.id.btnBrowserHowNext);
        View ok = detail.findViewById(R.id.tvBrowserHowOk);
        assertEquals(4, pager.getAdapter().getItemCount());
        // Three clicks from page 0 reach the last index, 0 to 1 to 2 to 3, with idle() after each
        // click.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            idle();
        }
        assertEquals(3, pager.getCurrentItem());
        // Next is hidden and OK shown only at index 3, the last of four.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(detail.isFinishing());
    }
}
