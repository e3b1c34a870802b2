/*
 * Wraps the app's search, lookup and membership endpoints as asynchronous calls, plus one blocking
 * map search. Each method builds a fresh POST HttpRequest, adds its form parameters, calls
 * prepare(), then passes the request to the inherited request() or execute() with a TypeReference
 * for the ApiResult wrapper. Results come back through an anonymous ApiCallBack that forwards
 * onSuccess and onFail to the caller's NetCallBack. The map-search paths also read SessionUtils
 * and IntentUtils to choose paging, and rebuild the server's MapInfoPageDO as a SearchPOI.
 */
package com.privevia.xunjituoke.net;

import android.text.TextUtils;

import util.AppUtils;
import app.lib.common.util.Logger2;
import app.config.ConfigUtil;
import lib.core.net.api.base.ApiCallBack;
import lib.core.net.api.base.BaseRequest;
import app.lib.net.http.HttpRequest;
import shared.app.session.SessionUtils;
import shared.app.client.util.IntentUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.base.app.Application;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.CouponBean;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;
import com.privevia.xunjituoke.pojo.PriceBean;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;
import com.privevia.xunjituoke.pojo.search.Photo;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import java.util.ArrayList;
import java.util.List;

public class ApiHelper extends BaseRequest {

  /**
   * Map search and Excel export sit under one server path, and every other call shares a second
   * one. Each URL goes through ConfigUtil.buildUrl before use.
   */
  private static final String URL_SEARCH_MAP = "http://api.example/basetuoke/seachMap";
  private static final String URL_EXPORT_EXCEL = "https://api.example/basetuoke/exportMapDataExcel";

  private static final String URL_SEARCH = "http://api.example/xunjituoke/seach";
  private static final String URL_FETCH_GAODE_CITY = "http://api.example/xunjituoke/feachGaodeCity";
  private static final String URL_FETCH_GAODE_TYPE = "http://api.example/xunjituoke/fecthGaodeType";
  private static final String URL_USE_COUPON = "http://api.example/xunjituoke/useCoupon";
  private static final String URL_FETCH_USER_VIP = "http://api.example/xunjituoke/fetchUserVipInfo";
  private static final String URL_FETCH_USER_VIP_PRICE = "http://api.example/xunjituoke/fetchUserVipPriceV2";
  private static final String URL_SURROUNDING_SEARCH = "http://api.example/xunjituoke/surroundingSeach";

  /**
   * Fetches the city options with no parameters. The list reaches the caller unchanged, and errors
   * pass through with their original code and message.
   */
  public void getCityList(NetCallBack<List<SelectItem>> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_FETCH_GAODE_CITY), HttpRequest.MODE_POST);
    request.prepare();
    // The anonymous TypeReference subclass keeps the full generic type ApiResult<List<SelectItem>>
    // at runtime, which a plain Class literal would erase.
    request(request, new TypeReference<ApiResult<List<SelectItem>>>() {
    }, new ApiCallBack<List<SelectItem>>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(List<SelectItem> selectItems) {
        callBack.onSuccess(selectItems);
      }

      // Left empty, so the caller only ever hears through onSuccess or onFail.
      @Override
      public void onResult(ApiResult<List<SelectItem>> result) {

      }
    });
  }


  /**
   * Same flow as getCityList, but against the type endpoint, and it also yields a SelectItem list.
   */
  public void getTypeList(NetCallBack<List<SelectItem>> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_FETCH_GAODE_TYPE), HttpRequest.MODE_POST);
    request.prepare();
    request(request, new TypeReference<ApiResult<List<SelectItem>>>() {
    }, new ApiCallBack<List<SelectItem>>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(List<SelectItem> selectItems) {
        callBack.onSuccess(selectItems);
      }

      @Override
      public void onResult(ApiResult<List<SelectItem>> result) {

      }
    });
  }


  /**
   * Redeems a coupon by sending its code as the only parameter, and forwards the decoded
   * CouponBean unchanged.
   */
  public void useVipCoupon(String code, NetCallBack<CouponBean> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_USE_COUPON), HttpRequest.MODE_POST);
    request.addParam("code", code);
    request.prepare();
    request(request, new TypeReference<ApiResult<CouponBean>>() {
    }, new ApiCallBack<CouponBean>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(CouponBean beanCoupon) {
        callBack.onSuccess(beanCoupon);
      }

      @Override
      public void onResult(ApiResult<CouponBean> result) {
      }
    });
  }

  /**
   * Looks up membership details for the given id, sent as user_id, and forwards the decoded
   * UserVipInfoBean.
   */
  public void getVipInfo(String uid, NetCallBack<UserVipInfoBean> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_FETCH_USER_VIP), HttpRequest.MODE_POST);
    request.addParam("user_id", uid);
    request.prepare();
    request(request, new TypeReference<ApiResult<UserVipInfoBean>>() {
    }, new ApiCallBack<UserVipInfoBean>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(UserVipInfoBean userVipInfoBean) {
        callBack.onSuccess(userVipInfoBean);
      }

      @Override
      public void onResult(ApiResult<UserVipInfoBean> result) {

      }
    });
  }


  public void getVipPrice(NetCallBack<PriceBean> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_FETCH_USER_VIP_PRICE), HttpRequest.MODE_POST);
    request.prepare();
    request(request, new TypeReference<ApiResult<PriceBean>>() {
    }, new ApiCallBack<PriceBean>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(PriceBean beanPrice) {
        // A null payload is replaced by an empty PriceBean, so a successful call never hands the
        // caller null and it can read fields without a null check.
        if (beanPrice == null) {
          beanPrice = new PriceBean();
        }
        callBack.onSuccess(beanPrice);
      }

      @Override
      public void onResult(ApiResult<PriceBean> result) {

      }
    });
  }


  /**
   * Keyword search within a city. The body is decoded as a raw String rather than a bean, so it
   * can be edited before parsing; page picks which slice of results to fetch.
   */
  public void searchPOI(String keywords, String types, String city, int page, NetCallBack<SearchPOI> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_SEARCH), HttpRequest.MODE_POST);
    request.addParam("keywords", keywords);
    request.addParam("types", types);
    request.addParam("city", city);
    // These two values are fixed: every request sends extensions "all" and offset 25, whatever the
    // arguments are.
    request.addParam("extensions", "all");
    request.addParam("offset", String.valueOf(25));
    request.addParam("page", String.valueOf(page));
    request.prepare();
    request(request, new TypeReference<ApiResult<String>>() {
    }, new ApiCallBack<String>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(String data) {
        try {
          // Empty-array tel and distance entries are removed before parsing, with two patterns per
          // key for an entry followed by another key or sitting last. For example,
          // {"a":1,"tel":[],"b":2} loses "tel":[], through the first pattern, while
          // {"a":1,"tel":[]} only matches the second and becomes {"a":1}.
          data = data.replace("\"tel\":[],", "");
          data = data.replace(",\"tel\":[]", "");

          data = data.replace("\"distance\":[],", "");
          data = data.replace(",\"distance\":[]", "");

          // fastjson maps the cleaned text onto SearchPOI, and any parse error lands in the catch
          // below.
          SearchPOI searchPOI = JSON.parseObject(data, SearchPOI.class);
          callBack.onSuccess(searchPOI);
        } catch (Exception e) {
          // A null body (the NullPointerException at replace) or a parse failure becomes onFail
          // with code -1 and the exception's message, which may be null. An exception thrown from
          // the caller's own onSuccess is caught here too and is also reported as onFail.
          e.printStackTrace();
          onFail(-1, e.getLocalizedMessage());
        }
      }

      @Override
      public void onResult(ApiResult<String> result) {

      }
    });
  }

  /**
   * Nearby search around a location within a radius. Otherwise it matches searchPOI, including the
   * fixed extensions and offset values and the cleanup of the raw body.
   */
  public void searchAroundPOI(String keywords, String types, String location, int radius, int page, NetCallBack<SearchPOI> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_SURROUNDING_SEARCH), HttpRequest.MODE_POST);
    request.addParam("keywords", keywords);
    request.addParam("types", types);
    request.addParam("location", location);
    request.addParam("extensions", "all");
    request.addParam("offset", String.valueOf(25));
    request.addParam("radius", String.valueOf(radius));
    request.addParam("page", String.valueOf(page));
    request.prepare();
    request(request, new TypeReference<ApiResult<String>>() {
    }, new ApiCallBack<String>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(String data) {
        try {
          // Same empty tel and distance removal as in searchPOI; keep the two copies in step.
          data = data.replace("\"tel\":[],", "");
          data = data.replace(",\"tel\":[]", "");

          data = data.replace("\"distance\":[],", "");
          data = data.replace(",\"distance\":[]", "");

          SearchPOI searchPOI = JSON.parseObject(data, SearchPOI.class);
          callBack.onSuccess(searchPOI);
        } catch (Exception e) {
          e.printStackTrace();
          onFail(-1, e.getLocalizedMessage());
        }
      }

      @Override
      public void onResult(ApiResult<String> result) {

      }
    });
  }

  /**
   * Map search whose paging depends on membership. The server replies with a MapInfoPageDO, which
   * is rebuilt here as a SearchPOI so every search method hands back the same type.
   */
  public void searchMapPOI(String keywords, String types, String city, int page, NetCallBack<SearchPOI> callBack) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_SEARCH_MAP), HttpRequest.MODE_POST);
    request.addParam("keywords", keywords);
    request.addParam("types", types);
    request.addParam("city", city);
    request.addParam("page", String.valueOf(page));
    // Non-members, and members in free mode, both get request_mode 1 with 100 rows per page. Only
    // a member outside free mode gets request_mode 2 with 5000 rows; for example, isVip true and
    // isFreeMode false give mode 2 and page_size 5000.
    if (!SessionUtils.isVip()) {
      request.addParam("request_mode", "1");
      request.addParam("page_size", "100");
    } else {
      if (IntentUtils.isFreeMode()) {
        request.addParam("request_mode", "1");
        request.addParam("page_size", "100");
      } else {
        request.addParam("request_mode", "2");
        request.addParam("page_size", "5000");
      }
    }
    request.prepare();
    request(request, new TypeReference<ApiResult<MapInfoPageDO>>() {
    }, new ApiCallBack<MapInfoPageDO>() {
      @Override
      public void onFail(int errorCode, String message) {
        callBack.onFail(errorCode, message);
      }

      @Override
      public void onSuccess(MapInfoPageDO data) {
        try {
          // The SearchPOI is passed to onSuccess only when the page has at least one row.
          SearchPOI searchPOI = new SearchPOI();
          if (data != null) {
            if (data.list != null && data.list.size() > 0) {
              searchPOI.setCount(data.count);

              // On every non-empty page, info, infocode and status get these fixed values; nothing
              // from the response sets them.
              searchPOI.setInfo("OK");
              searchPOI.setInfocode(10000);
              searchPOI.setStatus(1);

              List<Poi> pois = new ArrayList<>();
              for (MapInfoPageDO.MapInfoDO mapInfoDO : data.list) {
                Poi poi = new Poi();
                poi.setId(mapInfoDO.id);
                poi.setName(mapInfoDO.name);
                poi.setAddress(mapInfoDO.address);
                poi.setAdname(mapInfoDO.adname);
                poi.setCityname(mapInfoDO.cityname);
                poi.setPname(mapInfoDO.pname);
                poi.setType(mapInfoDO.type);

                poi.setTel(mapInfoDO.tel);
                // urls holds links joined by ';', and each piece becomes one Photo. For example,
                // "a.jpg;b.jpg" gives two photos; a trailing ';' adds none, because split drops
                // trailing empty strings; a null or empty urls leaves photos unset.
                if (!TextUtils.isEmpty(mapInfoDO.urls)) {
                  List<Photo> photos = new ArrayList<>();
                  String[] urls = mapInfoDO.urls.split(";");
                  if (urls != null) {
                    if (urls.length > 0) {
                      for (String url : urls) {
                        Photo photo = new Photo();
                        photo.setUrl(url);
                        photos.add(photo);
                      }
                      poi.setPhotos(photos);
                    }
                  }
                }
                pois.add(poi);
              }
              searchPOI.setPois(pois);
              callBack.onSuccess(searchPOI);
              // Returning here skips the failure branch below, which runs for a null page or an
              // empty list.
              return;
            }
          }
          // An empty page is reported as a failure with code -1. Members are told all results for
          // this keyword are loaded and to try another keyword; non-members are told to become
          // members to load more.
          if (SessionUtils.isVip()) {
            callBack.onFail(-1, "当前关键词已加载完全部数据，请更换关键词搜索！");
          } else {
            callBack.onFail(-1, "请开通会员后加载更多数据");
          }
        } catch (Exception e) {
          e.printStackTrace();
          Logger2.e("cuowu:" + e.getLocalizedMessage());
          onFail(-1, e.getLocalizedMessage());
        }
      }

      @Override
      public void onResult(ApiResult<MapInfoPageDO> result) {

      }
    });
  }

  /**
   * Requests a server-side Excel export of a map search. Unlike the other calls, it also sends the
   * session user's id and phone and the platform string. It accepts a null callBack.
   */
  public void exportMapDataExcel(String keywords, String types, String city, NetCallBack<ExportExcelDO> callBack) {

    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_EXPORT_EXCEL), HttpRequest.MODE_POST);
    request.addParam("keywords", keywords);
    request.addParam("types", types);
    request.addParam("city", city);
    // Reads SessionUtils.getUser() twice with no null check, so a session user is expected here.
    request.addParam("user_id", String.valueOf(SessionUtils.getUser().id));
    request.addParam("user_phone", SessionUtils.getUser().getPhone());
    request.addParam("platform", AppUtils.getPlatform(Application.getInstance()));


    request.prepare();
    request(request, new TypeReference<ApiResult<ExportExcelDO>>() {
    }, new ApiCallBack<ExportExcelDO>() {
      @Override
      public void onFail(int errorCode, String message) {
        // Both callbacks check callBack for null, so passing null simply discards the outcome.
        if (callBack != null) {
          callBack.onFail(errorCode, message);
        }
      }

      @Override
      public void onSuccess(ExportExcelDO exportExcelDO) {
        if (callBack != null) {
          callBack.onSuccess(exportExcelDO);
        }
      }


      @Override
      public void onResult(ApiResult<ExportExcelDO> result) {
      }
    });

  }


  /**
   * Blocking variant of searchMapPOI, where execute() returns the ApiResult directly instead of
   * through callbacks. It sends no request_mode or page_size, so paging here does not vary with
   * membership. It never reports failure: a null result, an empty page or a conversion error all
   * yield a SearchPOI without pois.
   */
  public SearchPOI searchMapPOISync(String keywords, String types, String city, int page) {
    HttpRequest request = new HttpRequest(ConfigUtil.buildUrl(URL_SEARCH_MAP), HttpRequest.MODE_POST);
    request.addParam("keywords", keywords);
    request.addParam("types", types);
    request.addParam("city", city);
    request.addParam("page", String.valueOf(page));
    request.prepare();
    ApiResult<MapInfoPageDO> result = execute(request, new TypeReference<ApiResult<MapInfoPageDO>>() {
    });
    SearchPOI searchPOI = new SearchPOI();
    // A null result returns an empty SearchPOI, which callers cannot tell apart from an empty
    // page.
    if (result == null) {
      return searchPOI;
    }
    MapInfoPageDO data = result.data;

    try {
      if (data != null) {
        if (data.list != null && data.list.size() > 0) {
          // Same conversion as in searchMapPOI; keep the two in step.
          searchPOI.setCount(data.count);

          searchPOI.setInfo("OK");
          searchPOI.setInfocode(10000);
          searchPOI.setStatus(1);

          List<Poi> pois = new ArrayList<>();
          for (MapInfoPageDO.MapInfoDO mapInfoDO : data.list) {
            Poi poi = new Poi();
            poi.setId(mapInfoDO.id);
            poi.setName(mapInfoDO.name);
            poi.setAddress(mapInfoDO.address);
            poi.setAdname(mapInfoDO.adname);
            poi.setCityname(mapInfoDO.cityname);
            poi.setPname(mapInfoDO.pname);
            poi.setType(mapInfoDO.type);

            poi.setTel(mapInfoDO.tel);
            if (!TextUtils.isEmpty(mapInfoDO.urls)) {
              List<Photo> photos = new ArrayList<>();
              String[] urls = mapInfoDO.urls.split(";");
              if (urls != null) {
                if (urls.length > 0) {
                  for (String url : urls) {
                    Photo photo = new Photo();
                    photo.setUrl(url);
                    photos.add(photo);
                  }
                  poi.setPhotos(photos);
                }
              }
            }
            pois.add(poi);
          }
          searchPOI.setPois(pois);
        }
      }
    } catch (Exception e) {
      // Errors are only logged, so a failure in the loop returns count, info and status already
      // set but no pois.
      Logger2.e("cuowu:" + e.getLocalizedMessage());
    }
    return searchPOI;
  }

}
