package app.json;

import com.alibaba.fastjson.JSON;

/**
 * Writes objects as JSON text.
 */
public class JsonSerializer {
    public String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
