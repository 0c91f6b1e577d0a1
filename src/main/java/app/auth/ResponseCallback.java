/*
 * One StringCallback serves several requests, and type picks the branch in each callback. Type 0
 * passes bodies to ChannelListThread; a fresh response is also cached with an expiry prefix, and
 * on a network error a cached copy that has not expired is used instead. Type 1 drives a
 * LoginManager: it records the server time from a header, passes the body to handleResponse, and
 * on failure advances the manager and then either calls postDeviceInfo or reports the error and
 * clears the session. Type 2 parses and sorts GroupBeanModel lists into ChannelGroupCache. Any
 * other type reports plain success or failure to a ResultListener.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import app.playback.PlaybackConstants;
import app.playback.PlayerConfig;
import app.playback.TextJoiner;
import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cache.CacheWriteThread;
import cache.SparkCache;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.ResultListener;
import sorting.CategoryOrderComparator;
import storage.CacheFormat;

public final class ResponseCallback extends StringCallback {

    /**
     * Decides what target must be: a LoginManager for type 1 and a ResultListener for any type
     * other than 0, 1 or 2. Types 0 and 2 never read target, and a target of the wrong class fails
     * with ClassCastException when it is cast.
     */
    public final int type;
    public final Object target;

    public ResponseCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        String body;

        switch (this.type) {

            default:
                super.onCacheSuccess(response);

                break;

            // A cache hit goes to ChannelListThread just like a network reply, but unlike
            // onSuccess it is not written back to the cache.
            case 0: {
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                new ChannelListThread(response.body()).start();

                break;
            }

            // Passes the cached body and status code to LoginManager the same way the success path
            // does, but skips the time check and the step reset.
            case 1: {
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.body());
                body = response.body();
                int code = response.code();
                LoginManager.handleResponse((LoginManager) this.target, body, code);

                break;
            }

            // Cached group data is only logged; ChannelGroupCache is filled only from onSuccess.
            case 2: {
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                break;
            }
        }
    }

    @Override
    public final void onError(Response<String> response) {

        switch (this.type) {

            // Any type other than 0, 1 or 2 reports the error straight to the target, which must
            // be a ResultListener.
            default: {
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                String failureMessage = StringDecoder.decode("", "");
                ResultListener listener = (ResultListener) this.target;
                listener.onFailure(failureMessage);

                break;
            }

            // On a network error the channel body is read from the cache file instead;
            // cachedFileContent stays null if the file is missing, expired or unreadable.
            case 0: {
                String cachedFileContent = null;

                SparkCache sparkCache = Spark.cache;
                String filePath = StringDecoder.decode("", "");
                File cacheFile = sparkCache.store.getFile(filePath);

                if (cacheFile.exists()) {
                    BufferedReader reader = null;
                    boolean expired = false;

                    try {
                        String currentLine;

                        reader = new BufferedReader(new FileReader(cacheFile));
                        String cachedContent = "";

                        // Lines are joined without their line breaks, so any newlines in the
                        // stored text do not reach ChannelListThread.
                        while ((currentLine = reader.readLine()) != null) {
                            cachedContent += currentLine;
                        }

                        if (!(CacheFormat.isExpired(cachedContent.getBytes()))) {
                            if (CacheFormat.hasExpiryPrefix(cachedContent.getBytes())) {
                                // When the stored text carries the expiry prefix, everything up to
                                // and including the first space is dropped, leaving only the body
                                // that onSuccess wrote.
                                cachedFileContent = cachedContent.substring(cachedContent.indexOf(' ') + 1, cachedContent.length());
                            } else {
                                cachedFileContent = cachedContent;
                            }
                        } else {
                            // Removal is only flagged here and done after the finally block, so
                            // the file is closed before it is deleted.
                            expired = true;
                        }

                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                    }

                    // An expired cache file is removed
                    if (expired) {
                        sparkCache.remove(filePath);
                    }
                }

                String logTag = StringDecoder.decode("", "");
                // At most the first 50 characters are logged; a 120-character body logs characters
                // 0 to 49.
                String logMessage = cachedFileContent != null ? cachedFileContent.substring(0, Math.min(cachedFileContent.length(), 50)) : StringDecoder.decode("", "");
                logMessage = TextJoiner.concat("", "", new StringBuilder(), logMessage);

                boolean logEnabled = LogUtils.logEnabled;
                Log.i(logTag, logMessage);

                if (cachedFileContent != null) {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                    new ChannelListThread(cachedFileContent).start();
                } else {
                    // With no usable cache, message 21 is sent instead of starting a
                    // ChannelListThread.
                    Spark.mainHandler.sendEmptyMessage(21);
                }

                break;
            }

            case 1: {
                // Collects the status code, message, headers and body into one log line; a stack
                // trace follows only when the response carries an exception.
                String str = StringDecoder.decode("", "") + response.code() + StringDecoder.decode("", "");
                String errorMessage = str + response.message() + StringDecoder.decode("", "");
                String str1 = errorMessage + response.headers() + StringDecoder.decode("", "");
                String networkResponse = str1 + response.body();
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), networkResponse);
                final Throwable exception = response.getException();

                if (exception != null) {
                    final String stackTraceString = android.util.Log.getStackTraceString(exception);
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + exception.getMessage()
                            + StringDecoder.decode("", "") + stackTraceString);
                }

                String str2 = StringDecoder.decode("", "");

                final LoginManager loginManager = (LoginManager) this.target;
                LoginManager.advance(loginManager, str2);
                // After advance, checkStepOne decides whether postDeviceInfo is called or the
                // login is given up.
                if (LoginManager.checkStepOne(loginManager)) {
                    loginManager.postDeviceInfo();
                } else {
                    // Giving up shows the login error text, clears the session stored under
                    // PlaybackConstants.keyA, sends message 10 and calls uploadFile; both failure
                    // paths in onSuccess repeat these same steps.
                    String loginErrorMessage = loginManager.context.getString(R.string.login_error_msg) + StringDecoder.decode("", "");
                    Spark.showMessage(1, loginErrorMessage);
                    LogUtils.clearSession(PlaybackConstants.keyA);
                    Spark.mainHandler.sendEmptyMessage(10);
                    LoginManager.uploadFile(loginManager, StringDecoder.decode("", ""));
                }

                break;
            }

            case 2:
                // Type 2 sends message 22 on error, the same message its success path sends from
                // finally, so the handler gets 22 either way.
                Spark.mainHandler.sendEmptyMessage(22);
                break;
        }
    }

    @Override
    public final void onSuccess(Response<String> response) {

        switch (this.type) {

            default: {
                // A non-2xx code is treated as failure: the code is logged and the listener gets
                // onFailure rather than onSuccess.
                boolean successful = response.isSuccessful();
                ResultListener listener = (ResultListener) this.target;

                if (successful) {
                    listener.onSuccess(StringDecoder.decode("", ""));
                } else {
                    String logTag = StringDecoder.decode("", "");
                    StringBuilder errorStr = new StringBuilder(StringDecoder.decode("", ""));
                    errorStr.append(response.code());
                    String errorMessage = errorStr.toString();
                    boolean logEnabled = LogUtils.logEnabled;
                    Log.i(logTag, errorMessage);
                    listener.onFailure(StringDecoder.decode("", ""));
                }

                break;
            }

            case 0: {
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                // The body is handed to ChannelListThread before the old cache entry is removed
                // and the new one is written on a CacheWriteThread.
                new ChannelListThread(response.body()).start();
                Spark.cache.remove(StringDecoder.decode("", ""));
                SparkCache sparkCache = Spark.cache;
                String fileName = StringDecoder.decode("", "");
                String body = response.body();
                // Integer division to seconds; for example 3,600,000 ms gives 3600 and 1500 ms
                // gives 1.
                int expirySeconds = PlayerConfig.cacheExpiryMillis / 1000;
                String content = CacheFormat.expiryPrefix(expirySeconds) + body;
                new CacheWriteThread(sparkCache, fileName, content).start();

                break;
            }

            case 1: {
                // A non-2xx login reply goes through the same advance-then-retry-or-give-up path
                // as a network error.
                if (!response.isSuccessful()) {
                    String withTail = StringDecoder.decode("", "") + response.headers() + StringDecoder.decode("", "") + response.body();
                    boolean logEnabled = LogUtils.logEnabled;
                    Log.i(StringDecoder.decode("", ""), withTail);
                    LoginManager.advance((LoginManager) this.target, StringDecoder.decode("", ""));
                    if (LoginManager.checkStepOne((LoginManager) this.target)) {
                        ((LoginManager) this.target).postDeviceInfo();
                    } else {
                        String loginErrorMessage = ((LoginManager) this.target).context.getString(R.string.login_error_msg) + StringDecoder.decode("", "");
                        Spark.showMessage(1, loginErrorMessage);
                        LogUtils.clearSession(PlaybackConstants.keyA);
                        Spark.mainHandler.sendEmptyMessage(10);
                        LoginManager.uploadFile((LoginManager) this.target, StringDecoder.decode("", ""));
                    }
                } else {
                    String networkResponse = response.body();
                    boolean logEnabled = LogUtils.logEnabled;
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + networkResponse);
                    String date1 = response.headers().get(StringDecoder.decode("", ""));
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + date1);
                    if (date1 != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US);
                        Format formatter = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());

                        try {
                            // The header is parsed with a Locale.US format, and the result is kept
                            // in the static LoginManager.lastTime.
                            long date = sdf.parse(date1).getTime();
                            LoginManager.lastTime = (date);
                            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + formatter.format(Long.valueOf(System.currentTimeMillis())));
                            // If the server is 15 minutes ahead, diff is 900000, which is more
                            // than 600000, so timeOffset becomes about +900000 ms and is logged as
                            // formatDuration(900). With a 5-minute gap, timeOffset keeps whatever
                            // value it held before.
                            long diff = Math.abs(LoginManager.lastTime - System.currentTimeMillis());
                            // Keep the clock offset when the server time differs by more than ten minutes
                            if (diff > 600000L) {
                                LogUtils.timeOffset = (LoginManager.lastTime - System.currentTimeMillis());
                                String logMessage = LogUtils.formatDuration((int) (LogUtils.timeOffset / 1000L));
                                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + logMessage);
                            }
                        } catch (ParseException e) {
                            // A date header that cannot be parsed fails the login like a non-2xx
                            // reply.
                            String str2 = StringDecoder.decode("", "");
                            String str4 = str2 + response.headers();
                            String str5 = str4 + StringDecoder.decode("", "");
                            String withTail = str5 + response.body();
                            Log.i(StringDecoder.decode("", ""), withTail);
                            LoginManager.advance((LoginManager) this.target, StringDecoder.decode("", ""));
                            if (LoginManager.checkStepOne((LoginManager) this.target)) {
                                ((LoginManager) this.target).postDeviceInfo();
                            } else {
                                String loginErrorMessage = ((LoginManager) this.target).context.getString(R.string.login_error_msg) + StringDecoder.decode("", "");
                                Spark.showMessage(1, loginErrorMessage);
                                LogUtils.clearSession(PlaybackConstants.keyA);
                                Spark.mainHandler.sendEmptyMessage(10);
                                LoginManager.uploadFile((LoginManager) this.target, StringDecoder.decode("", ""));
                            }

                            // This break leaves the switch, so handleResponse is not called and
                            // step is not reset after a parse failure.
                            break;
                        }
                    }
                    // Reached when the date header is absent or parsed; step is logged with its
                    // old value and then set back to 0.
                    LoginManager.handleResponse((LoginManager) this.target, response.body(), response.code());
                    String s = StringDecoder.decode("", "");
                    String challengeNumber = StringDecoder.decode("", "") + s + StringDecoder.decode("", "");
                    Log.i(LoginManager.TAG, challengeNumber + ((LoginManager) this.target).step);
                    ((LoginManager) this.target).step = 0;
                }

                break;
            }

            case 2: {
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                String body = response.body();

                try {
                    // The static groups field is replaced before sorting, so an exception while
                    // sorting leaves the unsorted list in place and refresh is skipped.
                    ChannelGroupCache.groups = JSON.parseArray(body, GroupBeanModel.class);
                    // Groups are sorted first and then each group's items, so the order of the
                    // groups and the order within each group are both fixed before refresh
                    // publishes them.
                    Collections.sort(ChannelGroupCache.groups, new CategoryOrderComparator(4));
                    for (GroupBeanModel model : (List<GroupBeanModel>) ChannelGroupCache.groups) {
                        Collections.sort(model.items, new ItemComparator());
                    }
                    if (ChannelGroupCache.groups != null) {
                        ChannelGroupCache.refresh();
                    }
                    StringDecoder.decode("", "");
                } catch (Exception e) {
                    String logTag = ChannelGroupCache.TAG;
                    String logMessage = StringDecoder.decode("", "") + e.toString();
                    boolean enabled = LogUtils.logEnabled;
                    Log.i(logTag, logMessage);
                } finally {
                    // Sent from finally, so message 22 follows every type 2 success, including a
                    // parse or sort failure.
                    Spark.mainHandler.sendEmptyMessage(22);
                }

                break;
            }
        }
    }
}
