/*
 * Handles a dialog button press for the Spark activity, with the action picked by the kind given
 * at construction. Kind 0 tries to start an activity from an Intent action, then dismisses the
 * dialog and finishes Spark. Any other kind resets the retry count and ends playback before
 * dismissing.
 */
package app.playback;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Only 0 has its own branch in onClick; every other value takes the default path.
     */
    public final int kind;
    public final Spark spark;

    public DialogClickListener(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Spark spark = this.spark;
        switch (this.kind) {
            case 0:
                // A failed launch, such as an ActivityNotFoundException, is only logged. The
                // dialog is still dismissed and the activity still finishes.
                try {
                    spark.startActivity(new Intent(StringDecoder.decode("", "")));
                } catch (Exception e) {
                    String tag = StringDecoder.decode("", "");
                    String message = e.toString();
                    boolean enabled = LogUtils.logEnabled;
                    Log.i(tag, message);
                }
                dialogInterface.dismiss();
                String appTag = AppConstants.TAG;
                spark.finish();
                return;
            default:
                Spark.resetRetries(spark);
                spark.finishPlayback(true);
                dialogInterface.dismiss();
                return;
        }
    }
}
