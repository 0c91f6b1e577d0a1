package com.tvbus.engine;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the TVBus P2P engine core (a native engine, served by no registry). It fetches nothing: start(url)
 * hands back a local URL that plays the stream (an http(s) URL as it is; another scheme becomes http on the same
 * host and path, e.g. p2p://127.0.0.1:8421/live/1.ts -> http://127.0.0.1:8421/live/1.ts). Events go to the
 * listener on the engine's own thread as JSON:
 *   onInited  {"version"}          onStart {"url"}                 onPrepared {"url", "playUrl"}
 *   onInfo    {"url", "buffer" (percent), "seconds" (since start)}: every 10 s while a stream runs
 *   onStop    {"url"}              onQuit  {"version"}
 */
public final class TVCore {

    private static final String VERSION = "stand-in 1.0";
    private static TVCore instance;

    private final ScheduledExecutorService engine = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "tvcore");
        thread.setDaemon(true);
        return thread;
    });
    private TVListener listener;
    private String url;
    private long startedAt;
    private ScheduledFuture<?> infoTask;

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public String getVersion(int build) {
        return VERSION + "." + build;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    /** Starts the engine (TVService does this). */
    public void init(Context context) {
        engine.execute(() -> emit(0, json("version", VERSION)));
    }

    public void start(final String url) {
        engine.execute(() -> {
            stopStream();
            this.url = url;
            startedAt = System.currentTimeMillis();
            emit(1, json("url", url));
            JSONObject prepared = json("url", url);
            prepared.put("playUrl", localUrl(url));
            emit(2, prepared);
            infoTask = engine.scheduleAtFixedRate(this::info, 10, 10, TimeUnit.SECONDS);
        });
    }

    public void stop() {
        engine.execute(this::stopStream);
    }

    /** Stops the stream and reports that the engine quit (TVService does this when it ends). */
    public void quit() {
        engine.execute(() -> {
            stopStream();
            emit(5, json("version", VERSION));
        });
    }

    private void info() {
        JSONObject info = json("url", url);
        // The buffer is always 100, since nothing is fetched.
        info.put("buffer", 100);
        info.put("seconds", (System.currentTimeMillis() - startedAt) / 1000);
        emit(3, info);
    }

    private void stopStream() {
        if (url == null) {
            return;
        }
        infoTask.cancel(false);
        emit(4, json("url", url));
        url = null;
    }

    private static String localUrl(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0 || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http" + url.substring(scheme);
    }

    private static JSONObject json(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    private void emit(int event, JSONObject result) {
        TVListener target = listener;
        if (target == null) {
            return;
        }
        String text = result.toJSONString();
        switch (event) {
            case 0: target.onInited(text); break;
            case 1: target.onStart(text); break;
            case 2: target.onPrepared(text); break;
            case 3: target.onInfo(text); break;
            case 4: target.onStop(text); break;
            default: target.onQuit(text); break;
        }
    }
}
