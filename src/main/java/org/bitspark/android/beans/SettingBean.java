/*
 * Holds only a row label, which is the whole state of the row.
 */
package org.bitspark.android.beans;

/**
 * A row of the live-settings main page (Source, Subtitles language, Display mode).
 */
public class SettingBean {
    public String name;

    public SettingBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
