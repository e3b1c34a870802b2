/*
 * Value-style holder whose equality covers both fields; hashCode stays consistent with it, so
 * instances also work as hash keys.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * The web-dial request from fetchFfhWebDial: the number to dial and whether it has expired. Two
 * records are equal when both say the same, so a poll can tell a new request from the last one.
 */
public class FfhWebDialDO implements Serializable {

    public String phone;
    public boolean isExpire;

    /**
     * Boolean-style accessor for the public isExpire field.
     */
    public boolean isExpire() {
        return isExpire;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FfhWebDialDO)) {
            return false;
        }
        FfhWebDialDO other = (FfhWebDialDO) o;
        // Null-safe on phone: two records with null phones and the same isExpire are equal.
        return isExpire == other.isExpire && (phone == null ? other.phone == null : phone.equals(other.phone));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares. For example, a null phone with
        // isExpire true gives 0 * 31 + 1 = 1.
        return (phone == null ? 0 : phone.hashCode()) * 31 + (isExpire ? 1 : 0);
    }
}
