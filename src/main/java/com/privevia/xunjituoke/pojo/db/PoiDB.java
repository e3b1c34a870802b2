/*
 * LitePal model of a followed place that can also cross Android components as a Parcelable. Stored
 * columns hold the place's details, its follow-up status and a distance string; latLng, follow and
 * select are marked ignore and exist only in memory and in parcels. writeToParcel and the Parcel
 * constructor must keep the same order. latLng is written as a presence byte, followed by two
 * doubles only when it is present.
 */
package com.privevia.xunjituoke.pojo.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A followed merchant of the current user (LitePal table PoiDB). poiId is the map's id of the
 * place; photos are urls joined by ";"; status: 0 to contact, 1 following, 2 ordered, 3 given up.
 */
public class PoiDB extends LitePalSupport implements Parcelable {
    private int id;
    private String poiId;
    /**
     * userId is a String here, while CallLogDB keeps it as a long.
     */
    private String userId;
    private String name;
    private String phone;
    private String phone2;
    private String address;
    private String city;
    private String type;
    private String website;
    private String photos;
    private int status;
    /**
     * Stored as a string although setDistance takes an int, so getDistance returns decimal text,
     * for example "350" for 350.
     */
    private String distance;
    /**
     * Not a stored column, so a place loaded from the table has latLng null until a caller sets
     * it; code that reads it after a load must allow for null.
     */
    @Column(ignore = true)
    private LatLng latLng;
    /**
     * follow and select are in-memory flags. They are false after a load but survive a parcel
     * round trip.
     */
    @Column(ignore = true)
    private boolean follow;
    @Column(ignore = true)
    private boolean select;

    public PoiDB() {
    }

    protected PoiDB(Parcel in) {
        id = in.readInt();
        poiId = in.readString();
        userId = in.readString();
        name = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        address = in.readString();
        city = in.readString();
        type = in.readString();
        website = in.readString();
        photos = in.readString();
        status = in.readInt();
        distance = in.readString();
        // A byte of 1 means latitude and longitude follow. A 0 leaves latLng null, matching the
        // write side, which skips the doubles when latLng is null.
        if (in.readByte() != 0) {
            // Java evaluates arguments left to right, so the first double read is latitude and the
            // second longitude, the same order writeToParcel writes them.
            latLng = new LatLng(in.readDouble(), in.readDouble());
        }
        follow = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(poiId);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(type);
        dest.writeString(website);
        dest.writeString(photos);
        dest.writeInt(status);
        dest.writeString(distance);
        // A Parcel holds no field markers, so without this byte the reader could not tell whether
        // two doubles follow and would read every later field from the wrong place.
        dest.writeByte((byte) (latLng != null ? 1 : 0));
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiDB> CREATOR = new Creator<PoiDB>() {
        @Override
        public PoiDB createFromParcel(Parcel in) {
            return new PoiDB(in);
        }

        @Override
        public PoiDB[] newArray(int size) {
            return new PoiDB[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Converts the int to its decimal string, for example 1200 stores "1200"; a new PoiDB has
     * distance null until this is called.
     */
    public void setDistance(int distance) {
        this.distance = String.valueOf(distance);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
