/*
 * Serializable holder for one place entry of a search result page. It carries the entry's
 * identity, category, address, contact and region fields plus a list of photos. Every field is
 * public and also has a plain getter and setter pair, so either style of access reads and writes
 * the same value.
 */
package com.privevia.xunjituoke.pojo.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One POI of a SearchPOI page.
 */
public class Poi implements Serializable {

    public String id;
    public String name;
    public String type;
    public String typecode;
    public String address;
    public String location;
    public String tel;
    /**
     * Primitive, so an entry built without a distance reads as 0 rather than null, and a missing
     * distance looks the same as a zero one.
     */
    public double distance;
    public String pname;
    public String cityname;
    public String adname;
    public String website;
    /**
     * Starts as an empty list, so a fresh entry can be iterated at once; setPhotos can still
     * replace it with null.
     */
    public List<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Keeps the given list object itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
