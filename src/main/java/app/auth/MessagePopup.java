/*
 * Builds a PopupWindow around the message layout, puts the given text in its body and shows it
 * near the top-right of the screen. The caller must set anchor before calling show(), because the
 * anchor view is what places the window on screen. show() stores the new window in popupWindow,
 * the field MessageListCallback checks before opening another popup.
 */
package app.auth;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import app.playback.DeviceInfo;
import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

public final class MessagePopup {

    public static final String logTag = StringDecoder.decode("", "");
    public PopupWindow popupWindow;
    public FrameLayout anchor;

    public static void show(MessagePopup popup, String message, Spark spark) {
        View dialogView = View.inflate(spark, R.layout.layout_bsmessage1, null);
        // Scales a 530-pixel width meant for a 1920-pixel-wide screen; with screenWidth 1280 this
        // gives 1280 * 530 / 1920 = 353, because multiplying first keeps integer division from
        // losing more than the remainder.
        int width = DeviceInfo.screenWidth * 530 / 1920;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        String widthTag = StringDecoder.decode("", "");
        String widthMessage = StringDecoder.decode("", "") + width;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(widthTag, widthMessage);

        // Assigning the field here is what marks a popup as present for MessageListCallback.
        popup.popupWindow = new PopupWindow(dialogView, width, height);
        View contentView = popup.popupWindow.getContentView();

        TextView textView = contentView.findViewById(R.id.message_body);
        ((TextView) popup.popupWindow.getContentView().findViewById(R.id.message_title)).setTextSize(15f);

        textView.setTextSize(14f);
        textView.setText(message);

        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popup.popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        int[] location = new int[2];

        FrameLayout anchor = popup.anchor;

        anchor.getLocationOnScreen(location);

        // The offsets place the popup 20 pixels in from the right edge and 60 pixels down from the
        // top of the anchor's window.
        popup.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 20, 60);
    }
}
