/*
 * Walks the safe box PIN flow across several activities. SetPinActivity hands the typed PIN to
 * SetEmailActivity as the pinStr extra, and that screen's next menu item stores PIN and address
 * under pin_info and email_info, closes both screens and starts the safe list. PutPinActivity then
 * opens the safe only for the stored PIN. FindPinActivity mails the PIN through the vendor server
 * only when the typed address matches the stored one. Tests that unlock or recover call
 * setPinAndEmail first, because those screens read what it saved.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import prefs.AppContextHolder;
import server.VendorServer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The safe box PIN: set it with its recovery e-mail, unlock with it, refuse a wrong one, recover it by mail. */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxPinTest extends AppTest {
    /** Sets PIN and e-mail through SetPinActivity and SetEmailActivity; returns the intent that opens the safe. */
    private static Intent setPinAndEmail(String pin, String email) {
        SetPinActivity setPin = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        // Typing the PIN is enough to move on; no button is pressed, so idle lets the input
        // handling start the e-mail screen.
        idle();
        ((PingEditView) setPin.findViewById(R.id.etPassword)).setText(pin);
        idle();
        Intent toEmail = shadowOf(setPin).getNextStartedActivity();
        assertEquals(SetEmailActivity.class.getName(), toEmail.getComponent().getClassName());
        assertEquals(pin, toEmail.getStringExtra("pinStr"));

        // The e-mail screen is built from the intent SetPinActivity started, so it gets the same
        // pinStr checked just above.
        SetEmailActivity setEmail = Robolectric.buildActivity(SetEmailActivity.class, toEmail).setup().get();
        idle();
        ((EditText) setEmail.findViewById(R.id.etEmail)).setText(email);
        shadowOf(setEmail).clickMenuItem(R.id.action_next);
        idle();
        assertTrue(setEmail.isFinishing());
        assertTrue("10016 closes the PIN screen", setPin.isFinishing());
        // Returns the last activity the e-mail screen started; callers check that it is
        // SafeListActivity.
        return shadowOf(setEmail).getNextStartedActivity();
    }

    @Test
    public void setPinAndEmailThenUnlockWithIt() {
        Intent toSafe = setPinAndEmail("1234", "owner@example.com");
        assertEquals(SafeListActivity.class.getName(), toSafe.getComponent().getClassName());
        // Built without setup, the activity serves only as a Context for reading the stored
        // preferences.
        SetPinActivity any = Robolectric.buildActivity(SetPinActivity.class).get();
        assertEquals("1234", AppContextHolder.getString(any, "pin_info"));
        assertEquals("owner@example.com", AppContextHolder.getString(any, "email_info"));

        PutPinActivity putPin = Robolectric.buildActivity(PutPinActivity.class).setup().get();
        idle();
        ((PingEditView) putPin.findViewById(R.id.etPassword)).setText("1234");
        idle();
        Intent opened = shadowOf(putPin).getNextStartedActivity();
        assertEquals(SafeListActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(putPin.isFinishing());
    }

    @Test
    public void badEmailIsRefusedAndNothingSaved() {
        // The pinStr extra is supplied directly, so this test needs no stored PIN.
        SetEmailActivity setEmail = Robolectric.buildActivity(SetEmailActivity.class,
                new Intent().putExtra("pinStr", "1234")).setup().get();
        idle();
        ((EditText) setEmail.findViewById(R.id.etEmail)).setText("not-an-email");
        shadowOf(setEmail).clickMenuItem(R.id.action_next);
        idle();
        assertFalse(setEmail.isFinishing());
        // A refused address starts nothing and keeps the screen open for another try.
        assertNull(shadowOf(setEmail).getNextStartedActivity());
        assertEquals(setEmail.getString(R.string.str_set_email_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPinDoesNotUnlock() {
        setPinAndEmail("1234", "owner@example.com");
        PutPinActivity putPin = Robolectric.buildActivity(PutPinActivity.class).setup().get();
        idle();
        PingEditView field = putPin.findViewById(R.id.etPassword);
        // The same digits in a different order must still be refused, which shows the check
        // compares the whole PIN.
        field.setText("4321");
        idle();
        assertNull(shadowOf(putPin).getNextStartedActivity());
        assertFalse(putPin.isFinishing());
        assertEquals(putPin.getString(R.string.str_pin_error), ShadowToast.getTextOfLatestToast());
        // After a miss the field is emptied, so the next attempt starts from a blank entry.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void forgottenPinIsMailedToTheRecoveryAddress() throws Exception {
        setPinAndEmail("2580", "owner@example.com");
        PutPinActivity putPin = Robolectric.buildActivity(PutPinActivity.class).setup().get();
        idle();
        putPin.findViewById(R.id.tvPutPinForget).performClick();
        // The recovery screen is reached through the forget link, and the intent it starts is
        // reused to build FindPinActivity.
        Intent toFind = shadowOf(putPin).getNextStartedActivity();
        assertEquals(FindPinActivity.class.getName(), toFind.getComponent().getClassName());

        FindPinActivity find = Robolectric.buildActivity(FindPinActivity.class, toFind).setup().get();
        idle();
        ((EditText) find.findViewById(R.id.etEmail)).setText("owner@example.com");
        shadowOf(find).clickMenuItem(R.id.action_next);
        // Sending the mail ends with the screen finishing, so the test waits for that before
        // reading the toast and the server.
        waitFor(find::isFinishing);
        assertEquals(find.getString(R.string.str_email_send_success), ShadowToast.getTextOfLatestToast());
        List<VendorServer.Mail> mails = vendor.mails();
        // Only the newest mail is checked, so mails sent before this step do not affect the
        // result; the PIN travels in the request under password.
        VendorServer.Mail mail = mails.get(mails.size() - 1);
        assertEquals("owner@example.com", mail.to);
        assertEquals("2580", mail.request.get("password"));
    }

    @Test
    public void recoveryWithAnotherAddressSendsNothing() {
        setPinAndEmail("2580", "owner@example.com");
        // Counting mails before the attempt lets the last assertion prove that the mismatched
        // address sent none, whatever earlier steps sent.
        int before = vendor.mails().size();
        // Built without an intent, unlike the forgotten-PIN test, since the match depends only on
        // the stored address.
        FindPinActivity find = Robolectric.buildActivity(FindPinActivity.class).setup().get();
        idle();
        ((EditText) find.findViewById(R.id.etEmail)).setText("someone@example.com");
        shadowOf(find).clickMenuItem(R.id.action_next);
        idle();
        assertFalse(find.isFinishing());
        assertEquals(find.getString(R.string.str_email_error_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, vendor.mails().size());
    }
}
