/*
 * Handles the app-config response. The body's data field is decoded with TextCodec into a JSON
 * array of AppConfigDO. For each entry keyed appConfig, its JSON object value is written key by
 * key into the SP_APP_CONFIG store as strings.
 */
package app.net.request;

import android.text.TextUtils;

import app.common.CommonUtil;
import app.config.ConfigUtil;
import app.lib.common.security.codec.TextCodec;
import app.lib.common.util.Logger2;
import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privevia.biz_base.appconfig.AppConfigDO;
import com.privevia.network.http.HttpException;

import java.util.Map;

public class AppConfigCallback implements ResultListener {
    public final HttpTag listener;

    public AppConfigCallback(HttpExecutor httpExecutor, HttpTag listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(HttpRequest request) {

    }

    @Override
    public void onResponse(Object o, Map headers) {
        JSONObject response = (JSONObject) o;
        try {
            // 解密配置列表，将 appConfig 的各项写入 sp_app_config
            String data = TextCodec.decode(response.getString("data"), TextCodec.key);
            if (!TextUtils.isEmpty(data)) {
                for (AppConfigDO config : JSON.parseArray(data, AppConfigDO.class)) {
                    if ("appConfig".equals(config.config_key)) {
                        // Values are stored through toString; for example, {"timeout":30} saves
                        // "30" under timeout. A second appConfig entry overwrites any keys it
                        // shares with the first.
                        for (Map.Entry<String, Object> entry : JSON.parseObject(config.config_value).entrySet()) {
                            // A null value is saved as "", the default of a key never sent.
                            CommonUtil.putString(ConfigUtil.SP_APP_CONFIG, entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Bad or undecodable data is swallowed. Keys saved before the failure stay saved, so a
            // partial update is possible.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e) {
        // A failed request only logs; the stored config is left as it was.
        Logger2.log("loadAppConfig onFail:" + e.getMessage());
    }
}
