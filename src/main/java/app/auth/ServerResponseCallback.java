/*
 * Handles string replies from the server, with requestType choosing the handling: 0 for an
 * UpdateInfo reply and 1 for a RegisterInfo reply. Successful replies of other types are ignored,
 * and results reach the app as messages to Spark.mainHandler.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import app.home.UpdateFragment;
import app.playback.PlaybackConstants;
import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.RegisterInfo;
import org.bitspark.android.beans.UpdateInfo;
import org.bitspark.android.utils.LogUtils;

public final class ServerResponseCallback extends StringCallback {

    public final int requestType;

	public ServerResponseCallback(int requestType) {
        super();
        this.requestType = requestType;
    }

    @Override
    public void onError(Response response) {
		// Type 0 reports failure as message 61, types 2 to 4 are silenced, and all other types
		// fall back to StringCallback's default handling.
		switch (requestType) {
            case 0:
                Spark.mainHandler.sendEmptyMessage(61);
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                super.onError(response);
        }
    }

	@Override
    public final void onSuccess(Response response) {
			switch (requestType) {

                case 0:
					if (response.isSuccessful()) {
                        // Message 60 is sent before UpdateFragment.show, so if showing throws, the
                        // catch also sends 61.
                        try {
                            StatReporter.updateInfo = JSON.parseObject((String) response.body(), UpdateInfo.class);
                            Spark.mainHandler.sendEmptyMessage(60);
                            UpdateFragment.show(UpdateFragment.host);
                            boolean debug = LogUtils.logEnabled;
							Log.i(StringDecoder.decode("", ""), (String) response.body());
                        } catch (Exception e) {
                            boolean debug = LogUtils.logEnabled;
							Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            Spark.mainHandler.sendEmptyMessage(61);
                        }
					} else {
                        Spark.mainHandler.sendEmptyMessage(61);
                    }
                    break;
                case 1:
					// An unsuccessful type 1 reply sends no message.
					if (response.isSuccessful()) {
                        RegisterInfo responseParsed;
                        try {
                            responseParsed = JSON.parseObject((String) response.body(), RegisterInfo.class);
                        } catch (JSONException e) {
                            responseParsed = null;
                        }
                        // Codes 0 and -20 both count as success: the user name and account are
                        // stored, the account mode is set to 2 and message 11 is sent. Any other
                        // code, or a body that did not parse, shows a message and sends 12.
                        if (responseParsed != null && (responseParsed.code == 0 || responseParsed.code == -20)) {
							LogUtils.putString(PlaybackConstants.userNameKey, responseParsed.user_name);
                            LogUtils.putString(PlaybackConstants.accountKey, StringDecoder.decode("", ""));
                            LogUtils.putInt(2, PlaybackConstants.accountModeKey);
                            Spark.mainHandler.sendEmptyMessage(11);
                        } else {
                            Spark.showMessage(0, StringDecoder.decode("", ""));
                            Spark.mainHandler.sendEmptyMessage(12);
                        }
                    }
                    break;
            }
		}

}
