package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/*
 * STAND-IN for the app's backend (not the real service): a small HTTP server on the JDK's com.sun.net.httpserver
 * that does the work from stubs/backend/data.json (path: system property backend.data). Accounts, tokens,
 * registered devices and reports live in memory. "${base}" in the data becomes http://<Host of the request>,
 * "${host}" that Host (channel 104 plays through the P2P engine: p2p://${host}/...).
 * Start: main [port] (default 8421, on 127.0.0.1); tests: BackendServer.start(port), stop(0) when done.
 *
 * Routes (path -> what -> which app class reads it). The app builds every URL as server_url + SettingKeys path
 * (LoginManager.getUrl). POST bodies are form fields. Paths ending in "/" get an id appended by the app.
 *   POST /api/login       user, password, device -> 200 {token, service, user{user_name,user_status,EndTime},
 *                         settings{background}}; 401 wrong user/password; 403 disabled or expired, each with
 *                         {code, message} -> ResponseCallback(1) -> LoginManager.handleResponse (AuthInfo)
 *                         A registered device's account signs in from that device without a password.
 *                         Each attempt is kept with the reports (user, device, answer code; no password).
 *   POST /api/register    device -> {code 0 | -20 (device already registered), user_name} -> ServerResponseCallback(1)
 *   GET  /api/ping        -> {code 0, time} -> LoginFragment's network check (ResponseCallback 4)
 *   POST /api/log         tag, device, user, step -> {code 0} -> LoginManager.uploadFile (ResponseCallback 3)
 *   GET  /api/messages    -> [{content{init}}] -> MessageListCallback (popup 20 s, then 50/651)
 *   POST /api/stats       event, device, user, model, version -> {code 0} -> StatReporter.send (ServerResponseCallback 2)
 *   GET  /api/stats       -> the reports, logs and login attempts received so far (for inspection)
 *   GET  /api/update      -> {release{versionCode,versionName,url}, incompatibleVersion} -> ServerResponseCallback(0)
 *                         -> StatReporter.updateInfo, UpdateFragment. data.json offers version 1, this build: no
 *                         dialog. An account with its own "update" (a staged release: "tester") is offered that one
 *                         when the request's token is its session. A higher versionCode offers the update; its
 *                         dialog (NormalDialogBuilder) then stops at a hidden system-service name, and the APK's
 *                         file name at a hidden separator.
 *   POST /api/admin/expiry user, seconds -> {code 0, end}: the operator ends the account's service in that many
 *                         seconds from now (the tests let an account run out while the app runs)
 *   GET  /apk/NAME        -> a small byte file, application/vnd.android.package-archive -> ApkDownloadCallback
 *   GET  /api/channels    -> [ChannelBean] with tags (type 104 hidden, Adult restrictedAccess), level 18,
 *                         sources (102's first source fails), epgSameAs -> ResponseCallback(0) -> ChannelListThread
 *   GET  /api/epg         -> [{id, hasPlayBack, epg[{id,name,start,end,playbackUrl}]}], yesterday to tomorrow,
 *                         computed per request, times "yyyy-MM-dd HH:mm:ss" local -> EpgDownloadCallback/EpgCache.
 *                         EpgCache's keys and date pattern are hidden (decode("","")): it cannot match them.
 *   GET  /api/events      -> [EventBean{title,image,tag,channel}] -> HomeFragment.loadData, EventCallback(0)
 *   GET  /api/event/ID    -> the ChannelBean of channel ID, 404 if none -> EventCallback(1). The app's path
 *                         segment before ID is hidden (""), so "/" ends the route.
 *   GET  /api/vod/groups  -> [GroupBeanModel{id,name,order,items[{id,name,order,restrictedAccess,url}]}] -> ResponseCallback(2)
 *   GET  /api/vod/items/ID?page=P&size=S -> the VoD items (ChannelBean form; a series' episodes are its sources,
 *                         subTitle "S1 E2": season, episode) of group ID; all of them without page -> ChannelAdapter2
 *   GET  /api/vod/stream/ID?token=T -> {id, allowed, address}; allowed needs a valid token and the item's own
 *                         "allowed"; 401 without a valid token -> ChannelClickListener / StreamCallback
 *   GET  /live/*, /vod/*, /catchup/* -> a small MP4 (a timed-text and an audio track, see media); "failingStreams" -> 404
 *   GET  /img/NAME.png    -> a solid PNG (colour from the name), logos, banners, posters, background
 * Every answer carries the JDK's Date header (ResponseCallback reads the server clock from a header whose name
 * is hidden, so the clock correction cannot take it).
 */
public final class BackendServer {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final JSONObject data;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final JSONArray reports = new JSONArray();

    private BackendServer(JSONObject data) {
        this.data = data;
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            accounts.put(account.getString("user"), account);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8421;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(JSON.parseObject(text));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                backend.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                backend.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        System.out.println(exchange.getRequestMethod() + " " + path + " " + query);
        if (path.equals("/api/login")) {
            login(exchange, query, base);
        } else if (path.equals("/api/register")) {
            json(exchange, 200, register(query.get("device")), base);
        } else if (path.equals("/api/ping")) {
            json(exchange, 200, new JSONObject().fluentPut("code", 0).fluentPut("time", System.currentTimeMillis()), base);
        } else if (path.equals("/api/log") || path.equals("/api/stats") && "POST".equals(exchange.getRequestMethod())) {
            reports.add(new JSONObject().fluentPut("path", path).fluentPut("time", System.currentTimeMillis())
                    .fluentPut("fields", query));
            json(exchange, 200, new JSONObject().fluentPut("code", 0), base);
        } else if (path.equals("/api/stats")) {
            json(exchange, 200, reports, base);
        } else if (path.equals("/api/messages")) {
            json(exchange, 200, data.get("messages"), base);
        } else if (path.equals("/api/update")) {
            JSONObject account = accounts.get(tokens.getOrDefault(query.getOrDefault("token", ""), ""));
            json(exchange, 200, account != null && account.containsKey("update") ? account.get("update") : data.get("update"), base);
        } else if (path.equals("/api/admin/expiry") && accounts.containsKey(query.get("user"))) {
            long end = System.currentTimeMillis() + Long.parseLong(query.get("seconds")) * 1000L;
            accounts.get(query.get("user")).put("end", end);
            json(exchange, 200, new JSONObject().fluentPut("code", 0).fluentPut("end", end), base);
        } else if (path.startsWith("/apk/")) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    ("PK stand-in APK " + path + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/channels")) {
            json(exchange, 200, data.get("channels"), base);
        } else if (path.equals("/api/epg")) {
            json(exchange, 200, epg(base), base);
        } else if (path.equals("/api/events")) {
            json(exchange, 200, data.get("events"), base);
        } else if (path.startsWith("/api/event/")) {
            JSONObject channel = find(data.getJSONArray("channels"), path.substring("/api/event/".length()));
            if (channel == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                json(exchange, 200, channel, base);
            }
        } else if (path.equals("/api/vod/groups")) {
            json(exchange, 200, data.get("vodGroups"), base);
        } else if (path.startsWith("/api/vod/items/")) {
            JSONArray items = data.getJSONObject("vodItems").getJSONArray(path.substring("/api/vod/items/".length()));
            json(exchange, 200, page(items == null ? new JSONArray() : items, query), base);
        } else if (path.startsWith("/api/vod/stream/")) {
            stream(exchange, path.substring("/api/vod/stream/".length()), query.get("token"), base);
        } else if (path.startsWith("/live/") || path.startsWith("/vod/") || path.startsWith("/catchup/")) {
            if (data.getJSONArray("failingStreams").contains(path)) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "video/mp2t", media(path));
            }
        } else if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", image(path));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** A wrong password or an unknown user is refused (401), a disabled or expired account too (403). */
    private void login(HttpExchange exchange, Map<String, String> query, String base) throws IOException {
        JSONObject account = accounts.get(query.getOrDefault("user", ""));
        String device = query.get("device");
        boolean known = account != null && (account.getString("device") != null
                ? account.getString("device").equals(device)
                : account.getString("password").equals(query.get("password")));
        JSONObject attempt = new JSONObject().fluentPut("path", "/api/login").fluentPut("time", System.currentTimeMillis())
                .fluentPut("user", query.get("user")).fluentPut("device", device);
        reports.add(attempt);
        if (!known) {
            attempt.put("code", 401);
            json(exchange, 401, refusal(401, "Wrong user name or password."), base);
            return;
        }
        long end = endTime(account);
        if (account.getIntValue("status") == 0) {
            attempt.put("code", 403);
            json(exchange, 403, refusal(403, "This account is disabled."), base);
            return;
        }
        if (end <= System.currentTimeMillis()) {
            attempt.put("code", 403);
            json(exchange, 403, refusal(403, "This account expired on "
                    + new SimpleDateFormat(DAY, Locale.US).format(end) + "."), base);
            return;
        }
        attempt.put("code", 200);
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.getString("user"));
        JSONObject service = (JSONObject) data.getJSONObject("service").clone();
        service.put("type", account.getIntValue("serviceType"));
        JSONObject user = new JSONObject().fluentPut("user_name", account.getString("user"))
                .fluentPut("user_status", account.getIntValue("status")).fluentPut("EndTime", end);
        json(exchange, 200, new JSONObject().fluentPut("code", 0).fluentPut("token", token).fluentPut("service", service)
                .fluentPut("user", user).fluentPut("settings", data.get("settings")), base);
    }

    private static JSONObject refusal(int code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message);
    }

    /** The end of the expiry day, local time, unless the operator set an end ("end"). */
    private static long endTime(JSONObject account) {
        if (account.containsKey("end")) {
            return account.getLongValue("end");
        }
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(account.getString("expiry")).getTime() + 86400000L - 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A device gets one account, bound to it, as a trial of the demo service. */
    private JSONObject register(String device) {
        if (device == null || device.isEmpty()) {
            return refusal(1, "No device id.");
        }
        for (JSONObject account : accounts.values()) {
            if (device.equals(account.getString("device"))) {
                return new JSONObject().fluentPut("code", -20).fluentPut("user_name", account.getString("user"));
            }
        }
        String user = "device-" + Integer.toHexString(device.hashCode() & 0xffffff);
        long end = System.currentTimeMillis() + data.getIntValue("trialDays") * 86400000L;
        accounts.put(user, new JSONObject().fluentPut("user", user).fluentPut("device", device).fluentPut("status", -1)
                .fluentPut("expiry", new SimpleDateFormat(DAY, Locale.US).format(end)).fluentPut("serviceType", 1));
        return new JSONObject().fluentPut("code", 0).fluentPut("user_name", user);
    }

    /** Programmes of every channel with its own EPG, from yesterday 00:00 to the end of tomorrow, local time. */
    private JSONArray epg(String base) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis() - 86400000L;
        long step = data.getIntValue("epgProgramMinutes") * 60000L;
        long now = System.currentTimeMillis();
        JSONArray titles = data.getJSONArray("epgTitles");
        SimpleDateFormat time = new SimpleDateFormat(TIME, Locale.US);
        SimpleDateFormat idTime = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("channels")) {
            JSONObject channel = (JSONObject) o;
            if (channel.getIntValue("epgSameAs") > 0) {
                continue;
            }
            int chid = channel.getIntValue("chid");
            boolean playBack = channel.getBooleanValue("hasPlayBack");
            JSONArray programmes = new JSONArray();
            int n = 0;
            for (long start = from; start < from + 3 * 86400000L; start += step, n++) {
                String id = chid + "-" + idTime.format(start);
                programmes.add(new JSONObject().fluentPut("id", id)
                        .fluentPut("name", titles.getString(n % titles.size()))
                        .fluentPut("start", time.format(start)).fluentPut("end", time.format(start + step))
                        .fluentPut("playbackUrl", playBack && start + step <= now ? base + "/catchup/" + chid + "/" + id + ".ts" : ""));
            }
            list.add(new JSONObject().fluentPut("id", chid).fluentPut("hasPlayBack", playBack).fluentPut("epg", programmes));
        }
        return list;
    }

    private static JSONArray page(JSONArray items, Map<String, String> query) {
        if (!query.containsKey("page")) {
            return items;
        }
        int size = Integer.parseInt(query.getOrDefault("size", "6"));
        int from = Math.max(0, (Integer.parseInt(query.get("page")) - 1) * size);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** A VoD item may be played with a valid token when the item allows it. */
    private void stream(HttpExchange exchange, String id, String token, String base) throws IOException {
        JSONObject item = null;
        for (Object group : data.getJSONObject("vodItems").values()) {
            item = item != null ? item : find((JSONArray) group, id);
        }
        if (item == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        boolean signedIn = token != null && tokens.containsKey(token);
        JSONObject answer = new JSONObject().fluentPut("id", item.getIntValue("chid"))
                .fluentPut("allowed", signedIn && item.getBooleanValue("allowed"))
                .fluentPut("address", item.getJSONArray("sources").getJSONObject(0).getString("address"));
        json(exchange, signedIn ? 200 : 401, answer, base);
    }

    private static JSONObject find(JSONArray list, String chid) {
        for (Object o : list) {
            if (String.valueOf(((JSONObject) o).getIntValue("chid")).equals(chid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The unit transformation matrix of the movie and track headers. */
    private static final byte[] MATRIX = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);

    /**
     * A small MP4 that a player can open without a decoder: one English timed-text (tx3g) track and one MP3 audio
     * track (which the player lists but has no decoder for), of empty one-second samples, 3 hours long for a live
     * channel, 2 minutes for a VoD or catch-up file.
     */
    private static byte[] media(String path) {
        int samples = path.startsWith("/live/") ? 10800 : 120;
        byte[] ftyp = box("ftyp", ints(0x69736f6d, 0x200, 0x69736f6d, 0x6d703431));
        int offset = ftyp.length + moov(samples, 0).length + 8; // the mdat's data: the text samples, then the audio
        return concat(ftyp, moov(samples, offset), box("mdat", new byte[4 * samples]));
    }

    private static byte[] moov(int samples, int offset) {
        int duration = samples * 1000;
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000, 0x01000000, 0, 0), MATRIX, new byte[24], ints(3));
        byte[] audioEntry = box(".mp3", new byte[6], new byte[] {0, 1}, new byte[8], ints(0x20010, 0, 44100 << 16));
        return box("moov", mvhd,
                trak(1, 0x74657874, box("nmhd", ints(0)), box("tx3g", new byte[6], new byte[] {0, 1}), samples, offset),
                trak(2, 0x736f756e, box("smhd", ints(0, 0)), audioEntry, samples, offset + 2 * samples));
    }

    /** One track of {@code samples} one-second samples of 2 bytes, in one chunk at {@code offset}. */
    private static byte[] trak(int id, int handler, byte[] mediaHeader, byte[] entry, int samples, int offset) {
        int duration = samples * 1000;
        byte[] tkhd = box("tkhd", ints(7, 0, 0, id, 0, duration, 0, 0, 0, 0), MATRIX, ints(0, 0));
        int eng = ((('e' - 0x60) << 10) | (('n' - 0x60) << 5) | ('g' - 0x60)) << 16;
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, duration, eng));
        byte[] hdlr = box("hdlr", ints(0, 0, handler, 0, 0, 0), new byte[1]);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, samples, 1000)),
                box("stsc", ints(0, 1, 1, samples, 1)), box("stsz", ints(0, 2, samples)), box("stco", ints(0, 1, offset)));
        return box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", mediaHeader,
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl)));
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4 * values.length);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void json(HttpExchange exchange, int code, Object value, String base) throws IOException {
        String text = JSON.toJSONString(value).replace("${base}", base).replace("${host}", base.substring(7));
        send(exchange, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
