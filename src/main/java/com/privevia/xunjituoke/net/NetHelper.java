/*
 * Static entry points that create a new ApiHelper for each call and pass the caller's callback
 * through unchanged, so calls share no state.
 */
package com.privevia.xunjituoke.net;

import com.privevia.xunjituoke.pojo.CouponBean;
import com.privevia.xunjituoke.pojo.PriceBean;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import java.util.List;

public class NetHelper {

  public static void getCityList(NetCallBack<List<SelectItem>> callback) {
    new ApiHelper().getCityList(callback);
  }

  public static void getTypeList(NetCallBack<List<SelectItem>> callback) {
    new ApiHelper().getTypeList(callback);
  }

  public static void useVipCoupon(String code, NetCallBack<CouponBean> callback) {
    new ApiHelper().useVipCoupon(code, callback);
  }

  public static void getVipInfo(String uid, NetCallBack<UserVipInfoBean> callback) {
    new ApiHelper().getVipInfo(uid,callback);
  }

  public static void getVipPrice(NetCallBack<PriceBean> callback) {
    new ApiHelper().getVipPrice(callback);
  }

  /**
   * Goes to ApiHelper.searchMapPOI, not ApiHelper.searchPOI. Results therefore follow the map
   * search's membership-based paging and arrive as SearchPOI objects rebuilt from the page data.
   */
  public static void searchPOI(String keywords, String types, String city, int page, NetCallBack<SearchPOI> callback) {
    new ApiHelper().searchMapPOI(keywords, types, city, page, callback);
  }

  public static void searchAroundPOI(String keywords, String types, String city, int radius, int page, NetCallBack<SearchPOI> callback) {
    new ApiHelper().searchAroundPOI(keywords, types, city, radius, page, callback);
  }


}
