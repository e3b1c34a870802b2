/*
 * Two public string fields; expire_time stays a string, so any date handling is left to the
 * caller.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * The web-dial user record.
 */
public class FfhUserInfoDO implements Serializable {
    // 防封号账号与到期时间（个人中心显示）
    public String account;
    public String expire_time;
}
