/*
 * Public-field page holder. Each MapInfoDO keeps the reply's strings as they come, and only tel is
 * processed, through getTelHide.
 */
package com.privevia.xunjituoke.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the map search (seachMap / seachMapOfSurround): the total count and the rows.
 */
public class MapInfoPageDO implements Serializable {

    public int count;
    public List<MapInfoDO> list;

    public static class MapInfoDO implements Serializable {
        public String id;
        public String name;
        public String address;
        public String adname;
        public String cityname;
        public String pname;
        public String type;
        public String tel;
        /** Photo URLs separated by ';'. */
        public String urls;
        /** "lng,lat". */
        public String location;
        public boolean isSelect;

        public String getTel() {
            return tel;
        }

        /**
         * The phone number with its middle digits masked, e.g. 13812345678 gives 138****5678.
         */
        public String getTelHide() {
            // Null, and numbers shorter than 7 characters, come back unmasked, since there are too
            // few characters to keep three at the front and four at the end.
            if (tel == null || tel.length() < 7) {
                return tel;
            }
            // Keeps the first 3 and last 4 characters with four stars between, whatever the
            // length. A 7-character 1234567 gives 123****4567, and a longer number still shows
            // exactly four stars.
            return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
        }
    }
}
