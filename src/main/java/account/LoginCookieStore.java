package account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean;
import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Instagram session of the logged-in account, kept in the preferences file
 * "video_download_info": "current_user_cookie" (the cookie of the login page),
 * "current_user_ins_url_cookie" (the cookie of https://www.instagram.com/, which the link parser
 * re-applies), "current_user_id" (the ds_user_id of the session) and "all_account" (every account
 * that has logged in, as AllAccountBean JSON).
 */
public final class LoginCookieStore {
    public static final String PREFS = "video_download_info";

    private LoginCookieStore() {
    }

    /**
     * The saved session cookie, "" when no account is logged in.
     */
    public static String getCookie(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String cookie = prefs.getString("current_user_cookie", "");
        return cookie == null ? "" : cookie;
    }

    /**
     * The value of one cookie of a "name=value; name2=value2" string, or null.
     */
    public static String cookieValue(String cookie, String name) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String item = part.trim();
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equals(name)) {
                return item.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /**
     * True when the cookie holds a logged-in Instagram session (sessionid and ds_user_id).
     */
    public static boolean isLoggedIn(String cookie) {
        String session = cookieValue(cookie, "sessionid");
        String userId = cookieValue(cookie, "ds_user_id");
        return session != null && !session.isEmpty() && userId != null && !userId.isEmpty();
    }

    /**
     * Keeps a logged-in session: the cookies and the user id become the current account, and the
     * account is added to (or its cookie updated in) "all_account".
     */
    public static void saveLogin(Context context, String cookie, String insUrlCookie) {
        long userId;
        try {
            userId = Long.parseLong(cookieValue(cookie, "ds_user_id"));
        } catch (NumberFormatException e) {
            userId = 0L;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        Gson gson = new Gson();
        AllAccountBean allAccountBean = null;
        String strAll = prefs.getString("all_account", "");
        if (strAll != null && !strAll.trim().isEmpty()) {
            allAccountBean = gson.fromJson(strAll, AllAccountBean.class);
        }
        if (allAccountBean == null) {
            allAccountBean = new AllAccountBean();
        }
        Set<AccountBean> accounts = allAccountBean.getAccountBeanSet();
        if (accounts == null) {
            accounts = new LinkedHashSet<>();
            allAccountBean.setAccountBeanSet(accounts);
        }
        AccountBean account = null;
        for (AccountBean item : accounts) {
            if (item.getUserId() == userId) {
                account = item;
                break;
            }
        }
        if (account == null) {
            account = new AccountBean();
            account.setUserId(userId);
            User user = new User();
            user.setPk(userId);
            account.setUser(user);
            accounts.add(account);
        }
        account.setCookieString(cookie);
        prefs.edit()
                .putString("current_user_cookie", cookie)
                .putString("current_user_ins_url_cookie", insUrlCookie == null ? cookie : insUrlCookie)
                .putLong("current_user_id", userId)
                .putString("all_account", gson.toJson(allAccountBean))
                .apply();
    }

    /**
     * Every account that has logged in on this phone, in login order.
     */
    public static List<AccountBean> getAccounts(Context context) {
        ArrayList<AccountBean> list = new ArrayList<>();
        String strAll = context.getSharedPreferences(PREFS, 0).getString("all_account", "");
        if (strAll != null && !strAll.trim().isEmpty()) {
            AllAccountBean allAccountBean = new Gson().fromJson(strAll, AllAccountBean.class);
            if (allAccountBean != null && allAccountBean.getAccountBeanSet() != null) {
                list.addAll(allAccountBean.getAccountBeanSet());
            }
        }
        return list;
    }

    /**
     * Makes a stored account the current one.
     */
    public static void switchTo(Context context, AccountBean account) {
        context.getSharedPreferences(PREFS, 0).edit()
                .putString("current_user_cookie", account.getCookieString())
                .putString("current_user_ins_url_cookie", account.getCookieString())
                .putLong("current_user_id", account.getUserId())
                .apply();
    }

    /**
     * Logs the current account out: it leaves "all_account", and the next stored account (if any)
     * becomes the current one; otherwise no account is logged in any more.
     */
    public static void logout(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        long currentId = prefs.getLong("current_user_id", 0L);
        List<AccountBean> accounts = getAccounts(context);
        AllAccountBean allAccountBean = new AllAccountBean();
        LinkedHashSet<AccountBean> rest = new LinkedHashSet<>();
        for (AccountBean account : accounts) {
            if (account.getUserId() != currentId) {
                rest.add(account);
            }
        }
        allAccountBean.setAccountBeanSet(rest);
        prefs.edit().putString("all_account", new Gson().toJson(allAccountBean)).apply();
        if (!rest.isEmpty()) {
            switchTo(context, rest.iterator().next());
        } else {
            prefs.edit()
                    .remove("current_user_cookie")
                    .remove("current_user_ins_url_cookie")
                    .remove("current_user_id")
                    .apply();
        }
    }
}
