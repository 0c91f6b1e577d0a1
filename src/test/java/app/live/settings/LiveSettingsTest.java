package app.live.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.SparkTestBase;
import channels.ChannelStore;

import org.junit.Test;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LiveSettingsTest extends SparkTestBase {

    @Test
    public void scratch() {
        home();
        for (org.bitspark.android.beans.ChannelBean c : app.auth.ChannelGroups.channelList) if (c.getChid() == 101) spark.liveFragment.selectChannel(false, c);
        assertTrue(until(() -> spark.menuState.selectedChannel.getValue() != null, 5000));
        System.out.println("PLAYING " + spark.currentUrl);
        spark.settingButton.performClick();
        settle(500);
        System.out.println("FOCUS " + describe(focused()));
        press(KeyEvent.KEYCODE_ENTER);
        System.out.println("FOCUS " + describe(focused()));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("FOCUS " + describe(focused()));
        press(KeyEvent.KEYCODE_ENTER);
        settle(500);
        System.out.println("PLAYING " + spark.currentUrl + " " + ChannelStore.getInstance().sourceIndex);
        spark.settingButton.performClick();
        settle(500);
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("FOCUS " + describe(focused()));
        press(KeyEvent.KEYCODE_ENTER);
        System.out.println("FOCUS " + describe(focused()) + " mode " + spark.playerView.getResizeMode());
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        settle(300);
        System.out.println("FOCUS " + describe(focused()) + " mode " + spark.playerView.getResizeMode());
        spark.settingButton.performClick();
        settle(500);
        press(KeyEvent.KEYCODE_DPAD_UP);
        System.out.println("FOCUS " + describe(focused()));
        press(KeyEvent.KEYCODE_ENTER);
        System.out.println("FOCUS " + describe(focused()));
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        settle(500);
        System.out.println("FOCUS " + describe(focused()) + " position " + spark.menuState.position + " " + spark.menuState.titleState.getValue());
    }

    static String describe(View v) {
        if (v == null) return "null";
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName());
        collect(v, b);
        return b.toString();
    }

    static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }
}
