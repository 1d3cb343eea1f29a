/*
 * Stores the logged-in user as JSON and the login token as a plain string in a private preferences
 * file, through a lazily created singleton. User and token use separate keys and are cleared
 * separately: clearLoginUser removes only the user and leaves the token. Passing null to either
 * save method removes that key.
 */
package com.lorvano.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorvano.common.application.Application;
import com.lorvano.common.model.model.User;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "user";
    private static final String KEY_USER_TOKEN = "loginUserToken";
    private static final String KEY_USER_INFO = "loginUser";

    private Gson gson = new Gson();

    private static SharedPreferencesUtil instance;
    private SharedPreferences sharedPreferences;

    public static SharedPreferencesUtil getInstance() {
        synchronized (SharedPreferencesUtil.class) {
            if (instance == null) {
                instance = new SharedPreferencesUtil();
                // The preferences are fetched once, inside the lock, when the singleton is first
                // created.
                instance.sharedPreferences = Application.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    public void saveUserInfo(User user) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (user == null) {
            editor.remove(KEY_USER_INFO);
        } else {
            String value = gson.toJson(user);
            editor.putString(KEY_USER_INFO, value);
        }
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    public User getUserInfo() {
        String userInfo = sharedPreferences.getString(KEY_USER_INFO, null);
        // Gson returns null for a missing stored string. A stored user without a token is also
        // treated as no user.
        User ret = gson.fromJson(userInfo, User.class);
        ret = ret == null || ret.getToken() == null ? null : ret;
        return ret;
    }

    public void saveToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (token == null) {
            editor.remove(KEY_USER_TOKEN);
        } else {
            editor.putString(KEY_USER_TOKEN, token);
        }
        editor.commit();
    }
    public String getToken() {
        // A missing token gives an empty string, unlike getUserInfo, which gives null.
        return sharedPreferences.getString(KEY_USER_TOKEN, "");
    }

    public void clearLoginUser() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_USER_INFO);
        editor.commit();
    }

}
