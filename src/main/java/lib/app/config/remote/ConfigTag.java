/*
 * HttpTag that marks the app-config request and carries its executor.
 */
package lib.app.config.remote;

import app.net.request.HttpTag;

/**
 * Tags the app-config request for AppConfigCallback.
 */
public class ConfigTag implements HttpTag {
    public final ConfigExecutor executor;

    public ConfigTag(ConfigExecutor executor) {
        this.executor = executor;
    }
}
