/*
 * Fills an account screen from the shared LoginManager.authInfo each time the fragment resumes:
 * service name, reseller, username, status, end time with days or hours left, and contact details.
 * onCreateView must run first, because it finds the text views that onResume writes into. Key
 * handling on the logout button keeps focus there on vertical moves and sends left or back to the
 * hosting activity's user tab. A click on that button asks the hosting activity to log out.
 */
package app.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import app.auth.LoginManager;
import app.home.BaseFragment;
import app.playback.PlaybackConstants;
import app.playback.PlayerConfig;
import androidx.core.content.ContextCompat;
import strings.StringDecoder;
import app.view.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

public class LoginSuccessFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener {

    public View servicePeriodPanel;

    public Button logoutButton;

    public boolean resumed = false;

    public TextView serviceNameView;

    public TextView resellerView;

    public TextView usernameView;

    public TextView userStatusView;

    public TextView expireTimeView;

    public TextView expireNoticeView;

    public TextView phoneView;

    public TextView websiteView;

    public LoginSuccessFragment() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        if (resumed) {
            // Nothing is written unless both authInfo and its service exist, so the views keep
            // whatever text they already held.
            if (LoginManager.authInfo != null && LoginManager.authInfo.service != null) {
                serviceNameView.setText(LoginManager.authInfo.service.name);
                resellerView.setText(LoginManager.authInfo.service.reseller);
                // The status colour is reset on every resume because a disabled user turns it red
                // below, and without this reset the red would stay after the status changes.
                userStatusView.setTextColor(ContextCompat.getColor(requireContext(), R.color.user_center_txt_color));
                if (LoginManager.authInfo.user != null) {
                    if (LoginManager.authInfo.user.user_name != null) {
                        // When the stored account mode is 2 (0 is read if the key is unset), a
                        // fixed text replaces the name; otherwise the configured prefix is
                        // stripped, e.g. a prefix "ab" turns "ab123" into "123".
                        if (LogUtils.getInt(0, PlaybackConstants.accountModeKey) == 2) {
                            usernameView.setText(StringDecoder.decode("", ""));
                        } else {
                            usernameView.setText(LoginManager.authInfo.user.user_name.replace(PlayerConfig.userNamePrefix, ""));
                        }
                    }
                    usernameView.setSelected(true);
                    // This text is the default for any status other than -1 and 0.
                    String status = getResources().getString(R.string.user_status_enabled);
                    switch (LoginManager.authInfo.user.user_status) {
                        case -1:
                            status = getResources().getString(R.string.user_status_registered);
                            break;
                        case 0:
                            status = getResources().getString(R.string.user_status_disabled);
                            userStatusView.setTextColor(Color.RED);
                            break;
                    }
                    userStatusView.setText(status);

                    // An end time of zero or less is treated as having no limit.
                    if (LoginManager.authInfo.user.EndTime > 0) {
                        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
                        expireTimeView.setText(formatter.format(LoginManager.authInfo.user.EndTime));
                        // whole hours left until the end time
                        long secondsLeft = (LoginManager.authInfo.user.EndTime - (System.currentTimeMillis() + LogUtils.timeOffset)) / 3600 / 1000;
                        // The clock offset is added before subtracting, and integer division
                        // truncates: 50 hours left gives days 2 and hours 2, so the days notice
                        // shows 2, while 20 hours gives days 0 and hours 20, so the hours notice
                        // is used.
                        int days = (int) (secondsLeft / 24);
                        int hours = (int) (secondsLeft % 24);
                        // Past end times give negative parts, e.g. -30 hours gives days -1 and
                        // hours -6, and both are clamped to 0 so the hours notice reads 0.
                        if (days < 0) {
                            days = 0;
                        }
                        if (hours < 0) {
                            hours = 0;
                        }
                        if (days == 0) {
                            expireNoticeView.setText(String.format(getString(R.string.service_expire_info_hours), hours));
                        } else {
                            expireNoticeView.setText(String.format(getString(R.string.service_expire_info), days));
                        }
                    } else {
                        expireTimeView.setText(getResources().getString(R.string.nolimit));
                    }
                }
                // This runs after the expiry notice is set, so for a demo service it replaces that
                // notice.
                if (LoginManager.authInfo.service.type == 1) { // type 1 is a demo service
                    expireNoticeView.setText(getResources().getString(R.string.demo_service));
                }
                phoneView.setText(LoginManager.authInfo.service.telephone);
                websiteView.setText(LoginManager.authInfo.service.website);
            }
        } else {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * The button is made visible only when it exists and is not already visible.
     */
    public final void showLogoutButton() {
        if (logoutButton != null) {
            if (logoutButton.getVisibility() != View.VISIBLE) {
                logoutButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (logoutButton != null) {
            logoutButton.getVisibility();
        }
    }

    @Override
    public final void onClick(View v) {
        // The host activity is cast to Spark, so this fragment has to be hosted by that activity.
        if (v.getId() == R.id.logout) {
            ((Spark) getActivity()).logout();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        // Only the first key-down press is handled here; repeats and key-ups fall through to the
        // base class.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (id == R.id.logout) {
               // Up and down on the logout button keep focus on it, so focus cannot leave it
               // vertically.
               if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    logoutButton.requestFocus();
                    logoutButton.setSelected(true);
                    return true;
                }

            }

            // Left and back are consumed even when the user tab is hidden or missing, so focus
            // stays put in that case.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                Spark activity = (Spark) getActivity();
                if (activity.userTab != null && activity.userTab.isShown()) {
                    ViewUtil.requestFocus(activity.userTab);
                    activity.userTab.setChecked(true);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it gets no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.userviewpager_loginsuccess, null);
        logoutButton =  view.findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        logoutButton.setOnKeyListener(this);
        serviceNameView = view.findViewById(R.id.service_name);
        resellerView = view.findViewById(R.id.reseller);
        usernameView = view.findViewById(R.id.username);
        userStatusView = view.findViewById(R.id.user_status);
        expireTimeView = view.findViewById(R.id.expire_time);
        expireNoticeView = view.findViewById(R.id.expire_notice);
        phoneView = view.findViewById(R.id.phone);
        websiteView = view.findViewById(R.id.website);
        servicePeriodPanel = view.findViewById(R.id.servie_period_panel);
        // The service period panel is removed from the layout when the controls flag is off.
        if (!PlayerConfig.showControls) {
            servicePeriodPanel.setVisibility(View.GONE);
        }
        return view;
    }
}
