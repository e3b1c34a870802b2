/*
 * Holds one config key and its text value in public fields, with no behaviour of its own.
 */
package com.privevia.biz_base.appconfig;

/**
 * One entry of the app config: a key and its value, a JSON object in text form.
 */
public class AppConfigDO {
    public String config_key;
    public String config_value;
}
