/*
 * The constructor collects facts about the device, app, locale, screen, CPU and network into
 * static fields and logs each one. Until an instance is built, the fields hold the defaults from
 * the static block, and every new instance overwrites them. A device UUID is set once per process,
 * using a shared lock; it is then saved so it stays the same across launches. The constructor
 * reads Spark.displayMetrics, so that must be set before it runs.
 */
package app.playback;

import static strings.StringDecoder.decode;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import cast.DeviceIds;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.DeviceUuid;
import org.bitspark.android.utils.LogUtils;

public final class DeviceInfo {
	public final Spark spark;
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;
	public static String appName;
	public static String userAgent;
	public static String packageName;
	public static String osVersion;
	public static int sdkVersion;
	public static int versionCode;
	public static int threadCount;
	/**
	 * The multiplier per processor used when no positive count is read from the spawned process.
	 */
	private static final int threadCountBase = 1500000;
	public static String versionName;
	public static String macAddress;
	public static ConnectionMode connectionMode;
	public static final String sharedStringQ;
	public static String language;
	public static String country;

	public static final String sharedStringR;

	static {
		// Defaults that readers see before the constructor runs: versionCode is 1 and
		// connectionMode is DEFAULT.
		decode("", "");
		packageName = decode("", "");
		decode("", "");
		osVersion = "";
		sdkVersion = 0;
		versionCode = 1;
		threadCount = threadCountBase;
		versionName = "";
		macAddress = "";
		connectionMode = ConnectionMode.DEFAULT;
		language = "";
		country = "";
		sharedStringQ = decode("", "");
		sharedStringR = decode("", "");
		decode("", "");
	}

	public DeviceInfo(Spark spark) {
		this.spark = spark;
		String tag = decode("", "");
		String message = decode("", "");
		boolean debug = LogUtils.logEnabled;
		Log.i(tag, message);
		Log.i(decode("", ""), decode("", ""));
		Locale localUsing;
		// On API 24 and above, the first entry of the LocaleList is the user's top preferred
		// locale; older versions only have Locale.getDefault().
		if ((Build.VERSION.SDK_INT >= 24)) {
			localUsing = LocaleList.getDefault().get(0);

		} else {
			localUsing = Locale.getDefault();
		}

		language = localUsing.getLanguage();
		country = localUsing.getCountry();

		Log.i(decode("", ""), decode("", "") + language + decode("", "") + country);
		Log.i(decode("", ""), decode("", "") + Build.MODEL + decode("", "") + Build.BOARD);
		packageName = spark.getPackageName();
		Log.i(decode("", ""), decode("", "") + packageName);
		// 首次使用时生成设备UUID并保存
		if (DeviceUuid.uuid == null) {
			// Double-checked locking: the second null test inside the lock stops two threads that
			// create DeviceInfo at the same time from both working out and saving a UUID.
			synchronized (DeviceUuid.class) {
				if (DeviceUuid.uuid == null) {
					SharedPreferences prefs = spark.getSharedPreferences(decode("", ""), 0);
					String saved = prefs.getString(decode("", ""), null);
					// A saved value always wins, so the UUID does not change after the first run.
					if (saved != null) {
						DeviceUuid.uuid = UUID.fromString(saved);
					} else {
						String androidId = Settings.Secure.getString(spark.getContentResolver(), decode("", ""));
						try {
							if (!decode("", "").equals(androidId)) {
								// nameUUIDFromBytes makes a name-based UUID, so the same ID always
								// maps to the same UUID. If the telephony ID is null, a random
								// UUID is used instead.
								DeviceUuid.uuid = UUID.nameUUIDFromBytes(androidId.getBytes(decode("", "")));
							} else {
								String deviceId = ((TelephonyManager) spark.getSystemService(decode("", ""))).getDeviceId();
								DeviceUuid.uuid = deviceId != null
										? UUID.nameUUIDFromBytes(deviceId.getBytes(decode("", ""))) : UUID.randomUUID();
							}
						} catch (UnsupportedEncodingException e) {
							// The checked encoding exception is wrapped, so the constructor does
							// not have to declare it.
							throw new RuntimeException(e);
						}
						// commit() writes to disk right away, so the UUID is saved before startup
						// goes on.
						prefs.edit().putString(decode("", ""), DeviceUuid.uuid.toString()).commit();
					}
				}
			}
		}
		Log.i(decode("", ""), decode("", "") + DeviceUuid.uuid.toString());
		try {
			// If the package lookup fails, versionName keeps its previous value ("" from the
			// static block).
			versionName = spark.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i(decode("", ""), decode("", "") + versionName);
		try {
			// Same as above: if the lookup fails, versionCode stays 1 (or its last value).
			versionCode = spark.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i(decode("", ""), decode("", "") + versionCode);
		appName = spark.getString(R.string.app_name);
		String deviceId = DeviceIds.getDeviceId(spark);
		// The five values are passed to the format in this order: app name, versionName, OS
		// release, model and device ID.
		userAgent = String.format(decode("", ""), appName, versionName, Build.VERSION.RELEASE, Build.MODEL, deviceId);
		Log.i(decode("", ""), decode("", "") + userAgent);
		DisplayMetrics dm = Spark.displayMetrics;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		Log.i(decode("", ""), decode("", "") + screenWidth);
		Log.i(decode("", ""), decode("", "") + screenHeight);
		Log.i(decode("", ""), decode("", "") + screenDensity);
		String lang = Locale.getDefault().getLanguage();
		if (lang.indexOf(decode("", "")) != -1) {
			lang = decode("", "");
		}

		osVersion = Build.VERSION.RELEASE;
		Log.i(decode("", ""), decode("", "") + osVersion);
		sdkVersion = Build.VERSION.SDK_INT;
		Log.i(decode("", ""), decode("", "") + sdkVersion);

		String mpStr = "";
		String cmds = decode("", "");
		java.lang.Process process = null;

		try {
			String[] exe = {cmds, decode("", "")};
			// Runs an external command and builds mpStr from its output, read in chunks of 24
			// bytes.
			process = new ProcessBuilder(exe).start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while (in.read(re) != -1) {
				mpStr = mpStr + new String(re);
			}

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If the command cannot run or be read, a fixed fallback string is used instead.
			mpStr = decode("", "");
		} finally {
			// The process is destroyed whether reading succeeded or not.
			if (process != null) {
				process.destroy();
			}
		}

		int mpConfig = 0;
		try {
			// Anything that is not a number after trim leaves mpConfig at 0.
			mpConfig = Integer.parseInt(mpStr.trim());
		} catch (NumberFormatException nfe) {
		}

		// Example: with 4 processors and a config of 3, threadCount is 12. With a config of 0, a
		// negative value or text that is not a number, it is 4 × threadCountBase.
		if (mpConfig > 0) {
			threadCount = Runtime.getRuntime().availableProcessors() * mpConfig;
		} else {
			threadCount = (Runtime.getRuntime().availableProcessors() * threadCountBase);
		}
		Log.i(decode("", ""), decode("", "") + threadCount);

		WifiInfo wifi = ((WifiManager) this.spark.getSystemService(decode("", ""))).getConnectionInfo();
		String macAdr;
		// When there is no Wi-Fi info or no MAC from it, the address is read from a file instead.
		// The content is kept, in upper case, only if it is exactly 17 characters long after trim.
		if ((wifi == null) || (wifi.getMacAddress() == null)) {
			macAdr = "";
			String fileAdr = decode("", "");
			StringBuffer fileText = new StringBuffer(1000);
			FileReader fr;
			BufferedReader bf;
			try {
				fr = new FileReader(fileAdr);
				bf = new BufferedReader(fr);
				char[] buffer = new char[1024];
				int count;
				while ((count = bf.read(buffer)) != -1) {
					fileText.append(String.valueOf(buffer, 0, count));
				}

				bf.close();
				String re = fileText.toString().trim();
				if ((re != null) && (re.length() == 17)) {
					macAdr = re.toUpperCase();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i(decode("", ""), decode("", "") + macAdr);
		} else {
			macAdr = wifi.getMacAddress();
			Log.i(decode("", ""), decode("", "") + macAdr);
		}

		Log.i(decode("", ""), decode("", "") + macAdr);
		// Keeps the characters at 0–1, 3–4, 6–7, 9–10, 12–13 and 15–16, whatever the separators
		// are. For example, "0a:1b:2c:3d:4e:5f" becomes "0A1B2C3D4E5F". Any length other than 17
		// leaves macAddress as it was.
		if ((!macAdr.equals(""))
				&& (macAdr.length() == 17)) {
			macAddress = macAdr.substring(0, 2) + macAdr.substring(3, 5) + macAdr.substring(6, 8) + macAdr.substring(9, 11) + macAdr.substring(12, 14) + macAdr.substring(15, 17);

			macAddress = macAddress.toUpperCase();
			Log.i(decode("", ""), decode("", "") + macAddress);
		}

		String Manufacturer = android.os.Build.MANUFACTURER;
		Log.i(decode("", ""), decode("", "") + Manufacturer);
		int infoTag = LogUtils.getInt(-1, decode("", ""));
		// The flag is written as 1 only when the manufacturer, in lower case, matches one of the
		// two names and the stored read gave -1, so an existing value is never overwritten.
		if ((((Manufacturer.toLowerCase().equals(decode("", ""))) || (Manufacturer.toLowerCase().equals(decode("", ""))))) && (infoTag == -1)) {
			LogUtils.putInt(1, decode("", ""));
		}

		int connectState = LogUtils.getInt(-1, decode("", ""));
		// A stored value of 1 gives DEFAULT and 0 gives ALTERNATE; any other value leaves
		// connectionMode unchanged.
		if (connectState == 1) {
			connectionMode = ConnectionMode.DEFAULT;
			Log.i(decode("", ""), decode("", ""));
		} else if (connectState == 0) {
			connectionMode = ConnectionMode.ALTERNATE;
			Log.i(decode("", ""), decode("", ""));
		}

	}
}
