package com.obsavel.videodownload.mvvm.ui.activity;

import static com.obsavel.videodownload.app.AppTest.idle;
import static com.obsavel.videodownload.app.AppTest.prefs;
import static com.obsavel.videodownload.app.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.obsavel.videodownload.mvvm.model.bean.User;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.SocialServer;
import util.DownloadTaskManager;

/** What the Instagram screen tests share: a logged-in session, the login page, the queued downloads. */
public final class InsTestSupport {
    private InsTestSupport() {
    }

    /** Logs in at the server as the login page does and keeps the session as the app does after it. */
    public static void logIn(SocialServer social, String username, String password) throws Exception {
        prefs().edit()
                .putString("current_user_cookie", String.join("; ", sessionCookies(social, username, password)))
                .putLong("current_user_id", Long.parseLong(social.user(username).id)).commit();
    }

    /** The cookies ("name=value") that the server's login page sets for a right password. */
    public static List<String> sessionCookies(SocialServer social, String username, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(social.instagramBaseUrl() + "/accounts/login/ajax/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        List<String> cookies = new ArrayList<>();
        c.getHeaderFields().forEach((name, values) -> {
            if ("Set-Cookie".equalsIgnoreCase(name)) values.forEach(v -> cookies.add(v.substring(0, v.indexOf(';'))));
        });
        c.getInputStream().close();
        return cookies;
    }

    /** The login page's form posts to the server, which sets the session cookies; then the page has loaded. */
    public static void logInOnPage(WebView web, SocialServer social, String username, String password) throws Exception {
        for (String cookie : sessionCookies(social, username, password)) {
            CookieManager.getInstance().setCookie("https://www.instagram.com/", cookie);
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.instagram.com/");
        idle();
    }

    static User user(SocialServer social, String username) {
        User user = new User();
        user.setPk(Long.parseLong(social.user(username).id));
        user.setUsername(username);
        return user;
    }

    /** The URLs of the downloads queued since the queue held `from` tasks, once they have run and written their files. */
    static Set<String> queuedUrls(int from) throws InterruptedException {
        waitFor(() -> {
            DownloadDispatcher dispatcher = OkDownload.with().downloadDispatcher();
            for (int i = from; i < DownloadTaskManager.taskList.size(); i++) {
                DownloadTask task = DownloadTaskManager.taskList.get(i);
                if (dispatcher.isPending(task) || dispatcher.isRunning(task) || !task.getFile().isFile()) return false;
            }
            return true;
        });
        Set<String> urls = new HashSet<>();
        for (int i = from; i < DownloadTaskManager.taskList.size(); i++) urls.add(DownloadTaskManager.taskList.get(i).getUrl());
        return urls;
    }

    /** The URLs of the first media of the posts. */
    static Set<String> mediaUrls(SocialServer social, String... shortcodes) {
        Set<String> urls = new HashSet<>();
        for (String code : shortcodes) urls.add(social.mediaUrl(social.post(code).items.get(0).display));
        return urls;
    }
}
