/*
 * Each plan field is a nested VipPrice that stays null until filled. Each price holds the current
 * and original amounts as doubles.
 */
package com.privevia.xunjituoke.pojo;

import java.io.Serializable;

/**
 * Membership prices from fetchUserVipPriceV2, one VipPrice per plan.
 */
public class PriceBean implements Serializable {

    public VipPrice vip_1_year;
    public VipPrice vip_2_year;
    public VipPrice vip_3_year;
    public VipPrice vip_long_year;

    public static class VipPrice implements Serializable {
        public double nowPrice;
        public double originalPrice;
    }
}
