package lib.core.user.api;

import app.net.request.HttpExecutor;

/**
 * The executor that the user-info requests of the home screen run under.
 */
public class UserInfoExecutor extends HttpExecutor {
}
