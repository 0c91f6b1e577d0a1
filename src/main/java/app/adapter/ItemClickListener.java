/*
 * Single-method callback that receives the row's position and the clicked view.
 */
package app.adapter;

import android.view.View;

/**
 * Told when a row of a list is clicked.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
