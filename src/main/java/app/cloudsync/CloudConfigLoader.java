/*
 * Applies a cloud configuration result to local preferences and a few static settings. loadConfig
 * first records the exception-log update flag, then walks a fixed series of sections of the config
 * JSON, each under a short key, and writes each section's values through PrefUtils, for some also
 * into TtsSettings or FullLinkLog. Sections sit in separate try blocks (14P and 14Q share one), so
 * a malformed section is printed, logged through ErrorLogger and skipped without stopping later
 * ones. The run ends by stamping the current time under cloud_update_timestamp, whether or not any
 * section was present.
 */
package app.cloudsync;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.storage.PrefUtils;

/**
 * Implements AuthUtils.ConfigHandler; the context given to the constructor is the one every
 * preference write in loadConfig goes to.
 */
public final class CloudConfigLoader implements AuthUtils.ConfigHandler {
        public final Context mContext;

        public CloudConfigLoader(Context context) {
            this.mContext = context;
        }

        /**
         * Precondition: result must be non-null, since its fields are read without a check; a null
         * config JSON skips every section but still updates the timestamp.
         */
        @Override
        public final void loadConfig(AuthUtils.ConfigResult result) {
            Context context = this.mContext;
            AuthUtils.ConfigResult.ExceptionLogConfig exceptionLog = result.exceptionLogConfig;
            // The flag is only written when the result carries an exception-log config; otherwise
            // the previously stored value stays.
            if (exceptionLog != null) {
                PrefUtils.putBoolean(context, "is_exception_log_update", exceptionLog.update);
            }

            JSONObject jsonObject = result.config;
            if (jsonObject != null) {
                try {
                    // has() guards getJSONObject, which throws JSONException for an absent key; a
                    // key whose value is not an object still throws and lands in the catch below.
                    if (jsonObject.has("15F")) {
                        JSONObject json = jsonObject.getJSONObject("15F");
                        PrefUtils.putBoolean(context, "online_car_hailing_able", AuthUtils.parseBoolean(json.optString("able"), true));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    ErrorLogger.logException(th, "AuthUtils", "loadOnlineCarHailingConfig(Context context, JSONObject jsonObject)");
                }
            }

            // 14P and 14Q share this one try block, so a failure while reading 14P also skips 14Q.
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("14P")) {
                        JSONObject json = jsonObject.getJSONObject("14P");
                        // optInt gives 0 and optBoolean false when bc or able is missing, so an
                        // absent field writes 0 or false rather than keeping the old stored value.
                        int statisticsRate = json.optInt("bc");
                        boolean statisticsAble = json.optBoolean("able");
                        // TtsSettings is updated in memory as well as in preferences, so code
                        // reading those static fields sees the change in this process.
                        TtsSettings.statisticsRate = statisticsRate;
                        TtsSettings.statisticsAble = statisticsAble;
                        PrefUtils.putInt(context, "tts_statistics_rate", statisticsRate);
                        PrefUtils.putBoolean(context, "tts_statistics_able", statisticsAble);
                    }
                    if (jsonObject.has("14Q")) {
                        JSONObject json = jsonObject.getJSONObject("14Q");
                        String secret = json.optString("sc");
                        String keyId = json.optString("ky");
                        boolean aliAble = json.optBoolean("able");
                        // Both ky and sc must be non-empty; if either is missing, the stored
                        // strings and tts_ali_able are all left untouched, so the able flag only
                        // changes together with a key pair.
                        if (!TextUtils.isEmpty(keyId) && !TextUtils.isEmpty(secret)) {
                            // The values arrive encrypted and are stored decrypted under t_a_i and
                            // t_a_s; if decryptText throws, the shared catch runs after the 14P
                            // values have already been written.
                            String decodedKeyId = EncodeUtils.decryptText(keyId);
                            String decodedSecret = EncodeUtils.decryptText(secret);
                            TtsSettings.aliKeyId = decodedKeyId;
                            TtsSettings.aliKeySecret = decodedSecret;
                            PrefUtils.putString(context, "t_a_i", decodedKeyId);
                            PrefUtils.putString(context, "t_a_s", decodedSecret);
                            PrefUtils.putBoolean(context, "tts_ali_able", aliAble);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    ErrorLogger.logException(th, "AuthUtils", "loadOnlineTtsConfig(Context context, JSONObject jsonObject)");
                }
            }

            try {
                // From here on the null check is part of each section's condition, so each later
                // section still runs its own has() test independently.
                if (jsonObject != null && jsonObject.has("15Q")) {
                    JSONObject json = jsonObject.getJSONObject("15Q");
                    PrefUtils.putBoolean(context, "tts_custom_able", AuthUtils.parseBoolean(json.optString("able"), true));
                    PrefUtils.putBoolean(context, "tts_custom_forcible", AuthUtils.parseBoolean(json.optString("force"), true));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadCustomTtsConfig(Context context, JSONObject jsonObject)");
            }

            try {
                if (jsonObject != null && jsonObject.has("165")) {
                    JSONObject json = jsonObject.getJSONObject("165");
                    PrefUtils.putBoolean(context, "car_network_locate_able", AuthUtils.parseBoolean(json.optString("able"), true));
                    // cache is parsed with Boolean.FALSE as the second argument to parseBoolean,
                    // while able uses true.
                    PrefUtils.putBoolean(context, "car_network_locate_cache", AuthUtils.parseBoolean(json.optString("cache"), Boolean.FALSE));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadCarNetworkLocateConfig(Context context, JSONObject jsonObject)");
            }

            try {
                if (jsonObject != null && jsonObject.has("17K")) {
                    PrefUtils.putBoolean(context, "tts_new_able", AuthUtils.parseBoolean(jsonObject.getJSONObject("17K").optString("able"), true));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadTtsNewConfig(Context context, JSONObject jsonObject)");
            }

            try {
                if (jsonObject != null && jsonObject.has("17R")) {
                    PrefUtils.putBoolean(context, "eyrie_view_able", AuthUtils.parseBoolean(jsonObject.getJSONObject("17R").optString("able"), true));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadEyrieViewConfig(Context context, JSONObject jsonObject)");
            }

            try {
                if (jsonObject != null && jsonObject.has("17E")) {
                    JSONObject json = jsonObject.getJSONObject("17E");
                    boolean able = AuthUtils.parseBoolean(json.optString("able"), true);
                    boolean mobile = AuthUtils.parseBoolean(json.optString("mobile"), Boolean.FALSE);
                    boolean debugWrite = AuthUtils.parseBoolean(json.optString("debugwrite"), true);
                    boolean debugUpload = AuthUtils.parseBoolean(json.optString("debugupload"), Boolean.FALSE);
                    boolean forcedUpload = AuthUtils.parseBoolean(json.optString("forcedUpload"), Boolean.FALSE);
                    PrefUtils.putBoolean(context, "full_link_log_able", able);
                    PrefUtils.putBoolean(context, "full_link_log_mobile", mobile);
                    PrefUtils.putBoolean(context, "full_link_log_debug_write", debugWrite);
                    PrefUtils.putBoolean(context, "full_link_log_debug_upload", debugUpload);
                    PrefUtils.putBoolean(context, "full_link_log_forced_upload", forcedUpload);
                    // FullLinkLog receives the same five values just written to preferences, in
                    // the same order, so its in-memory state matches what was stored.
                    FullLinkLog.updateConfig(able, mobile, debugWrite, debugUpload, forcedUpload);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadFullLinkLogConfig(Context context, JSONObject jsonObject)");
            }

            try {
                if (jsonObject != null && jsonObject.has("185")) {
                    JSONObject json = jsonObject.getJSONObject("185");
                    boolean rideAble = AuthUtils.parseBoolean(json.optString("rideAble"), true);
                    boolean walkAble = AuthUtils.parseBoolean(json.optString("walkAble"), true);
                    boolean truckAble = AuthUtils.parseBoolean(json.optString("truckAble"), true);
                    // A missing length falls back to 1200, 100 or 5000 through optInt's default; a
                    // value that cannot be read as a number also yields the default, e.g.
                    // "walkMaxLength":"x" stores 100.
                    int rideMax = json.optInt("rideMaxLength", 1200);
                    int walkMax = json.optInt("walkMaxLength", 100);
                    int truckMax = json.optInt("truckMaxLength", 5000);
                    PrefUtils.putBoolean(context, "route_dis_limit_ride_able", rideAble);
                    PrefUtils.putBoolean(context, "route_dis_limit_walk_able", walkAble);
                    PrefUtils.putBoolean(context, "route_dis_limit_truck_able", truckAble);
                    PrefUtils.putInt(context, "route_dis_limit_ride_max", rideMax);
                    PrefUtils.putInt(context, "route_dis_limit_walk_max", walkMax);
                    PrefUtils.putInt(context, "route_dis_limit_truck_max", truckMax);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadFullLinkLogConfig(Context context, JSONObject jsonObject)");
            }

            try {
                if (jsonObject != null && jsonObject.has("186")) {
                    JSONObject json = jsonObject.getJSONObject("186");
                    PrefUtils.putBoolean(context, "request_grid_cross_able", AuthUtils.parseBoolean(json.optString("able"), true));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadFullLinkLogConfig(Context context, JSONObject jsonObject)");
            }

            try {
                // Nine flags are read here: only isCustomCC passes true as the second parseBoolean
                // argument, the other eight pass Boolean.FALSE.
                if (jsonObject != null && jsonObject.has("18Z")) {
                    JSONObject json = jsonObject.getJSONObject("18Z");
                    boolean customConfigAble = AuthUtils.parseBoolean(json.optString("isCustomCC"), true);
                    boolean yawOptAble = AuthUtils.parseBoolean(json.optString("yawOpt"), Boolean.FALSE);
                    boolean routeDownloadAble = AuthUtils.parseBoolean(json.optString("routeDD"), Boolean.FALSE);
                    boolean networkOptAble = AuthUtils.parseBoolean(json.optString("networkOpt"), Boolean.FALSE);
                    boolean snrDownloadAble = AuthUtils.parseBoolean(json.optString("snrDDAndP"), Boolean.FALSE);
                    boolean beltwayDownloadAble = AuthUtils.parseBoolean(json.optString("beltwayDD"), Boolean.FALSE);
                    boolean simpleLogAble = AuthUtils.parseBoolean(json.optString("simpleLog"), Boolean.FALSE);
                    boolean detailLogWriteAble = AuthUtils.parseBoolean(json.optString("detailLogW"), Boolean.FALSE);
                    boolean detailLogUploadAble = AuthUtils.parseBoolean(json.optString("detailLogU"), Boolean.FALSE);
                    PrefUtils.putBoolean(context, "pos_custom_config_able", customConfigAble);
                    PrefUtils.putBoolean(context, "pos_yaw_opt_able", yawOptAble);
                    PrefUtils.putBoolean(context, "pos_routingtiles_download_able", routeDownloadAble);
                    PrefUtils.putBoolean(context, "pos_network_opt_able", networkOptAble);
                    PrefUtils.putBoolean(context, "pos_snr_download_able", snrDownloadAble);
                    PrefUtils.putBoolean(context, "pos_beltway_download_able", beltwayDownloadAble);
                    PrefUtils.putBoolean(context, "pos_simple_log_able", simpleLogAble);
                    PrefUtils.putBoolean(context, "pos_detail_log_write_able", detailLogWriteAble);
                    PrefUtils.putBoolean(context, "pos_detail_log_upload_able", detailLogUploadAble);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadFullLinkLogConfig(Context context, JSONObject jsonObject)");
            }

            try {
                // Each of the four strings is stored as given; optString returns an empty string
                // for a missing field, which then overwrites any earlier stored value.
                if (jsonObject != null && jsonObject.has("1A3")) {
                    JSONObject json = jsonObject.getJSONObject("1A3");
                    // Stored under the encoded key, read from the JSON under the decoded one
                    PrefUtils.putString(context, "ucmxjaQ==", json.optString(EncodeUtils.decodeText("ucmxjaQ==")));
                    PrefUtils.putString(context, "lZGVjY2k=", json.optString(EncodeUtils.decodeText("lZGVjY2k=")));
                    PrefUtils.putString(context, "LZW1tY2k=", json.optString(EncodeUtils.decodeText("LZW1tY2k=")));
                    PrefUtils.putString(context, "MRGFya0dyZWVu", json.optString(EncodeUtils.decodeText("MRGFya0dyZWVu")));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "LCAC");
            }

            try {
                if (jsonObject != null && jsonObject.has("1A2")) {
                    JSONObject json = jsonObject.getJSONObject("1A2");
                    // These are stored as the raw strings sent, not parsed booleans, so readers of
                    // these keys get the text itself, or an empty string when a field is missing.
                    PrefUtils.putString(context, "request_opt_record_able", json.optString("optrecord"));
                    PrefUtils.putString(context, "log_opt_record_able", json.optString("able"));
                    PrefUtils.putString(context, "log_opt_record_filter", json.optString("isFilter"));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "AuthUtils", "loadTbtOptrRecordControlConfig(Context context, JSONObject jsonObject)");
            }

            // Runs after every section, including when config is null or every section failed, so
            // the timestamp records the attempt rather than a successful parse; apply() commits
            // the write asynchronously.
            long currentTimeMillis = System.currentTimeMillis();
            PrefUtils.getPreferences(context).edit().putLong("cloud_update_timestamp", currentTimeMillis).apply();
        }
}
