/*
 * Public fields hold the user record, with getters for the main ones. The flag fields have no
 * getters and are read directly; 1 means on.
 */
package com.privevia.user.api.domain;

/** The signed-in user, as the server sends it. */
public class UserDO {
    public long id;
    public String token;
    public String phone;
    public String nickname;
    public String headimg;
    /** 1 while the user is a member (VIP). */
    public int is_vip;
    /** 1 while the membership is permanent (long VIP). */
    public int is_long_vip;
    /** 1 hides the customer-service entries. */
    public int hide_kefu;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
