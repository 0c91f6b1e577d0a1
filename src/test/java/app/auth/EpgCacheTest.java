/*
 * Signs in and waits up to 10 s for epg.json in the app's cache directory to be non-empty. It then
 * checks that the file holds a catch-up path for channel 101 and that EpgCache.parseEpgFile yields
 * five entries.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import app.SparkTestBase;
import org.junit.Test;

/**
 * The EPG file comes with the channel list and is read entry by entry; EpgCache's keys and date
 * pattern are hidden, so no programme is taken from it and the day cache, the EPG list and now / next stay empty.
 */
public class EpgCacheTest extends SparkTestBase {

    @Test
    public void epgFileIsDownloadedAndReadPerChannel() throws Exception {
        home();
        File file = new File(spark.getCacheDir(), "epg.json");
        assertTrue(until(() -> file.length() > 0, 10000));
        // A non-zero length can appear before writing ends, so half a second passes before the
        // whole file is read and parsed.
        settle(500);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("/catchup/101/"));
        assertEquals("one entry per channel with its own EPG", 5, EpgCache.parseEpgFile(file).size());
    }
}
