/*
 * Cancels the popup's countdown timer when the popup closes, so it cannot fire afterwards, then
 * schedules the hide with a delay of 5000.
 */
package app.playback;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

import org.bitspark.android.Spark;

import app.dialog.CountdownPopup;

public final class DismissListener implements PopupWindow.OnDismissListener { // 弹窗消失时
	@Override
	public final void onDismiss() {
		CountDownTimer t = timerHolder.timer;
		if (t != null) {
			t.cancel();
		}
		spark.scheduleHide(5000);
	}

	public final Spark spark;

	public final CountdownPopup timerHolder;

	public DismissListener(Spark spark, CountdownPopup timerHolder) {
		this.spark = spark;
		this.timerHolder = timerHolder;
	}
}
