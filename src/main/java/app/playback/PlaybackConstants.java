package app.playback;

import com.p2serv.android.ds.R;

import java.util.HashMap;

import strings.StringDecoder;
import org.bitspark.android.SpkApplication;

public abstract class PlaybackConstants {

    public static HashMap subtitleLabels;

    // Decoded values that are not kept.
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public static final String keyA = StringDecoder.decode("", "");
    public static final String keyB = StringDecoder.decode("", "");
    public static final String keyC = StringDecoder.decode("", "");

    static {
        StringDecoder.decode("", "");
    }

    public static final String keyD = StringDecoder.decode("", "");
    public static final String keyE = StringDecoder.decode("", "");
    public static final String keyF = StringDecoder.decode("", "");
    public static final String keyG = StringDecoder.decode("", "");
    public static int errorCodeA = -1;
    public static int errorCodeB = -2;
    public static int errorCodeC = -3;
    public static final int errorCodeD = -4;
    public static int errorCodeE = -5;
    public static int errorCodeF = -6;

    public static final Integer[] pageSizes = {0, 1};

    // The label table is built locally and not stored in subtitleLabels.
    static {
        HashMap labels = new HashMap<>();
        labels.put(
                StringDecoder.decode("", ""),
                SpkApplication.instance.getApplicationContext().getString(R.string.Subtitle_Off));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }
}
