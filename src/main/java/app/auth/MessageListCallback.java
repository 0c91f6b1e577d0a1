/*
 * Handles the reply to a message-list request. On success it parses the body as a JSON array of
 * MessageInfo and joins each entry's content.init into one newline-separated text. If no popup is
 * open yet, it logs that text, shows it through MessagePopup and posts a DelayedRunnable to run 20
 * seconds later. Every success path ends by sending message 50 to Spark.mainHandler, and an error
 * reply sends 651 instead.
 */
package app.auth;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.List;

import tasks.DelayedRunnable;
import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.MessageInfo;
import org.bitspark.android.utils.LogUtils;

public final class MessageListCallback extends StringCallback {

    /**
     * Shared with MessagePopup.show, which stores the window it creates in popupWindow; onSuccess
     * checks that field so a second popup is not opened while it is non-null.
     */
    public final MessagePopup popupHelper;
    public final Spark spark;

    public MessageListCallback(MessagePopup popup, Spark ontvActivity) {
        this.popupHelper = popup;
        this.spark = ontvActivity;
    }

    @Override
    public final void onError(Response<String> response) {
        Spark.mainHandler.sendEmptyMessage(651);
    }

    @Override
    public final void onSuccess(Response<String> response) {
        MessagePopup popup = this.popupHelper;

        try {
            List<MessageInfo> messageInfoList = JSON.parseArray(response.body(), MessageInfo.class);
            int length = messageInfoList.size();

            if (length > 0) {
                String message = null;

                // message starts as null so the first entry gets no leading newline; for example,
                // entries "a", "b" and "c" join to "a\nb\nc".
                for (int i = 0; i < length; i++) {

                    MessageInfo messageInfo = messageInfoList.get(i);

                    if (message == null) {
                        message = messageInfoList.get(i).content.init;
                    } else {
                        message = message + "\n" + (messageInfoList.get(i).content.init);
                    }
                }

                // An empty list, or one whose texts all leave message null, shows nothing, and so
                // does any list that arrives while a popup window is still set.
                if (message != null && popup.popupWindow == null) {
                    String logTag = StringDecoder.decode("", "");
                    boolean logEnabled = LogUtils.logEnabled;
                    Log.i(logTag, message);

                    // Show the messages in a popup
                    MessagePopup.show(popup, message, this.spark);

                    // Run the follow-up task after 20 seconds
                    new Handler().postDelayed(new DelayedRunnable(18, this), 20000L);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing, joining or showing is only logged here, so a bad body
            // neither shows a popup nor schedules the delayed task.
            String logTag = StringDecoder.decode("", "");
            String logMessage = StringDecoder.decode("", "");
            boolean logEnabled = LogUtils.logEnabled;
            Log.i(logTag, logMessage);
        } finally {
            // Sent from finally, so the handler gets message 50 after every successful response,
            // whether or not a popup was shown.
            Spark.mainHandler.sendEmptyMessage(50);
        }
    }
}
