/*
 * A serializable banner record whose image and title reach the banner library through the
 * BaseBannerInfo getters.
 */
package com.privevia.user.api.domain;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;

/** One promotion banner: picture, title, text and the phone (or WeChat id) to contact. */
public class TuokeBannerDO implements Serializable, BaseBannerInfo {
    public int id;
    public String image;
    public String title;
    public String desc;
    public String phone;

    /**
     * The image string is handed over as the banner's picture source.
     */
    @Override
    public Object getXBannerUrl() {
        return image;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
