/*
 * Holds the parsed login reply, the service and the account; expired() compares the end time with
 * the device clock shifted by LogUtils.timeOffset.
 */
package org.bitspark.android.beans;

import org.bitspark.android.utils.LogUtils;

/**
 * The login answer: the service the device belongs to and the account (JSON keys = field names).
 */
public class AuthInfo {
    public ServiceBean service;
    public UserBean user;

    public static class ServiceBean {
        public String name;
        public String reseller;
        /** 1 = demo service */
        public int type;
        public String telephone;
        public String website;
        public String logo;
        public boolean enabledLive;
        public boolean enabledVoD;
    }

    public static class UserBean {
        public String user_name;
        /** -1 registered, 0 disabled, else enabled */
        public int user_status;
        /** expiry in epoch ms; 0 or less = no limit */
        public long EndTime;

        /** True once the account's end has passed on the server's clock. */
        public boolean expired() {
            // An EndTime of 0 never expires; with timeOffset 600000 (server ten minutes ahead), an
            // EndTime five minutes after device now already counts as expired.
            return EndTime > 0 && EndTime <= System.currentTimeMillis() + LogUtils.timeOffset;
        }
    }
}
