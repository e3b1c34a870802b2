/*
 * Join rows between PoiDB and TagDB: each row pairs a poiId with a tagId for one user. tagName is
 * a separate column, so it holds whatever was written here, independent of TagDB.name.
 */
package com.privevia.xunjituoke.pojo.db;

import org.litepal.crud.LitePalSupport;

/** Links a followed merchant (poiId = PoiDB.id) to a tag of the same user (LitePal table Poi_TagDB). */
public class Poi_TagDB extends LitePalSupport {
    private int id;
    private String userId;
    /**
     * An int that points at PoiDB.id, not at the String PoiDB.poiId from the map, so lookups must
     * use the local row id.
     */
    private int poiId;
    private int tagId;
    private String tagName;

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

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
