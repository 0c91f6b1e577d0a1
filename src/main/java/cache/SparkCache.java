/*
 * Keeps cached values as files under cacheDir/spark, each named by its key's hashCode. Serialised
 * objects get an expiry prefix from CacheFormat in front of the payload. get reads the whole file,
 * deletes it when CacheFormat says it has expired, and deserialises what follows the prefix. Text
 * writes store the bytes exactly as given. The public methods lock the instance, so reads and
 * writes on one SparkCache never interleave. Failures are logged and end as no write or a null
 * result.
 */
package cache;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import storage.CacheFormat;

/**
 * The app's disk cache (Spark.cache): one file per key in the app's cache dir, each written with an expiry
 * prefix (CacheFormat). Texts (the channel list) are read through {@link #store}; objects (EPG days, history
 * lists) are Java-serialised and read back with {@link #get}.
 */
public class SparkCache {
    public static final String TAG = "SparkCache";

    public final Store store;

    public SparkCache(Context context) {
        this.store = new Store(new File(context.getCacheDir(), "spark"));
    }

    /** Stores a text as it is (the caller adds the expiry prefix). */
    public synchronized void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores an object that expires after the given seconds. */
    public synchronized void put(String key, Serializable value, int seconds) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The prefix is written as UTF-8 text ahead of the serialised bytes, which is where
            // payloadStart later finds the start of the object.
            bytes.write(CacheFormat.expiryPrefix(seconds).getBytes(StandardCharsets.UTF_8));
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's internal buffer into the byte stream; without
            // it, toByteArray could miss the end of the object.
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            Log.i(TAG, "put " + key + ": " + e);
        }
    }

    /** The object stored under the key, or null when there is none, it has expired, or it is no object. */
    public synchronized Object get(String key) {
        File file = store.getFile(key);
        // A missing file returns null without reading anything or logging.
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] data = read(file);
            if (CacheFormat.isExpired(data)) {
                // An expired entry is deleted as it is read, so the next get for that key takes
                // the missing-file path.
                file.delete();
                return null;
            }
            int start = CacheFormat.payloadStart(data);
            // Deserialisation starts at the payload offset; for example, a 120-byte file with a
            // 14-byte prefix gives a 106-byte stream.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, start, data.length - start));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, whether an IO error, a corrupt stream or an unknown class, is logged,
            // and the caller gets null.
            Log.i(TAG, "get " + key + ": " + e);
            return null;
        }
    }

    public synchronized void remove(String key) {
        store.getFile(key).delete();
    }

    private void write(String key, byte[] data) {
        File file = store.getFile(key);
        try {
            // FileOutputStream truncates any earlier file for the key, so put replaces the old
            // value instead of appending to it.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed write is only logged; callers are not told about it.
            Log.i(TAG, "write " + key + ": " + e);
        }
    }

    private static byte[] read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // With a non-empty buffer, read never returns 0, so the loop ends only at end of file,
            // where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The cache directory: a key's file is named after the key's hash. */
    public static class Store {
        public final File dir;

        public Store(File dir) {
            this.dir = dir;
            // The directory is created once, when the store is built, and the result of mkdirs is
            // not checked.
            dir.mkdirs();
        }

        public File getFile(String key) {
            // Keys with equal hashCode share one file; for example, "Aa" and "BB" both hash to
            // 2112.
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }
}
