/*
 * Callback pair for a text request: the response body on success, a reason string on failure.
 */
package org.bitspark.android.utils;

/**
 * Receives the body of a plain server request, or the reason it failed.
 */
public interface ResultListener {
    void onSuccess(String result);

    void onFailure(String reason);
}
