/*
 * Drives sign-in against the server. login() and recheck() reset the retry step and post the saved
 * account with device details. handleResponse() decides whether the account is accepted and stores
 * authInfo, token and settings in static fields read across the app; refuse() clears them and
 * informs the main handler. The recheck flag marks a session check: an accepted answer then
 * changes no screen, and a refusal ends the session instead of reopening the form. getUrl() and
 * appendToken() build the server addresses other classes use.
 */
package app.auth;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import app.account.LoginFragment;
import app.home.UpdateFragment;
import app.playback.DeviceInfo;
import app.playback.PlaybackConstants;
import cast.DeviceIds;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.ResultListener;

/**
 * Signs the device in: sends the saved account with the device information, keeps the server's answer
 * ({@link #authInfo}, token, settings), tries once more after a failure, and leads to the home screen
 * (message 15) or back to the login form (message 8) with the server's refusal.
 */
public final class LoginManager implements ResultListener {

    public static String TAG = "LoginManager";
    /** preference keys of the account typed in the login form */
    public static final String USER_KEY = "login_user";
    public static final String PASSWORD_KEY = "login_password";

    public static AuthInfo authInfo;
    public static String token;
    public static JSONObject settings;
    /** the last refusal, shown by the login form */
    public static String refusal;
    /** the server's clock at the last answer */
    public static long lastTime;

    public final Spark context;
    /**
     * Counts failures through advance(). Each login() or recheck() resets it to 0, so
     * checkStepOne() allows exactly one retry per attempt.
     */
    public int step;
    /** true while an open session is asked again (expiry check): a refusal then ends the session */
    public boolean recheck;
    public MessagePopup messagePopup;

    public LoginManager(Spark spark) {
        this.context = spark;
    }

    public void login() {
        recheck = false;
        step = 0;
        postDeviceInfo();
    }

    /** Asks the server again for the open session, as login() does, keeping the session until it answers. */
    public void recheck() {
        recheck = true;
        step = 0;
        postDeviceInfo();
    }

    /**
     * The account is read from preferences on every send, so a retry picks up whatever the form
     * saved last; nothing saved sends empty strings.
     */
    public void postDeviceInfo() {
        String user = LogUtils.getValue(USER_KEY, "");
        String password = LogUtils.getValue(PASSWORD_KEY, "");
        Log.i(TAG, "login " + user + " step " + step);
        OkGo.<String>post(getUrl(SettingKeys.login))
                .params("user", user)
                .params("password", password)
                .params("device", DeviceIds.getDeviceId(context))
                .params("model", Build.MODEL)
                .params("version", String.valueOf(DeviceInfo.versionCode))
                .tag(this)
                .execute(new ResponseCallback(1, this));
    }

    /** Reads the login answer: the account is taken only when the server accepts it and it is active and unexpired. */
    public static void handleResponse(LoginManager lm, String body, int code) {
        // json and info stay null when the body is not JSON, which leads to the first refusal
        // below.
        JSONObject json = null;
        AuthInfo info = null;
        try {
            json = JSON.parseObject(body);
            if (json != null) {
                info = json.toJavaObject(AuthInfo.class);
            }
        } catch (Exception e) {
            Log.i(TAG, "unreadable login answer: " + e);
        }
        int refused = 0;
        // The checks run in order, so an account that is both disabled and expired is reported as
        // disabled. A message from the server takes priority over the local text.
        if (code != 200 || info == null || info.service == null || info.user == null) {
            refused = R.string.login_refused;
        } else if (info.user.user_status == 0) {
            refused = R.string.account_disabled;
        } else if (info.user.expired()) {
            refused = R.string.account_expired;
        }
        if (refused != 0) {
            String text = json != null ? json.getString("message") : null;
            refuse(lm, text != null ? text : lm.context.getString(refused));
            return;
        }
        authInfo = info;
        // json cannot be null here, because info could only be read from it.
        token = json.getString("token");
        settings = json.getJSONObject("settings");
        refusal = null;
        Spark.expiryWarned = false;
        // A session check stops after refreshing the stored answer, so the current screen stays as
        // it is.
        if (lm.recheck) {
            lm.recheck = false;
            return;
        }
        // A first sign-in writes 0 to KEY_A (refuse() writes -1), closes the login form, opens
        // home with message 15 and then fetches the server's messages.
        LogUtils.putInt(0, PlaybackConstants.KEY_A);
        UpdateFragment.host = lm.context;
        LoginFragment.hide(lm.context);
        Spark.mainHandler.sendEmptyMessage(15);
        lm.requestMessages();
    }

    /** A refused account leaves the session: the login form shows why, or an open session is ended (9998). */
    public static void refuse(LoginManager lm, String reason) {
        Log.i(TAG, "refused: " + reason);
        // Clearing the token makes appendToken() return addresses unchanged from now on.
        authInfo = null;
        token = null;
        refusal = reason;
        LogUtils.putInt(-1, PlaybackConstants.KEY_A);
        // recheck is read here and again for message 8 before it is reset at the end, so the reset
        // must stay last. Example: a refused session check sends only 9998; a refused sign-in
        // sends 250 and then 8.
        Message message = Message.obtain(Spark.mainHandler, lm.recheck ? 9998 : 250);
        Bundle data = new Bundle();
        data.putString("message", reason);
        message.setData(data);
        message.arg2 = 1;
        message.sendToTarget();
        if (!lm.recheck) {
            Spark.mainHandler.sendEmptyMessage(8);
        }
        lm.recheck = false;
    }

    /** The server's messages, shown in a popup for 20 s (MessageListCallback), then the statistics report (50/651). */
    public void requestMessages() {
        // The popup is created once, anchored to the activity's content frame, and reused by later
        // calls.
        if (messagePopup == null) {
            messagePopup = new MessagePopup();
            messagePopup.anchor = (FrameLayout) context.findViewById(android.R.id.content);
        }
        OkGo.<String>get(appendToken(getUrl(SettingKeys.messages)))
                .tag(this)
                .execute(new MessageListCallback(messagePopup, context));
    }

    public static void advance(LoginManager lm, String reason) {
        lm.step++;
        Log.i(TAG, "login failed (" + reason + "), step " + lm.step);
    }

    /** True once, after the first failure: the login is sent one more time. */
    public static boolean checkStepOne(LoginManager lm) {
        // Example: the first failure makes step 1, so the login is sent once more; the second
        // failure makes step 2 and this returns false.
        return lm.step == 1;
    }

    /** Reports a failed login to the server's log route. */
    public static void uploadFile(LoginManager lm, String tag) {
        OkGo.<String>post(getUrl(SettingKeys.uploadLog))
                .params("tag", tag)
                .params("device", DeviceIds.getDeviceId(lm.context))
                .params("user", LogUtils.getValue(USER_KEY, ""))
                .params("step", String.valueOf(lm.step))
                .tag(lm)
                .execute(new ResponseCallback(3, lm));
    }

    @Override
    public void onSuccess(String result) {
        // These listener methods only log; nothing in the sign-in state changes.
        Log.i(TAG, "log sent " + result);
    }

    @Override
    public void onFailure(String result) {
        Log.i(TAG, "log not sent " + result);
    }

    /** The server address (string resource server_url) followed by the route. */
    public static String getUrl(String key) {
        // Example: with server_url S, getUrl(SettingKeys.login) is S followed by /api/login.
        return SpkApplication.instance.getString(R.string.server_url) + key;
    }

    public static String getSetting(String key) {
        // Returns null before the first accepted answer, and for keys the answer lacks.
        return settings == null ? null : settings.getString(key);
    }

    public static String appendToken(String url) {
        if (token == null) {
            return url;
        }
        // Example: with token T, x?a=1 becomes x?a=1&token=T and x becomes x?token=T.
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "token=" + token;
    }
}
