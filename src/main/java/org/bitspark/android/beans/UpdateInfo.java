package org.bitspark.android.beans;

/**
 * The update check answer: the newest release and the oldest version that can still update in place.
 */
public class UpdateInfo {
    public ReleaseBean release;
    public int incompatibleVersion;

    public static class ReleaseBean {
        public int versionCode;
        public String url;
    }
}
