package lib.app.config.crash;

import app.net.request.HttpExecutor;

/**
 * The executor that the crash upload (addCrash) runs under.
 */
public class CrashExecutor extends HttpExecutor {
}
