/*
 * Holds the basic profile of a WeChat user as seven public string fields, each with a plain getter
 * and setter, and serializable so it can be passed or stored whole. getAddress joins the three
 * region fields into one string, and toString prints every field.
 */
package com.privevia.wechatlib.wxlogin;

import java.io.Serializable;

/**
 * 微信基本User信息
 * unionid  用户唯一标识
 * nickname 用户昵称
 * sex      用户性别
 * province 用户个人资料填写的省份
 * city     用户个人资料填写的城市
 * country  国家
 * headimgurl 用户头像URL
 */
public class WxBasicUserInfo implements Serializable {
    public String unionid;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;

    /**
     * Stores each argument as given, with no checks, so any field may be null or empty.
     */
    public WxBasicUserInfo(String unionid, String nickname, String sex, String province, String city, String country, String headimgurl) {
        this.unionid = unionid;
        this.nickname = nickname;
        this.sex = sex;
        this.province = province;
        this.city = city;
        this.country = country;
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }


    /**
     * @return 省份|城市|国家
     */
    public String getAddress() {
        // Joins the fields in the order province, city, country, with '|' between them. For
        // example "Guangdong", "Shenzhen", "China" gives "Guangdong|Shenzhen|China". Java string
        // concatenation turns a null field into the text "null", so the result always has exactly
        // two separators.
        return province + "|" + city + "|" + country;
    }

    @Override
    public String toString() {
        // Quotes every field. A null field prints as null between the quotes.
        return "WxBasicUserInfo{" +
                "unionid='" + unionid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
