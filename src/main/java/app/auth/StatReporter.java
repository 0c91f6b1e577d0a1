/*
 * Sends one statistics event and, in the same call, asks for update info without waiting for the
 * first request. The two requests run independently, so their answers may arrive in either order.
 * The user name is empty before sign-in.
 */
package app.auth;

import android.os.Build;

import com.lzy.okgo.OkGo;

import app.playback.DeviceInfo;
import cast.DeviceIds;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.UpdateInfo;

/**
 * The statistics report (messages 50/651) and the update check that follows it (ServerResponseCallback type 0,
 * then message 60 or 61); keeps the server's last update info.
 */
public final class StatReporter {

    public static UpdateInfo updateInfo;

    public void send(String event) {
        String user = LoginManager.authInfo != null && LoginManager.authInfo.user != null
                ? LoginManager.authInfo.user.user_name : "";
        OkGo.<String>post(LoginManager.appendToken(LoginManager.getUrl(SettingKeys.statistics)))
                .params("event", event)
                .params("device", DeviceIds.getDeviceId(SpkApplication.instance))
                .params("user", user)
                .params("model", Build.MODEL)
                .params("version", String.valueOf(DeviceInfo.versionCode))
                .tag(this)
                .execute(new ServerResponseCallback(2));
        // The url already contains ?version=, so appendToken() adds the token with &. For version
        // 5 and token T, this gives /api/update?version=5&token=T.
        OkGo.<String>get(LoginManager.appendToken(LoginManager.getUrl(SettingKeys.update) + "?version=" + DeviceInfo.versionCode))
                .tag(this)
                .execute(new ServerResponseCallback(0));
    }
}
