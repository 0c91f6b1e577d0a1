/*
 * Pairs a speed label with its factor, for example 1.5f for one and a half times; rows start
 * unselected.
 */
package org.bitspark.android.beans;

/**
 * A playback speed of the VoD player menu.
 */
public class SpeedBean extends Menu {
    public float speed;

    public SpeedBean(String name, float speed) {
        super(name, false);
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
