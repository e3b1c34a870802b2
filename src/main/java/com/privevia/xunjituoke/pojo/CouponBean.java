/*
 * Two public fields; money is a double, so amounts are subject to binary floating-point rounding.
 */
package com.privevia.xunjituoke.pojo;

import java.io.Serializable;

/**
 * A coupon accepted by useCoupon: its code and the amount it takes off.
 */
public class CouponBean implements Serializable {

    public String code;
    public double money;
}
