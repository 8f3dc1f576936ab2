/*
 * Lets a user who has forgotten their PIN have it emailed to them. The screen shows an email field
 * under a toolbar. The menu's next action compares the typed address with the one stored under
 * "email_info". On a match it shows a loading dialog, builds a SendEmailParam from that address,
 * the stored "pin_info" value and device and locale details, and hands it to an EmailSender
 * builder with a PageEventListener as the callback; on a mismatch it only shows an error toast.
 * The home action closes the screen, and views are fetched through a per-activity cache.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.SendEmailParam;

import prefs.AppContextHolder;

import java.util.LinkedHashMap;

import mail.EmailSender;

import dialogs.DialogUtils;

import util.AppUtil;
import util.UuidUtil;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class FindPinActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Loading dialog shown while the mail request runs; the current field value is passed back
     * into showLoadingDialog with each call.
     */
    public Dialog progressDialog;

    /**
     * Maps view ids to views already found; it is filled lazily by findCachedView and lives as
     * long as the activity.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_find_pin);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it in the steps below.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarFindPin));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeButtonEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setTitle(R.string.str_safe_box);
        }
        ((EditText) findCachedView(R.id.etEmail)).requestFocus();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu that holds action_next, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Home closes the screen, action_next runs the email check, and any other id goes straight
        // to the superclass.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_next) {
                String email = ((EditText) findCachedView(R.id.etEmail)).getText().toString();
                // The match is exact, so a typed address that differs from the stored one only in
                // case or spacing counts as a mismatch and gets the error toast.
                if (Intrinsics.areEqual(email, AppContextHolder.getString(this, "email_info"))) {
                    this.progressDialog = DialogUtils.showLoadingDialog(this, getResources().getString(R.string.str_loading), this.progressDialog);
                    // Ask the server to mail the stored PIN to the confirmed address.
                    String pin = AppContextHolder.getString(this, "pin_info");
                    SendEmailParam param = new SendEmailParam();
                    param.setAppVersion("1.0.6.4");
                    param.setActionId("/downloader/sendMail.html");
                    param.setEmail(email);
                    param.setPassword(pin);
                    param.setUuId(UuidUtil.getUuid(this));
                    param.setPkgName("videoeditor.videomaker.trim.music.videoeditorforyoutube");
                    param.setChannelName("GOOGLEPLAY");
                    // Builds a tag such as "en-US" from a language of "en" and a country of "US".
                    param.setLang(TextUtils.concat(AppUtil.getLanguage(this), "-", AppUtil.getCountry(this)).toString());
                    EmailSender.EmailSenderBuilder sender = new EmailSender.EmailSenderBuilder();
                    sender.setRequest(param, this, new listeners.PageEventListener(this, 19));
                    sender.send();
                } else {
                    // On a mismatch nothing is sent and no dialog is shown.
                    Toast.makeText(VideoDownApplication.instance, R.string.str_email_error_tip, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            finish();
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the view for the id, checking the cache first. A miss calls findViewById and stores
     * only non-null results, so an id not yet in the layout is looked up again on the next call.
     * It must be called after setContentView.
     */
    public final View findCachedView(int viewId) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(Integer.valueOf(viewId), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
