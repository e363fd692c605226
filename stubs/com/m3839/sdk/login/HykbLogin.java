// Stand-in: login SDK; setPageResult sets how its login page ends.
package com.m3839.sdk.login;

import android.app.Activity;
import android.util.Log;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.*;

public class HykbLogin {
    private static boolean inited;
    private static HykbUser user;
    private static HykbUserListener listener;
    private static Runnable page;

    public static void setPageResult(HykbUser pageUser, int code, String message) {
        page = pageUser == null ? () -> listener.onLoginFailed(code, message) : () -> listener.onLoginSucceed(user = pageUser);
    }

    public static void init(Activity activity, String gameId, int orientation, HykbV2InitListener initListener) {
        Log.d("HykbLogin", "init " + gameId + " " + orientation);
        inited = gameId != null && !gameId.isEmpty();
        if (inited) initListener.onSucceed();
        else initListener.onFailed(1001, "no game id");
    }

    public static void releaseSDK() {
        Log.d("HykbLogin", "release");
        inited = false;
        user = null;
    }

    public static HykbUser getUser() {
        return user;
    }

    public static void setUserListener(HykbUserListener userListener) {
        listener = userListener;
    }

    public static void login(Activity activity) {
        if (inited) page.run();
        else listener.onLoginFailed(1002, "not initialised");
    }
}
