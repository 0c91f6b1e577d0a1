/*
 * Long-pressing a view makes the given EditText ready for typing and shows the soft keyboard for
 * it, after writing a log line.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.mars.xlog.Log;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;
import support.ContextHolder;

public final class ShowKeyboardOnLongClick implements View.OnLongClickListener {

    public final ContextHolder host;
    public final EditText input;

    public ShowKeyboardOnLongClick(ContextHolder contextHolder, EditText editText) {
        this.host = contextHolder;
        this.input = editText;
    }

    @Override
    public final boolean onLongClick(View view) {
        String tag = StringDecoder.decode("", "");
        String message = StringDecoder.decode("", "");
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
        EditText editText = this.input;
        editText.setInputType(16);
        // IME option 6 is IME_ACTION_DONE, so the keyboard's action key finishes input.
        editText.setImeOptions(6);
        Context context = (Context) this.host.context;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode("", ""));
        // If the manager is null no keyboard appears, but the long press is still consumed by
        // returning true.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
        return true;
    }
}
