/*
 * Holds a row's label and selected flag; subclasses add what choosing the row acts on, such as a
 * speed, a track's indices or a season's sources.
 */
package org.bitspark.android.beans;

/**
 * A row of a player or settings menu: its text and whether it is the chosen one. The base of the menu rows
 * (subtitle and audio tracks, speeds, seasons, VoD menu entries).
 */
public class Menu {
    public String name;
    public boolean selected;

    public Menu(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
