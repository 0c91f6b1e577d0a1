/*
 * Wraps the message text, which arrives nested as content.init.
 */
package org.bitspark.android.beans;

/**
 * A server message shown in the message popup.
 */
public class MessageInfo {
    public ContentBean content;

    public static class ContentBean {
        public String init;
    }
}
