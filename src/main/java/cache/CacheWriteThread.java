/*
 * Thread that calls SparkCache.put with a key and a text when started; put locks the cache, so the
 * write waits for any other cache call on the same instance.
 */
package cache;

/**
 * Writes a text into the disk cache off the UI thread.
 */
public class CacheWriteThread extends Thread {
    public final SparkCache cache;
    public final String key;
    public final String content;

    public CacheWriteThread(SparkCache cache, String key, String content) {
        this.cache = cache;
        this.key = key;
        this.content = content;
    }

    @Override
    public void run() {
        cache.put(key, content);
    }
}
