package lib.app.config.remote;

import app.net.request.HttpExecutor;

/**
 * The executor that the app-config request (appConfigEncrypt) runs under.
 */
public class ConfigExecutor extends HttpExecutor {
}
