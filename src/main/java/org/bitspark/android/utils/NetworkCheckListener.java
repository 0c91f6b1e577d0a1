/*
 * Callback pair for a network check: text progress steps through onProgress, failures through
 * onError.
 */
package org.bitspark.android.utils;

/**
 * Progress and error reports of a running network check.
 */
public interface NetworkCheckListener {
    void onProgress(String message);

    void onError(String message);
}
