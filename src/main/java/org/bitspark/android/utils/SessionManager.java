/*
 * Holds shared state for two kinds of session. As a Cast listener it records the current
 * CastSession and drops the media client whenever a session starts, resumes, is suspended or ends;
 * on a start or a resume it also asks castHandler to refresh its UI. The media fields describe
 * what to cast, and reset clears them along with the reconnect flag when a new play request
 * begins. streamUrl, reconnecting and resumePlayer carry the engine's restart state. Callers read
 * and write all of these fields directly.
 */
package org.bitspark.android.utils;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.tencent.mars.xlog.Log;

import app.playback.SparkEventHandler;
import app.playback.VideoPlayer;

/**
 * The Cast session (framework ready, session, media client, and what to cast) and the P2P engine's session
 * (its stream address, a restart of the same stream in progress, and the player to resume then).
 */
public final class SessionManager implements SessionManagerListener<CastSession> {
    private static final String TAG = "SessionManager";
    /**
     * Created lazily by getInstance.
     */
    private static SessionManager instance;

    /** the Cast framework is initialised */
    public boolean available;
    public CastContext castContext;
    public CastSession castSession;
    public RemoteMediaClient mediaClient;
    public String mediaUrl;
    public String title;
    public String subtitle;
    public long duration;
    public long startPosition;
    /** observes the P2P engine, and loads the current stream on a device (the cast button, a session that starts) */
    public SparkEventHandler castHandler;

    /** the engine's stream address; the engine is restarting it; the player that then resumes */
    public String streamUrl;
    public boolean reconnecting;
    public VideoPlayer resumePlayer;

    /**
     * synchronized, so two threads asking at the same moment get the same object.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** A new play request (message 80): nothing to cast yet, no engine restart pending. */
    public void reset() {
        // streamUrl, resumePlayer, castHandler and the Cast session fields stay as they are; only
        // the media description and the reconnect flag are cleared.
        mediaUrl = null;
        title = null;
        subtitle = null;
        duration = 0L;
        startPosition = 0L;
        reconnecting = false;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        Log.i(TAG, "cast session started " + sessionId);
        castSession = session;
        // Cleared so that a client from the previous session is not kept.
        mediaClient = null;
        // castHandler may be unset; then only the fields change.
        if (castHandler != null) {
            castHandler.refreshUi();
        }
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        // A resume is handled exactly like a start, so the log line shows null for the id.
        onSessionStarted(session, null);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        Log.i(TAG, "cast session ended " + error);
        castSession = null;
        mediaClient = null;
    }

    @Override
    public void onSessionStarting(CastSession session) {
        Log.i(TAG, "cast session starting");
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        Log.i(TAG, "cast session failed " + error);
    }

    @Override
    public void onSessionEnding(CastSession session) {
        Log.i(TAG, "cast session ending");
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
        Log.i(TAG, "cast session resuming " + sessionId);
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        // A failed resume is treated as an end: both the session and the client are cleared.
        onSessionEnded(session, error);
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        // castSession stays set here; only the client is cleared.
        mediaClient = null;
    }
}
