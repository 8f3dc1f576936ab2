/*
 * Tests adding a second Instagram account through the login screen. The first account is logged in
 * and stored through LoginCookieStore. A plain host activity then starts the login screen, and the
 * second account's cookies are set as its page would set them. Afterwards the stored accounts must
 * list both users in login order, current_user_id must hold the second user, and the screen must
 * finish with RESULT_OK.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import account.LoginCookieStore;
import server.InstagramAccounts;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** "Add account": the login screen keeps the new session beside the account already logged in and closes. */
@RunWith(RobolectricTestRunner.class)
public class InsLoginActivityTest extends AppTest {
    @BeforeClass
    public static void addData() throws Exception {
        InstagramAccounts.of(social).addAccount("me", "pw", "Me");
        InstagramAccounts.of(social).addAccount("second", "pw2", "Second");
    }

    @Test
    public void secondLoginKeepsBothAccountsAndCloses() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        InsTestSupport.logIn(social, "me", "pw");
        // Stores the first session as a saved account, so the list already holds one entry before
        // the login screen opens.
        LoginCookieStore.saveLogin(home, LoginCookieStore.getCookie(home), null);
        // The intent the host started is what builds the login screen, so its extras reach the
        // screen unchanged.
        InsLoginActivity.Companion.start(home, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        InsLoginActivity login = Robolectric.buildActivity(InsLoginActivity.class, started).setup().get();

        InsTestSupport.logInOnPage(login.findViewById(R.id.webView), social, "second", "pw2");

        // User ids are collected as strings to compare with the server's ids; the order matters,
        // first account first.
        List<String> ids = new ArrayList<>();
        for (AccountBean account : LoginCookieStore.getAccounts(home)) ids.add(String.valueOf(account.getUserId()));
        assertEquals(List.of(social.user("me").id, social.user("second").id), ids);
        assertEquals(Long.parseLong(social.user("second").id), prefs().getLong("current_user_id", 0));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
