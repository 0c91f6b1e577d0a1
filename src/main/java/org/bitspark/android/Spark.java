package org.bitspark.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main activity: splash, login, the tab bar with its pages, the player and its overlays.
 */
public class Spark extends AppCompatActivity {

    // ===== core: start, navigation, tabs, pages, messages =====

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // ===== end core =====

    // ===== login, account, expiry =====

    // ===== end login =====

    // ===== player =====

    // ===== end player =====
}
