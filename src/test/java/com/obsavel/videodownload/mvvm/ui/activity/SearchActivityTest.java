/*
 * Drives SearchActivity against data seeded once for the class: two Instagram accounts and one
 * post whose caption carries #travel. Typing a padded query fills the account and tag fragments.
 * Tapping their first rows starts UserDetailActivity and TagDetailActivity with parcelled User and
 * HashTagDetail extras. The delete and back buttons then clear the field and close the screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.InstagramAccounts;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The Instagram search: typing finds accounts and hashtags; a tap opens the account or the hashtag. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {
    @BeforeClass
    public static void addData() throws Exception {
        // Seeded in @BeforeClass, so every test in the class runs against the same accounts and
        // post.
        InstagramAccounts ig = InstagramAccounts.of(social);
        // Only the travelgirl username contains "travel", so exactly one account row is expected;
        // the other account exists to show that non-matches are left out.
        ig.addAccount("travelgirl", "t", "Tina");
        ig.addAccount("cook", "c", "Carl");
        // The caption's #travel is the single source of the one expected hashtag row.
        ig.addPost("cook", "P1", "Pasta on the #travel day").addImage(new byte[]{1});
    }

    @Test
    public void typingFindsAccountAndHashtagTapsOpenThemClearAndBack() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Fragment 0 lists accounts and fragment 1 lists tags; the casts fail if that order
        // changes.
        AccountFragment accounts = (AccountFragment) search.fragments.get(0);
        TagsFragment tags = (TagsFragment) search.fragments.get(1);
        ((EditText) search.findViewById(R.id.etSearch)).setText(" travel ");
        // The two fragments fill separately, so the test waits until both hold one item before
        // tapping.
        waitFor(() -> accounts.items.size() == 1 && tags.items.size() == 1);

        tapRow(accounts.requireView().findViewById(R.id.rvRecyclerView), 0);
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("travelgirl", user.<User>getParcelableExtra("key_user_detail").getUsername());

        tapRow(tags.requireView().findViewById(R.id.rvRecyclerView), 0);
        Intent tag = shadowOf(search).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("travel", tag.<HashTagDetail>getParcelableExtra("key_tag_detail").getName());

        search.findViewById(R.id.ivSearchDelete).performClick();
        // The delete icon empties the query text.
        assertEquals("", ((EditText) search.findViewById(R.id.etSearch)).getText().toString());
        search.findViewById(R.id.ibSearchBack).performClick();
        assertTrue(search.isFinishing());
    }
}
