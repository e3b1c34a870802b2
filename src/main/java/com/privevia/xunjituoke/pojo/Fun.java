/*
 * The constructor sets all three fields at once, but they stay public, so callers may still change
 * them later.
 */
package com.privevia.xunjituoke.pojo;

/**
 * A function tile of the home grid: its click type, title and icon.
 */
public class Fun {

    public String type;
    public String title;
    public int icon;

    public Fun(String type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }
}
