/*
 * Three nested levels: a province lists City entries, each City lists County entries, and every
 * level has its own isSelect flag, so a picker can mark a choice at any depth.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

/**
 * A province of feachGaodeCity with its cities and their counties.
 */
public class ProvinceGaodeDO implements Serializable {

    public String name;
    public boolean isSelect;
    public List<City> list;

    public String getName() {
        return name;
    }

    public static class City implements Serializable {
        public String name;
        public String cityCode;
        /**
         * Coordinates are kept as strings, as the reply gives them; callers must parse them if
         * they need numbers.
         */
        public String latitude;
        public String longitude;
        public boolean isSelect;
        public List<County> list;

        /**
         * Named getCityName but returns name, the same field the other levels expose through
         * getName.
         */
        public String getCityName() {
            return name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    public static class County implements Serializable {
        public String name;
        public String adcode;
        public boolean isSelect;

        public String getName() {
            return name;
        }
    }
}
