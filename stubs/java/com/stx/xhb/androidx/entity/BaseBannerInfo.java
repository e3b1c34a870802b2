package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner's BaseBannerInfo (the library is not served): a banner entry that knows
 * its image and its title.
 */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
