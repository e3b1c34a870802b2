/*
 * Plain bean whose only state is the private title, read and written through its getter and
 * setter.
 */
package com.privevia.xunjituoke.pojo;

/**
 * An article entry with a title.
 */
public class Article {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
