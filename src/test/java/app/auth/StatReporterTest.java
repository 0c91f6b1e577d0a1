/*
 * Signs in, then polls the backend's record of requests until it holds a statistics report. The
 * report must be posted after the test began, from user "demo" with version "1".
 */
package app.auth;

import static org.junit.Assert.assertTrue;

import app.SparkTestBase;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

/** After the login's messages the app reports its use (50) to the server's statistics. */
public class StatReporterTest extends SparkTestBase {

    @Test
    public void loginIsFollowedByAStatisticsReport() {
        // Taking the time before home() rules out reports left by earlier tests against the same
        // backend.
        long since = System.currentTimeMillis();
        home();
        // Each poll fetches /api/stats as a JSON array of recorded requests. A match needs the
        // path, a time no earlier than since, and both fields.
        assertTrue("a report from this user and build", until(() -> {
            try {
                JSONArray reports = JSON.parseArray(backend("GET", "/api/stats", null));
                for (Object o : reports) {
                    JSONObject report = (JSONObject) o;
                    JSONObject fields = report.getJSONObject("fields");
                    if ("/api/stats".equals(report.getString("path")) && report.getLongValue("time") >= since
                            && "demo".equals(fields.getString("user")) && "1".equals(fields.getString("version"))) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                // The checked exception is wrapped in an unchecked one because the condition
                // lambda cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        }, 5000));
    }
}
