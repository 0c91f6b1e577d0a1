/*
 * First step of the permission check: parses the answer body, emits one boolean, then completes.
 */
package app.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Parses a VoD item's stream-permission answer on the worker thread: emits whether its streams may play.
 */
public final class StreamPermissionParser implements ObservableOnSubscribe<Boolean> {
    public final StreamCallback callback;
    public final String body;
    public final String key;

    public StreamPermissionParser(StreamCallback callback, String body, String key) {
        this.callback = callback;
        this.body = body;
        this.key = key;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        JSONObject answer = JSON.parseObject(body);
        // A null parse result, or a missing or false "allowed" field, emits false. Malformed JSON
        // throws inside subscribe and reaches the subscriber as an error.
        emitter.onNext(answer != null && answer.getBooleanValue("allowed"));
        emitter.onComplete();
    }
}
