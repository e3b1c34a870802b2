/*
 * Serializable holder for one photo of a place entry: a title and a URL, reachable as public
 * fields or through getters and setters.
 */
package com.privevia.xunjituoke.pojo.search;

import java.io.Serializable;

/**
 * A photo of a POI.
 */
public class Photo implements Serializable {

    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
