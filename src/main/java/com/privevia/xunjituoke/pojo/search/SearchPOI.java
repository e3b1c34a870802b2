/*
 * Serializable holder for one page of place search results: status and info codes, a count, and
 * the list of place entries on the page.
 */
package com.privevia.xunjituoke.pojo.search;

import java.io.Serializable;
import java.util.List;

/**
 * A POI search result in the shape of the AMap web API's place search.
 */
public class SearchPOI implements Serializable {

    public int status;
    /**
     * Nothing in this class ties this value to the size of pois.
     */
    public int count;
    public String info;
    public int infocode;
    /**
     * Not initialized, so it stays null until set, and callers iterating it must check first.
     */
    public List<Poi> pois;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public List<Poi> getPois() {
        return pois;
    }

    public void setPois(List<Poi> pois) {
        this.pois = pois;
    }
}
