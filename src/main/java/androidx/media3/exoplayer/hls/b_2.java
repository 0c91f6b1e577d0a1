package androidx.media3.exoplayer.hls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.home.StreamCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Parses a VoD item's stream-permission answer on the worker thread (mode 9): emits whether its streams may play.
 */
public final class b_2 implements ObservableOnSubscribe<Boolean> {
    public final int mode;
    public final StreamCallback callback;
    public final String body;
    public final String key;

    public b_2(StreamCallback callback, String body, String key, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.body = body;
        this.key = key;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        JSONObject answer = JSON.parseObject(body);
        emitter.onNext(answer != null && answer.getBooleanValue("allowed"));
        emitter.onComplete();
    }
}
