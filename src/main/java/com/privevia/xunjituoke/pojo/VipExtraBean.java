/*
 * A JSON serialiser emits these public fields, so renaming any of them changes the keys sent with
 * the order.
 */
package com.privevia.xunjituoke.pojo;

import java.io.Serializable;

/**
 * The order extra sent with a membership purchase (serialised as JSON).
 */
public class VipExtraBean implements Serializable {

    public long user_id;
    public int is_long_vip;
    public int vip_year;
    public String share_code;
}
