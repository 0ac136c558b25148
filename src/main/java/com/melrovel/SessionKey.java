/*
 * Keeps login state in two places: the session key in the private "session" preferences, and the
 * current User in a static field that lasts only as long as the process. Logged in means a
 * non-empty stored key; loginOut clears the user first, even with a null context, and writes an
 * empty key rather than removing it.
 */
package com.melrovel;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrovel.bean.User;
import com.melrovel.utils.StringUtil;

public class SessionKey {
    protected static String SESSION = "session";
    protected static String KEY = "key";

    public static void saveKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SESSION, context.MODE_PRIVATE);

        sp.edit().putString(KEY, key).commit();
    }

    public static void loginOut(Context context) {
        setUser(null);
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SESSION, context.MODE_PRIVATE);

        sp.edit().putString(KEY, "").commit();
    }

    public static String getKey(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SESSION, context.MODE_PRIVATE);

        return sp.getString(KEY, "");
    }

    public static boolean isLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SESSION, context.MODE_PRIVATE);
        // An empty string and an absent key both count as logged out; context must not be null
        // here, unlike getKey.
        return !StringUtil.isEmpty(sp.getString(KEY, ""));
    }

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User mUser) {
        user = mUser;
    }
}
