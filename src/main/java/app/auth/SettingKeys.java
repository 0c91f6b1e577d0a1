/*
 * Collects the route paths and one setting name used to build server requests. A route is appended
 * to the server address. The private constructor means the class has no instances.
 */
package app.auth;

/**
 * Keys of the server's routes and settings. A route key is its path under the server address
 * ({@link LoginManager#getUrl(String)}); {@link #background} is a key of the settings in the login answer
 * ({@link LoginManager#getSetting(String)}). The routes are listed in stubs/backend/BackendServer.java.
 */
public final class SettingKeys {

    public static final String login = "/api/login";
    public static final String register = "/api/register";
    public static final String ping = "/api/ping";
    public static final String uploadLog = "/api/log";
    /** the home banner's events */
    public static final String channelListKey = "/api/events";
    /** one event's detail, the event's channel id appended */
    public static final String epgBaseKey = "/api/event/";
    /** one VoD item's stream permission, the item id appended */
    public static final String baseUrl = "/api/vod/stream/";
    public static final String channels = "/api/channels";
    public static final String epgFile = "/api/epg";
    public static final String vodGroups = "/api/vod/groups";
    public static final String messages = "/api/messages";
    public static final String update = "/api/update";
    public static final String statistics = "/api/stats";

    /**
     * Read with getSetting(), so it is null until a sign-in answer carries settings.
     */
    public static final String background = "background";

    private SettingKeys() {
    }
}
