/*
 * A name, a code and a list of child items form a tree that can cross Android component boundaries
 * as a Parcelable. The parcel constructor reads back exactly the order writeToParcel writes: name,
 * code, then the child list.
 */
package com.privevia.xunjituoke.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of the category or city pickers (fecthGaodeType / feachGaodeCity), with its sub
 * entries.
 */
public class SelectItem implements Parcelable {

    public String name;
    public String code;
    public List<SelectItem> list;

    public SelectItem() {
    }

    protected SelectItem(Parcel in) {
        name = in.readString();
        code = in.readString();
        // Children are rebuilt with the same CREATOR, so the whole subtree is read recursively; if
        // this order differs from writeToParcel, every later field is read from the wrong place.
        list = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel in) {
            return new SelectItem(in);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        // writeTypedList writes each child through its own writeToParcel, which recurses down the
        // tree.
        dest.writeTypedList(list);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<SelectItem> getList() {
        return list;
    }
}
