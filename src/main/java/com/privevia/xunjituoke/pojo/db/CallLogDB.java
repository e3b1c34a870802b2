/*
 * LitePal model of call records that can also be passed between Android components as a
 * Parcelable. Every field, including the unstored open flag, travels through the parcel in one
 * fixed order. writeToParcel writes, and the Parcel constructor reads, id, userId, poiId, name,
 * date, duration, status, notes, then open as a byte. A new field must be added at the same
 * position in both methods.
 */
package com.privevia.xunjituoke.pojo.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One call to a followed merchant (LitePal table CallLogDB): poiId is the merchant's map id,
 * status the follow-up state chosen in the notes, open whether the row is expanded (not stored).
 */
public class CallLogDB extends LitePalSupport implements Parcelable {
    private int id;
    /**
     * userId is a long here, while PoiDB, TagDB and Poi_TagDB keep userId as a String, so matching
     * rows across tables needs a conversion.
     */
    private long userId;
    private String poiId;
    private String name;
    /**
     * date and duration are stored as strings, so sorting or adding them needs the caller to parse
     * them first.
     */
    private String date;
    private String duration;
    private int status;
    private String notes;
    @Column(ignore = true)
    private boolean open;

    /**
     * The no-argument constructor builds empty rows for LitePal and for callers; the Parcel
     * constructor is used only by CREATOR.
     */
    public CallLogDB() {
    }

    protected CallLogDB(Parcel in) {
        id = in.readInt();
        userId = in.readLong();
        poiId = in.readString();
        name = in.readString();
        date = in.readString();
        duration = in.readString();
        status = in.readInt();
        notes = in.readString();
        // writeToParcel writes open as 1 or 0; any non-zero byte reads back as true.
        open = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(userId);
        dest.writeString(poiId);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(duration);
        dest.writeInt(status);
        dest.writeString(notes);
        dest.writeByte((byte) (open ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a CallLogDB from a parcel; it only
     * forwards to the Parcel constructor.
     */
    public static final Creator<CallLogDB> CREATOR = new Creator<CallLogDB>() {
        @Override
        public CallLogDB createFromParcel(Parcel in) {
            return new CallLogDB(in);
        }

        @Override
        public CallLogDB[] newArray(int size) {
            return new CallLogDB[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
