/*
 * Returns the DeviceUuid value when it is set, otherwise the secure Android ID, otherwise
 * Build.SERIAL, so the id comes from the first of these that exists.
 */
package cast;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.bitspark.android.utils.DeviceUuid;

/**
 * The device id sent with the login and in the User-Agent: the UUID that DeviceInfo keeps, else the Android ID.
 */
public final class DeviceIds {

    public static String getDeviceId(Context context) {
        if (DeviceUuid.uuid != null) {
            return DeviceUuid.uuid.toString();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : Build.SERIAL;
    }
}
