/*
 * Holds the home pager's page indices, preference key names and a page-to-tab lookup, all set up
 * when the class is first initialized. Static blocks and field initializers run top to bottom, so
 * the discarded decodes, the decoded keys, the tab map and finally the label table are produced in
 * that order. The last block reads an app string resource through SpkApplication.instance, so this
 * class must first be used after that instance exists. Otherwise initialization fails with an
 * exception, and later uses of the class fail too.
 */
package app.playback;

import com.p2serv.android.ds.R;

import java.util.HashMap;

import strings.StringDecoder;
import org.bitspark.android.SpkApplication;

public abstract class PlaybackConstants {

    /** page index of the main pager → its tab (TabPageListener) */
    public static HashMap tabsByPage;

    // Decoded values that are not kept.
    static {
        // These run once, in this order, on first initialization, before any field below is
        // assigned.
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /**
     * Unlike the literal keys further down, these come from a method call, so they are not
     * compile-time constants. Reading one from another class initializes this class and runs every
     * static block, including the resource lookup at the end.
     */
    public static final String keyA = StringDecoder.decode("", "");
    public static final String keyB = StringDecoder.decode("", "");
    public static final String keyC = StringDecoder.decode("", "");

    static {
        // Runs between keyC and keyD, keeping the same call order as the surrounding field
        // initializers.
        StringDecoder.decode("", "");
    }

    public static final String keyD = StringDecoder.decode("", "");
    public static final String keyE = StringDecoder.decode("", "");
    public static final String keyF = StringDecoder.decode("", "");
    public static final String keyG = StringDecoder.decode("", "");
    /**
     * These page indices are plain ints that other code may reassign at run time. tabsByPage is
     * keyed by HomeTab ordinal, not by these values, so the two line up only while the values
     * match the enum's declaration order.
     */
    public static int vodPage = 1;
    public static int historyPage = 2;
    public static int userPage = 3;
    /**
     * Final, unlike its neighbours, so it cannot be changed at run time.
     */
    public static final int appsPage = 4;
    public static int settingPage = 5;
    public static int homePage = 6;
    /** the page shown when the login fails (message 10): live */
    public static int startPage = UiConstants.defaultValue;

    /** int preference: the last login result (0 = signed in); otherwise the live, VoD and history tabs lead to the user page */
    public static final String KEY_A = "login_result";
    /** int preference: 2 = an account made by registration, whose generated user name is not shown */
    public static final String accountModeKey = "account_mode";
    /**
     * A plain string literal, so reading it from another class does not initialize this class; the
     * same holds for the literal keys beside it.
     */
    public static final String userNameKey = "user_name";
    /**
     * Where these names key stored preferences, as the comments above state for the login result
     * and account mode, changing a literal leaves values saved under the old name unread.
     */
    public static final String accountKey = "account";
    /** the parental-lock password */
    public static final String passwordKey = "lock_password";

    /**
     * The array reference is final but its two elements are not, so any caller can overwrite them.
     */
    public static final Integer[] pageSizes = {0, 1};

    static {
        // Assigned here rather than at its declaration, so code running in an earlier initializer
        // of this class would still see null.
        tabsByPage = new HashMap<Integer, HomeTab>();
        // Keyed by HomeTab ordinal, so the keys run from 0 to one less than the number of tabs;
        // reordering HomeTab's constants changes which tab each page index returns.
        for (HomeTab tab : HomeTab.values()) {
            // The raw map accepts any key type. A lookup must pass an Integer (a boxed int works,
            // a Long such as 1L finds nothing), and the result comes back as Object and needs a
            // cast to HomeTab.
            tabsByPage.put(tab.ordinal(), tab);
        }
    }

    // The label table is built locally and not stored in tabsByPage.
    static {
        // Raw HashMap: each put replaces any earlier value for an equal key, so if two decoded
        // keys are equal, only the later label stays.
        HashMap labels = new HashMap<>();
        // This label is read in the locale active at class initialization, through the application
        // context of SpkApplication.instance; a null instance throws here.
        labels.put(
                StringDecoder.decode("", ""),
                SpkApplication.instance.getApplicationContext().getString(R.string.Subtitle_Off));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // Class initialization is complete only when this last put returns, and other threads
        // touching the class meanwhile wait for it.
        labels.put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }
}
