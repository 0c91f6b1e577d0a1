/*
 * Adds the login form over the whole activity content, reusing it by tag, and removes it on
 * demand. On every resume it fills in the saved user and the last refusal, then pings the server.
 * The ping result reaches onSuccess or onFailure, which pass it on to networkListener. Login and
 * registration both end in signIn, which stores the account and posts message 9. The preference
 * listener lives from onCreateView to onDestroyView and turns a newly stored account name into a
 * sign-in.
 */
package app.account;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lzy.okgo.OkGo;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import app.auth.LoginManager;
import app.auth.ResponseCallback;
import app.auth.ServerResponseCallback;
import app.auth.SettingKeys;
import app.playback.PlaybackConstants;
import cast.DeviceIds;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.ResultListener;

/**
 * The login form over the whole window (message 8): user and password, login, registration of this device,
 * the server's last refusal, and a network-error state when the server cannot be reached (NetworkErrorListener):
 * the no-network icon and the alert.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, ResultListener {

    /**
     * Used both as the fragment tag in show and hide and as the log tag.
     */
    public static final String TAG = "login_form";

    /**
     * The form area that showNetworkError hides while the alert is up.
     */
    public View contentView;
    public ImageView networkIcon;
    /**
     * Cleared on a successful ping.
     */
    public boolean networkError;
    public EditText userInput;
    public EditText passwordInput;
    public TextView errorView;
    public Button loginButton;
    public Button registerButton;
    /**
     * Gets the ping result on success, the error text on failure, and is also handed to showAlert
     * as the alert's listener.
     */
    public final NetworkErrorListener networkListener = new NetworkErrorListener(this);
    /** signs in with the account that registration stores (ServerResponseCallback type 1) */
    public final SharedPreferences.OnSharedPreferenceChangeListener registrationListener =
            (prefs, key) -> {
                // Changes to any other preference key are ignored.
                if (PlaybackConstants.userNameKey.equals(key)) {
                    registered(prefs.getString(key, ""));
                }
            };

    /**
     * commitNowAllowingStateLoss adds the form at once, so a second call finds it by tag, and it
     * does not throw after the state is saved.
     */
    public static void show(Spark spark) {
        FragmentManager manager = spark.getSupportFragmentManager();
        LoginFragment form = (LoginFragment) manager.findFragmentByTag(TAG);
        if (form == null) {
            manager.beginTransaction().add(android.R.id.content, new LoginFragment(), TAG).commitNowAllowingStateLoss();
        } else {
            // An existing form is only repainted, so no second copy is stacked.
            form.refresh();
        }
    }

    /**
     * Does nothing when no form is shown.
     */
    public static void hide(Spark spark) {
        FragmentManager manager = spark.getSupportFragmentManager();
        Fragment form = manager.findFragmentByTag(TAG);
        if (form != null) {
            manager.beginTransaction().remove(form).commitNowAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        contentView = view.findViewById(R.id.login_content);
        networkIcon = view.findViewById(R.id.network_icon);
        userInput = view.findViewById(R.id.login_user);
        passwordInput = view.findViewById(R.id.login_password);
        errorView = view.findViewById(R.id.login_error);
        loginButton = view.findViewById(R.id.login_button);
        registerButton = view.findViewById(R.id.register_button);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // SharedPreferences keeps its listeners weakly, so the listener sits in a field to stay
        // alive while it is registered; onDestroyView removes it.
        SpkApplication.instance.getSharedPreferences(LogUtils.PREFS_NAME, 0).registerOnSharedPreferenceChangeListener(registrationListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SpkApplication.instance.getSharedPreferences(LogUtils.PREFS_NAME, 0).unregisterOnSharedPreferenceChangeListener(registrationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the form pings the server again.
        refresh();
        checkNetwork();
    }

    /** Shows the saved user and the server's last refusal. */
    public void refresh() {
        // Before onCreateView has run the views are null and there is nothing to fill.
        if (userInput == null) {
            return;
        }
        // Fills only an empty field, so text the user typed survives a resume.
        if (userInput.getText().length() == 0) {
            userInput.setText(LogUtils.getValue(LoginManager.USER_KEY, ""));
        }
        String refusal = LoginManager.refusal;
        errorView.setText(refusal);
        // A null refusal hides the error line.
        errorView.setVisibility(refusal == null ? View.GONE : View.VISIBLE);
        // Puts D-pad focus on the login button.
        loginButton.requestFocus();
    }

    /** Asks the server whether it answers: a failure shows the network error (NetworkErrorListener). */
    public void checkNetwork() {
        // Passes this fragment as the ResultListener whose onSuccess and onFailure get the answer.
        OkGo.<String>get(LoginManager.getUrl(SettingKeys.ping)).tag(this).execute(new ResponseCallback(4, this));
    }

    @Override
    public void onSuccess(String result) {
        networkError = false;
        networkListener.onProgress(result);
        // The answer can arrive when the views are not there.
        if (networkIcon != null) {
            networkIcon.setImageResource(R.mipmap.network_icon_3x);
        }
    }

    @Override
    public void onFailure(String result) {
        // getString needs an attached fragment, and a late answer can come after the fragment has
        // left.
        if (isAdded()) {
            networkListener.onError(getString(R.string.network_error) + result);
        }
    }

    /** The form makes way for the alert (upload log / network test / cancel); its dismissal brings the form back. */
    public void showNetworkError(String error) {
        // Only the form content is hidden. The alert's negative action is set to checkNetwork, so
        // choosing it pings again.
        contentView.setVisibility(View.GONE);
        ((Spark) requireActivity()).showAlert(error, networkListener).negativeRunnable = this::checkNetwork;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            // The user name is trimmed and the password is not, so "  " counts as empty.
            String user = userInput.getText().toString().trim();
            if (user.isEmpty()) {
                errorView.setText(R.string.login_user_empty);
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            // Clears any earlier error before signing in.
            errorView.setVisibility(View.GONE);
            signIn(user, passwordInput.getText().toString());
        } else if (id == R.id.register_button) {
            Log.i(TAG, "register this device");
            // the stored name changes with the answer, and so signs in (registrationListener)
            LogUtils.putString(PlaybackConstants.userNameKey, "");
            OkGo.<String>post(LoginManager.getUrl(SettingKeys.register))
                    .params("device", DeviceIds.getDeviceId((Spark) requireActivity()))
                    .params("model", Build.MODEL)
                    .tag(this)
                    .execute(new ServerResponseCallback(1));
        }
    }

    /** The device's account, bound to this device, signs in without a password. */
    public void registered(String user) {
        // Drops the empty name written at registration and changes that arrive when there are no
        // views.
        if (user == null || user.isEmpty() || userInput == null) {
            return;
        }
        userInput.setText(user);
        // A device account signs in with an empty password, which is stored as such.
        passwordInput.setText("");
        signIn(user, "");
    }

    /** Keeps the account for LoginManager and signs in with it (message 9). */
    public void signIn(String user, String password) {
        // The account is written, and the old refusal cleared, before message 9 is posted, so
        // whatever handles it sees the new values.
        LogUtils.putString(LoginManager.USER_KEY, user);
        LogUtils.putString(LoginManager.PASSWORD_KEY, password);
        LoginManager.refusal = null;
        Spark.mainHandler.sendEmptyMessage(9);
    }
}
