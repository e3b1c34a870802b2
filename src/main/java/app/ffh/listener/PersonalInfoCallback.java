/*
 * Receives the personal user info from the API. The data is stored on the activity before
 * refreshViews is called, so the refresh runs with the new value. Errors are ignored, and the
 * views keep their previous state.
 */
package app.ffh.listener;

import com.privevia.xunjituoke.activity.ffh.FfhPersonalActivity;
import com.privevia.xunjituoke.net.FfhUserInfoDO;

import app.remote.callback.TuokeApi;

public class PersonalInfoCallback implements TuokeApi.ResultCallback<FfhUserInfoDO> {

    public final FfhPersonalActivity activity;

    public PersonalInfoCallback(FfhPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(FfhUserInfoDO ffhUserInfoDO) {
        activity.userInfo = ffhUserInfoDO;
        activity.refreshViews();
    }

    @Override
    public void onError(int code, String msg) {
    }
}
