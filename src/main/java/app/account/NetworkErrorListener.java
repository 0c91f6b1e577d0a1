/*
 * Handles network check callbacks for a login fragment, logging each progress and error message.
 * On an error it sets the fragment's networkError flag, shows the message and swaps in the
 * no-network icon. When the dialog is dismissed it shows the content again and moves focus to the
 * login button.
 */
package app.account;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.NetworkCheckListener;

import app.dialog.DismissListener;
import strings.StringDecoder;

public final class NetworkErrorListener implements NetworkCheckListener, DismissListener {
    public final LoginFragment owner;

    public NetworkErrorListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String progress) {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(progress));
    }

    @Override
    public void onError(String err) {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(err));
        LoginFragment fragment = owner;
        fragment.networkError = true;
        fragment.showNetworkError(err);
        fragment.networkIcon.setImageResource(R.mipmap.network_icon_no_3x);
    }

    @Override
    public void onDismiss() {
        // The value 0 is View.VISIBLE.
        owner.contentView.setVisibility(0);
        owner.loginButton.requestFocus();
    }
}
