/*
 * is_long_vip is an int flag and the vip dates stay strings, exactly as the reply gives them.
 */
package com.privevia.xunjituoke.pojo;

import java.io.Serializable;

/**
 * The user's membership from fetchUserVipInfo.
 */
public class UserVipInfoBean implements Serializable {

    public int is_long_vip;
    public String vip_start;
    public String vip_end;
}
