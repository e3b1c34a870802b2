/*
 * LitePal model of a user tag that can be passed between components as a Parcelable. The parcel
 * order is id, userId, name, then select as one byte, and the Parcel constructor reads them back
 * in the same order. Because LitePal ignores select, loaded tags start unselected, while a parcel
 * keeps the flag.
 */
package com.privevia.xunjituoke.pojo.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/** A tag the user made (LitePal table TagDB); select marks a chosen chip and is not stored. */
public class TagDB extends LitePalSupport implements Parcelable {
    private int id;
    private String userId;
    private String name;
    @Column(ignore = true)
    private boolean select;

    public TagDB() {
    }

    protected TagDB(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        name = in.readString();
        // writeToParcel writes only 1 or 0; any non-zero byte reads back as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a TagDB from a parcel; it only
     * forwards to the Parcel constructor.
     */
    public static final Creator<TagDB> CREATOR = new Creator<TagDB>() {
        @Override
        public TagDB createFromParcel(Parcel in) {
            return new TagDB(in);
        }

        @Override
        public TagDB[] newArray(int size) {
            return new TagDB[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
