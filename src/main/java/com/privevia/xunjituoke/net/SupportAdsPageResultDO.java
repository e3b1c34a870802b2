/*
 * Page holder with public fields: list carries the ad rows and totalpage the page count. Each
 * SupportAdsDO keeps create_time as a string and is_top as an int, straight from the reply.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

/**
 * One page of fetchSupportAds.
 */
public class SupportAdsPageResultDO implements Serializable {

    public List<SupportAdsDO> list;
    public int totalpage;

    public static class SupportAdsDO implements Serializable {
        public String title;
        public String desc;
        public String image;
        public String phone;
        public int is_top;
        public String create_time;
    }
}
