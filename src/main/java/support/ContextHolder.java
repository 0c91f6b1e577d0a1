/*
 * Base holder for a Context fixed at construction and read through the final public field.
 */
package support;

import android.content.Context;

/**
 * Carries the context a listener works in.
 */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
