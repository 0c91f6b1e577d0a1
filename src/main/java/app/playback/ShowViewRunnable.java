/*
 * Makes the Spark loading view visible at the alpha given at construction, then logs that alpha
 * and whether the view now reports isShown.
 */
package app.playback;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class ShowViewRunnable implements Runnable {
    public final float alpha;
    public final Spark spark;

    public ShowViewRunnable(Spark spark, float alpha) {
        this.spark = spark;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        spark.loadingView.setAlpha(this.alpha);
        spark.loadingView.setVisibility(View.VISIBLE);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.alpha + StringDecoder.decode("", "") + spark.loadingView.isShown());
    }
}
