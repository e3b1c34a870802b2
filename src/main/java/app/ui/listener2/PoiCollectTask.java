/*
 * Collects nearby points of interest for a keyword and location, one page at a time, turns each
 * page into PoiDB rows and hands them to DttkNewFragment. The fragment's collecting flag is shared
 * state: this task sets it, and each page checks it first, so clearing it elsewhere stops the loop
 * at the next page. All UI work, such as clearing the adapter, adding results and notices, is
 * posted through ThreadUtil. The HTTP requests run one after another on the thread executing run.
 */
package app.ui.listener2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.search.Photo;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.config.ConfigUtil;
import app.lib.net.http.HttpRequest;
import app.remote.callback.StringResultType;
import app.remote.callback.TuokeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 拓客采集
 */
public class PoiCollectTask implements Runnable{
    public final DttkNewFragment fragment;
    public final String keyword;
    public final String location;

    public PoiCollectTask(DttkNewFragment fragment, String keyword, String location) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.location = location;
    }

    @Override
    public void run() {
        // Set before any request, so the stop check in the loop passes on the first page.
        fragment.collecting = true;

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // The clear is posted rather than done here, so it may run after this thread has
                // already started the first request.
                fragment.listAdapter.clear();
            }
        });

        // Only an upper bound. The loop also ends on the first empty page or when collecting is
        // cleared.
        int maxPageNum = 10000; // 采集采集最大页数
        DttkNewFragment dttkNewFragment = fragment;
        String keyword = this.keyword;

        String location = this.location;

        for (int pageNum = 0;pageNum < maxPageNum;++pageNum){

            // 已停止采集
            if(!dttkNewFragment.collecting){
                // 停止采集通知
                ThreadUtil.post(new StopCollectNotifier(dttkNewFragment));
                break;
            }

            TuokeApi tuokeApi = new TuokeApi();
            // Type and radius are read from the fragment on every page, so changing them during
            // collection affects the pages that follow.
            String type = dttkNewFragment.selectedTypeCode;
            int radius = dttkNewFragment.radius;
            HttpRequest request = new HttpRequest(ConfigUtil.getUrl("http://api.example/poi/surroundingSeach"),HttpRequest.MODE_POST);
            request.addParam("keywords",keyword);
            request.addParam("types",type);
            request.addParam("location",location);
            request.addParam("extensions","all");
            // Asks for 25 results per page. The page parameter starts at 0 and rises by one each
            // iteration.
            request.addParam("offset",String.valueOf(25));
            request.addParam("radius",String.valueOf(radius));
            request.addParam("page",String.valueOf(pageNum));
            request.prepare();
            // execute returns its result directly, so this blocks until the page arrives. An empty
            // or null response gives null results below.
            String response = (String) tuokeApi.execute(request,new StringResultType(tuokeApi)).data;
            List<PoiDB> results;
            if (TextUtils.isEmpty(response)) {
                results = null;
            } else {
                // 去掉空数组形式的 tel / distance 字段后再解析
                SearchPOI searchPOI = JSON.parseObject(response.replace("\"tel\":[],", "").replace(",\"tel\":[]", "")
                        .replace("\"distance\":[],", "").replace(",\"distance\":[]", ""), SearchPOI.class);
                // If parsing yields null, pois stays empty, and the check after this block treats
                // that the same as no response.
                List<PoiDB> pois = new ArrayList<>();
                if (searchPOI != null) {
                    for (Poi poi : searchPOI.getPois()) {
                        PoiDB poiDB = new PoiDB();
                        poiDB.setPoiId(poi.getId());
                        poiDB.setName(poi.getName());
                        // Joins the four name parts with single spaces, and a null part is
                        // formatted as the text "null".
                        poiDB.setAddress(String.format("%s %s %s %s", poi.getPname(), poi.getCityname(),
                                poi.getAdname(), poi.getAddress()));
                        poiDB.setCity(poi.getCityname());
                        poiDB.setWebsite(poi.getWebsite());
                        poiDB.setType(poi.getType());
                        poiDB.setPhone(poi.getTel());
                        // location 格式为 "经度,纬度"
                        try {
                            String poiLocation = poi.getLocation();
                            if (!TextUtils.isEmpty(poiLocation)) {
                                // For "116.40,39.90" this gives latitude 39.90 from index 1 and
                                // longitude 116.40 from index 0. A malformed value throws, is
                                // caught below, and leaves the POI without a LatLng.
                                String[] lngLat = poiLocation.split(",");
                                double latitude = Double.parseDouble(lngLat[1]);
                                double longitude = Double.parseDouble(lngLat[0]);
                                poiDB.setLatLng(new LatLng(latitude, longitude));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        poiDB.setDistance((int) poi.getDistance());
                        StringBuilder photos = new StringBuilder();
                        // Each photo URL is followed by ";", so two photos give "u1;u2;" and no
                        // photos give an empty string.
                        for (Photo photo : poi.getPhotos()) {
                            photos.append(photo.getUrl());
                            photos.append(";");
                        }
                        poiDB.setPhotos(photos.toString());
                        pois.add(poiDB);
                    }
                }
                results = pois;
            }

            // 没有更多结果
            if (results == null || results.size() == 0){
                // An empty page ends collection: DttkStartCollectRunnable is posted, and the loop
                // exits without the stop notice.
                ThreadUtil.post(new DttkStartCollectRunnable(dttkNewFragment));
                break;
            }

            // Keeps only 11-digit numbers starting with "1": "13800000000;010-1234" becomes
            // "13800000000;". POIs left with none are skipped; mobilePois holds the rest.
            if(dttkNewFragment.mobileOnly){
                // 判断得出手机号
                List<PoiDB> mobilePois = new ArrayList<>();
                for (PoiDB poi : results){
                    StringBuilder phones = new StringBuilder();
                    String phone = poi.getPhone();
                    if(!TextUtils.isEmpty(phone)) {
                        String[] phoneArr = phone.split(";");
                        for (String temp : phoneArr) {
                            if (temp.startsWith("1") && temp.length() == 11) {
                                phones.append(temp).append(";");
                            }
                        }
                    }
                    if(TextUtils.isEmpty(phones.toString())){
                        // 属于固定电话
                        continue;
                    }else{
                        poi.setPhone(phones.toString());
                        mobilePois.add(poi);
                    }
                }

                // 添加结果
                ThreadUtil.post(new DttkAddResultsRunnable(dttkNewFragment,mobilePois));
            }else{
                // 添加结果
                ThreadUtil.post(new DttkAddResultsRunnable(dttkNewFragment,results));
            }
        }

        // Posted after the loop however it ended, so the finish toast also follows the stop notice
        // and the empty-page exit.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showToast("采集完成了");
            }
        });

    }
}
