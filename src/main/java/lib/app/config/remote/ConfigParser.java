/*
 * Fastjson TypeReference that keeps the app-config reply as a raw JSONObject. It carries its
 * executor.
 */
package lib.app.config.remote;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

/**
 * Parse type of the app-config reply: the raw JSON object {data: "&lt;encoded&gt;"}, which
 * AppConfigCallback decodes.
 */
public class ConfigParser extends TypeReference<JSONObject> {
    public final ConfigExecutor executor;

    public ConfigParser(ConfigExecutor executor) {
        this.executor = executor;
    }
}
