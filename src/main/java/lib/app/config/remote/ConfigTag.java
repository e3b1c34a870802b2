package lib.app.config.remote;

import app.net.request.HttpTag;

/**
 * Tags the app-config request for AppConfigCallback.
 */
public class ConfigListener implements HttpTag {
    public final ConfigData configData;

    public ConfigListener(ConfigData configData) {
        this.configData = configData;
    }
}
